// Stand-in for the maker library (com.galdenix.lib.CSVString): a small working replacement written from the module's callers.
package com.galdenix.lib;

/** A comma-separated list of values, without quoting rules. */
public class CSVString {

    private final String text;

    public CSVString(String text) {
        this.text = text;
    }

    /** "1,0,1" gives {"1","0","1"}; an empty text gives no values. */
    public String[] toStringArray() {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        String[] parts = text.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }
}
