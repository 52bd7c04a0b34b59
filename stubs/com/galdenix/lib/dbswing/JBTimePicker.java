// Stand-in for the maker library (com.galdenix.lib.dbswing.JBTimePicker): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

/** A data-aware field for a TIME column, shown as HH:mm unless setFormatTime gives a pattern. */
public class JBTimePicker extends JBDatePicker {

    public JBTimePicker() {
        super("HH:mm", true);
    }

    /** The display pattern, e.g. "HH:mm:00"; HH:mm and HH:mm:ss are always accepted as input. */
    public void setFormatTime(String pattern) {
        setPattern(pattern);
    }
}
