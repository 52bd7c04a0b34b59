// Stand-in for the maker library (com.galdenix.lib.dx.BProcSimple): a small working replacement written from the module's callers.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Variant;
import java.sql.CallableStatement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls a database function as {@code {call name(?,...)}} with IN parameters in the order they
 * were declared; an SQL error is thrown to the caller.
 */
public class BProcSimple {

    public static final int PARAM_IN = 1;

    protected BDM bdm;
    private final String procName;
    private final List<String> names = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private Object[] values = new Object[0];

    public BProcSimple(BDM bdm, String procName) {
        this.bdm = bdm;
        this.procName = procName;
    }

    /** Declares one STRING parameter per comma-separated name. */
    public BProcSimple(BDM bdm, String procName, String paramNames) {
        this(bdm, procName);
        for (String n : paramNames.split(",")) {
            paramAdd(n.trim(), Variant.STRING, PARAM_IN);
        }
    }

    /** Declares a parameter; the type is a Variant code (16 string, 13 date). */
    protected void paramAdd(String name, int variantType, int direction) {
        names.add(name);
        types.add(variantType);
    }

    protected void initParams() {
        values = new Object[names.size()];
    }

    private int index(String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Parameter tidak dikenal: " + name);
    }

    public void paramSetString(String name, String value) {
        values[index(name)] = value;
    }

    public void paramSetDate(String name, java.sql.Date value) {
        values[index(name)] = value;
    }

    /** For BTrans: the first parameter takes the master key. */
    void setFirstParam(String value) {
        if (values.length == 0) {
            initParams();
        }
        values[0] = value;
    }

    public void execute() throws Exception {
        StringBuilder sql = new StringBuilder("{call ").append(procName).append("(");
        for (int i = 0; i < names.size(); i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        sql.append(")}");
        try (CallableStatement cs = bdm.getDatabase().getJdbcConnection().prepareCall(sql.toString())) {
            for (int i = 0; i < names.size(); i++) {
                Object v = i < values.length ? values[i] : null;
                if (types.get(i) == Variant.DATE) {
                    if (v == null) {
                        cs.setNull(i + 1, Types.DATE);
                    } else {
                        cs.setDate(i + 1, (java.sql.Date) v);
                    }
                } else if (v == null) {
                    cs.setNull(i + 1, Types.VARCHAR);
                } else {
                    cs.setString(i + 1, v.toString());
                }
            }
            cs.execute();
        }
    }
}
