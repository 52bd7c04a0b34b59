// Stand-in for Borland DataExpress (com.borland.dx.text.DateFormatter): a small working replacement written from the module's callers.
package com.borland.dx.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Shows dates as dd-MM-yyyy. */
public class DateFormatter extends VariantFormatter {

    private static final String PATTERN = "dd-MM-yyyy";

    @Override
    public String format(Object value) {
        if (value instanceof java.util.Date d) {
            return new SimpleDateFormat(PATTERN).format(d);
        }
        return value == null ? "" : value.toString();
    }

    /**
     * This stub returns the parsed value, whereas the DataExpress formatter's parse fills a
     * Variant argument instead.
     */
    @Override
    public Object parse(String text) {
        if (text == null || text.isBlank()) {
            return null;
        }
        try {
            return new java.sql.Date(new SimpleDateFormat(PATTERN).parse(text.trim()).getTime());
        } catch (ParseException ex) {
            throw new IllegalArgumentException("Format tanggal harus " + PATTERN, ex);
        }
    }
}
