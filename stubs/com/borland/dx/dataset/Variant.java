// Stand-in for Borland DataExpress (com.borland.dx.dataset.Variant): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Type codes of column values, and a value holder passed to column change listeners. */
public class Variant {

    public static final int SHORT = 3;
    public static final int INT = 4;
    public static final int LONG = 5;
    public static final int BIGDECIMAL = 10;
    public static final int BOOLEAN = 11;
    public static final int INPUTSTREAM = 12;
    public static final int DATE = 13;
    public static final int TIME = 14;
    public static final int TIMESTAMP = 15;
    public static final int STRING = 16;

    private final int type;
    private final Object value;

    /**
     * This stub keeps a fixed type and value and offers no typed getters or setters, unlike the
     * DataExpress Variant, which is a mutable holder read and written through methods such as
     * getString, setString and getInt.
     */
    public Variant(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return asString(value);
    }

    /** Converts a value to the Java class stored for the given type; the same object when it already fits. */
    static Object convert(Object v, int type) {
        if (v == null) {
            return null;
        }
        try {
            switch (type) {
                case STRING:
                    return asString(v);
                case SHORT:
                    return v instanceof Short ? v : (Short) (short) asLong(v);
                case INT:
                    return v instanceof Integer ? v : (Integer) (int) asLong(v);
                case LONG:
                    return v instanceof Long ? v : (Long) asLong(v);
                case BIGDECIMAL:
                    return asBigDecimal(v);
                case BOOLEAN:
                    return asBoolean(v);
                case DATE:
                    return asDate(v);
                case TIME:
                    return asTime(v);
                case TIMESTAMP:
                    if (v instanceof Timestamp) {
                        return v;
                    }
                    if (v instanceof java.util.Date d) {
                        return new Timestamp(d.getTime());
                    }
                    return Timestamp.valueOf(v.toString().trim());
                case INPUTSTREAM:
                    if (v instanceof InputStream in) {
                        return in.readAllBytes();
                    }
                    return v;
                default:
                    return v;
            }
        } catch (IOException | RuntimeException ex) {
            throw new DataSetException("Nilai '" + v + "' tidak cocok untuk tipe " + type, ex);
        }
    }

    static String asString(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof BigDecimal b) {
            return b.toPlainString();
        }
        if (v instanceof byte[] b) {
            return new String(b);
        }
        return v.toString();
    }

    static long asLong(Object v) {
        if (v instanceof Number n) {
            return n.longValue();
        }
        if (v instanceof Boolean b) {
            return b ? 1 : 0;
        }
        String s = v.toString().trim();
        if (s.isEmpty()) {
            return 0;
        }
        return new BigDecimal(s).longValue();
    }

    static BigDecimal asBigDecimal(Object v) {
        if (v instanceof BigDecimal b) {
            return b;
        }
        if (v instanceof Double || v instanceof Float) {
            return BigDecimal.valueOf(((Number) v).doubleValue());
        }
        if (v instanceof Number n) {
            return BigDecimal.valueOf(n.longValue());
        }
        if (v instanceof Boolean b) {
            return b ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        String s = v.toString().trim();
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static boolean asBoolean(Object v) {
        if (v instanceof Boolean b) {
            return b;
        }
        if (v instanceof Number n) {
            return n.doubleValue() != 0;
        }
        String s = v.toString().trim().toLowerCase();
        return s.equals("true") || s.equals("t") || s.equals("1") || s.equals("y") || s.equals("yes");
    }

    static Date asDate(Object v) {
        if (v instanceof Date d) {
            return d;
        }
        if (v instanceof java.util.Date d) {
            return new Date(d.getTime());
        }
        String s = v.toString().trim();
        if (s.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
            try {
                return new Date(new SimpleDateFormat("dd-MM-yyyy").parse(s).getTime());
            } catch (ParseException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
        return Date.valueOf(s.length() > 10 ? s.substring(0, 10) : s);
    }

    static Time asTime(Object v) {
        if (v instanceof Time t) {
            return t;
        }
        if (v instanceof java.util.Date d) {
            return new Time(d.getTime());
        }
        String s = v.toString().trim();
        if (s.length() == 5) {
            s = s + ":00";
        }
        return Time.valueOf(s.length() > 8 ? s.substring(0, 8) : s);
    }
}
