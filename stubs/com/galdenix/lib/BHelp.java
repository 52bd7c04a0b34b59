// Stand-in for the maker library (com.galdenix.lib.BHelp): a small working replacement written from the module's callers.
package com.galdenix.lib;

import java.time.LocalDate;
import java.time.LocalTime;

/** Small helpers for SQL text and the current date and time. */
public class BHelp {

    /** {@code 'text'} with embedded quotes doubled; NULL for null. */
    public static String QuoteSingle(String text) {
        return text == null ? "NULL" : "'" + text.replace("'", "''") + "'";
    }

    public static java.util.Date getCurrentDate() {
        return new java.util.Date();
    }

    /** Today, whose text is yyyy-MM-dd. */
    public static java.sql.Date getCurrentDate_SQL() {
        return java.sql.Date.valueOf(LocalDate.now());
    }

    /** Now, to the second. */
    public static java.sql.Time getCurrentTime() {
        return java.sql.Time.valueOf(LocalTime.now().withNano(0));
    }
}
