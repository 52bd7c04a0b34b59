// Stand-in for Borland DataExpress (com.borland.dx.dataset.ReadRow): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;

/**
 * Typed reads of a row by column name (case-insensitive) or ordinal. Reads of null give "", 0,
 * ZERO or false; dates and times come back as the stored objects, or null.
 */
public abstract class ReadRow {

    public abstract Column[] getColumns();

    /** The raw value at an ordinal, or null when there is no row. */
    abstract Object getRaw(int ordinal);

    public int getColumnCount() {
        return getColumns().length;
    }

    public int columnCount() {
        return getColumnCount();
    }

    /** The ordinal of a column, or -1. */
    int findOrdinal(String name) {
        Column[] cols = getColumns();
        for (int i = 0; i < cols.length; i++) {
            if (cols[i].getColumnName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    int ordinal(String name) {
        int i = findOrdinal(name);
        if (i < 0) {
            throw new DataSetException("Kolom tidak ditemukan: " + name);
        }
        return i;
    }

    public Column getColumn(String name) {
        return getColumns()[ordinal(name)];
    }

    public Column getColumn(int ordinal) {
        return getColumns()[ordinal];
    }

    public Object getObject(String column) {
        return getRaw(ordinal(column));
    }

    public boolean isNull(String column) {
        return getRaw(ordinal(column)) == null;
    }

    public String getString(String column) {
        return getString(ordinal(column));
    }

    public String getString(int ordinal) {
        return Variant.asString(getRaw(ordinal));
    }

    public int getInt(String column) {
        return getInt(ordinal(column));
    }

    public int getInt(int ordinal) {
        return (int) getLong(ordinal);
    }

    public short getShort(String column) {
        return (short) getLong(ordinal(column));
    }

    public long getLong(String column) {
        return getLong(ordinal(column));
    }

    public long getLong(int ordinal) {
        Object v = getRaw(ordinal);
        try {
            return v == null ? 0 : Variant.asLong(v);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public BigDecimal getBigDecimal(String column) {
        return getBigDecimal(ordinal(column));
    }

    private BigDecimal getBigDecimal(int ordinal) {
        Object v = getRaw(ordinal);
        try {
            return v == null ? BigDecimal.ZERO : Variant.asBigDecimal(v);
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }

    public boolean getBoolean(String column) {
        return getBoolean(ordinal(column));
    }

    private boolean getBoolean(int ordinal) {
        Object v = getRaw(ordinal);
        return v != null && Variant.asBoolean(v);
    }

    public Date getDate(String column) {
        Object v = getRaw(ordinal(column));
        return v == null ? null : Variant.asDate(v);
    }

    public Time getTime(String column) {
        Object v = getRaw(ordinal(column));
        return v == null ? null : Variant.asTime(v);
    }
}
