// Stand-in for the maker library (com.galdenix.lib.dx.JBSQL): a small working replacement written from the module's callers.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Column;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBComboBox;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBPicker;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/** Helpers that build SQL filters and clauses, and mark calc columns. */
public class JBSQL {

    /** The columns by their names. */
    public static HashMap ColumnsToHashMap(Column[] columns) {
        HashMap<String, Column> map = new HashMap<>();
        for (Column c : columns) {
            map.put(c.getColumnName(), c);
        }
        return map;
    }

    /** Marks a column as calculated: not loaded or saved, filled by the table's calcFields. */
    public static void setCalc(Column column) {
        column.setCalcType(1);
    }

    /** Appends {@code (cond)}, after " AND " when the filter is not empty. */
    public static void ANDFilter(StringBuffer filter, String cond) {
        if (filter.length() > 0) {
            filter.append(" AND ");
        }
        filter.append("(").append(cond).append(")");
    }

    /** {@code col >= 'start' AND col <= 'end'} when the period is enabled and valid. */
    public static void ANDFilterPeriode(StringBuffer filter, String col, JBPeriode periode) {
        if (periode.isPeriodeEnabled() && periode.isPeriodeValid()) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            ANDFilter(filter, col + " >= '" + f.format(periode.getStartDate()) + "' AND "
                    + col + " <= '" + f.format(periode.getEndDate()) + "'");
        }
    }

    /** {@code col = 'key'} when the picker holds a key. */
    public static void ANDFilterPicker(StringBuffer filter, String col, JBPicker picker) {
        keyFilter(filter, col, picker.getKeyValue());
    }

    /** {@code col = 'key'} when the combo holds a key. */
    public static void ANDFilterCombo(StringBuffer filter, String col, JBComboBox combo) {
        keyFilter(filter, col, combo.getKeyValue());
    }

    private static void keyFilter(StringBuffer filter, String col, String key) {
        if (key != null && !key.isEmpty()) {
            ANDFilter(filter, col + " = " + BHelp.QuoteSingle(key));
        }
    }

    public static void setWHERE(StringBuffer sql, StringBuffer filter) {
        if (filter.length() > 0) {
            sql.append(" WHERE ").append(filter);
        }
    }

    public static void setGROUPBY(StringBuffer sql, String columns) {
        sql.append(" GROUP BY ").append(columns);
    }

    public static void setORDERBY(StringBuffer sql, String columns) {
        sql.append(" ORDER BY ").append(columns);
    }
}
