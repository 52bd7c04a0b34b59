// Stand-in for the maker library (com.galdenix.lib.dbswing.JBDatePicker): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.Column;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A data-aware field for a DATE column, shown and typed as dd-MM-yyyy (yyyy-MM-dd is accepted
 * too).
 */
public class JBDatePicker extends JBdbTextField {

    private final boolean time;
    private String pattern;

    public JBDatePicker() {
        this("dd-MM-yyyy", false);
    }

    JBDatePicker(String pattern, boolean time) {
        this.pattern = pattern;
        this.time = time;
        setColumns(8);
        setToolTipText("Format: " + pattern);
    }

    void setPattern(String pattern) {
        this.pattern = pattern;
        setToolTipText("Format: " + pattern);
        refreshBinding();
    }

    @Override
    protected String format(Object value, Column column) {
        if (value instanceof java.util.Date d) {
            return new SimpleDateFormat(pattern).format(d);
        }
        return super.format(value, column);
    }

    @Override
    protected Object parse(String text, Column column) {
        if (text.isBlank()) {
            return null;
        }
        String[] patterns = time ? new String[] {pattern, "HH:mm:ss", "HH:mm"}
                : new String[] {pattern, "dd-MM-yyyy", "yyyy-MM-dd"};
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                long ms = f.parse(text.trim()).getTime();
                return time ? new java.sql.Time(ms) : new java.sql.Date(ms);
            } catch (ParseException ex) {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException((time ? "Format jam harus " : "Format tanggal harus ")
                + pattern);
    }
}
