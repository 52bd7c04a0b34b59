// Stand-in for Borland DataExpress (com.borland.dx.dataset.ReadWriteRow): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;

/** Typed writes of a row; each value is converted to the column's type before it is stored. */
public abstract class ReadWriteRow extends ReadRow {

    /** Stores a value already converted to the column's type. */
    abstract void setRaw(int ordinal, Object value);

    void setObject(int ordinal, Object value) {
        setRaw(ordinal, Variant.convert(value, getColumn(ordinal).getDataType()));
    }

    public void setObject(String column, Object value) {
        setObject(ordinal(column), value);
    }

    public void setString(String column, String value) {
        setObject(column, value);
    }

    public void setString(int ordinal, String value) {
        setObject(ordinal, value);
    }

    public void setInt(String column, int value) {
        setObject(column, value);
    }

    public void setInt(int ordinal, int value) {
        setObject(ordinal, value);
    }

    public void setShort(String column, short value) {
        setObject(column, value);
    }

    public void setLong(String column, long value) {
        setObject(column, value);
    }

    public void setBigDecimal(String column, BigDecimal value) {
        setObject(column, value);
    }

    public void setBoolean(String column, boolean value) {
        setObject(column, value);
    }

    public void setBoolean(int ordinal, boolean value) {
        setObject(ordinal, value);
    }

    public void setDate(String column, Date value) {
        setObject(column, value);
    }

    public void setTime(String column, Time value) {
        setObject(column, value);
    }
}
