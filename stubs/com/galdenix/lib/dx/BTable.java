// Stand-in for the maker library (com.galdenix.lib.dx.BTable): a small working replacement written from the module's callers.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One database table held in a TableDataSet. Loads select the stored columns (not calc, resolvable);
 * saveChanges writes the inserted, updated and deleted rows in one transaction, numbering an "AUTO"
 * key from transno when a trans code is set.
 */
public class BTable {

    protected TableDataSet dataset;
    protected BDM bdm;
    private final String tableName;
    private final String[] keys;
    private String transCode;
    private String orderBy;
    private final List<int[]> autoFilled = new ArrayList<>();

    public BTable(BDM bdm, String table, String keyColumns) {
        this.bdm = bdm;
        this.tableName = table;
        this.keys = keyColumns.split("\\s*,\\s*");
        for (int i = 0; i < keys.length; i++) {
            keys[i] = keys[i].trim();
        }
    }

    protected void createDataSet(Column[] columns) {
        dataset = new TableDataSet();
        dataset.setColumns(columns);
        synchronized (OWNERS) {
            OWNERS.put(dataset, this);
        }
    }

    private static final java.util.Map<DataSet, BTable> OWNERS = new java.util.WeakHashMap<>();

    /** The table whose data set this is, or null. */
    public static BTable getTable(DataSet dataSet) {
        synchronized (OWNERS) {
            return OWNERS.get(dataSet);
        }
    }

    public DataSet getDataSet() {
        return dataset;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    String getTransCode() {
        return transCode;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void Load() throws Exception {
        load(null, new Object[0]);
    }

    public void Load(String where) throws Exception {
        load(where, new Object[0]);
    }

    /** Loads the one row whose (first) key column equals id. */
    public void LoadID(String id) throws Exception {
        load(keys[0] + " = ?", new Object[] {id});
    }

    /** Appends an empty row and makes it current; the other rows stay. */
    public void New() {
        if (!dataset.isOpen()) {
            dataset.open();
        }
        dataset.insertRow(false);
    }

    public void saveChanges() throws Exception {
        dataset.post();
        Connection c = bdm.begin();
        boolean ok = false;
        try {
            resolve(c);
            ok = true;
        } finally {
            bdm.end(ok);
        }
    }

    /** Value of resultCol in the first loaded row whose col equals value, or null; the cursor stays. */
    public String find(String col, String value, String resultCol) {
        for (int i = 0; i < dataset.getRowCount(); i++) {
            Object v = dataset.getObject(i, col);
            if (v != null && text(v).equals(value)) {
                Object r = dataset.getObject(i, resultCol);
                return r == null ? "" : text(r);
            }
        }
        return null;
    }

    private static String text(Object v) {
        return v instanceof BigDecimal b ? b.toPlainString() : v.toString();
    }

    private boolean stored(Column c) {
        return c.getCalcType() == 0 && c.isResolvable();
    }

    /** Replaces the rows by those of {@code SELECT <stored columns> FROM table [WHERE ...] [ORDER BY ...]}. */
    void load(String where, Object[] params) throws SQLException {
        Column[] cols = dataset.getColumns();
        StringBuilder sql = new StringBuilder("SELECT ");
        List<Integer> ords = new ArrayList<>();
        for (int i = 0; i < cols.length; i++) {
            if (stored(cols[i])) {
                sql.append(ords.isEmpty() ? "" : ", ").append(cols[i].getColumnName());
                ords.add(i);
            }
        }
        sql.append(" FROM ").append(tableName);
        if (where != null && !where.isBlank()) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && !orderBy.isBlank()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        List<Object[]> data = new ArrayList<>();
        try (PreparedStatement ps = bdm.getDatabase().getJdbcConnection().prepareStatement(sql.toString())) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Object[] row = new Object[cols.length];
                    for (int k = 0; k < ords.size(); k++) {
                        int o = ords.get(k);
                        row[o] = cols[o].getDataType() == Variant.STRING ? rs.getString(k + 1) : rs.getObject(k + 1);
                    }
                    data.add(row);
                }
            }
        }
        dataset.loadRows(data);
    }

    /** Writes deletions, updates and inserts on the given connection, inside the caller's transaction. */
    void resolve(Connection c) throws SQLException {
        bdm.enlist(this);
        StorageDataSet s = dataset;
        Column[] cols = s.getColumns();
        int[] keyOrd = new int[keys.length];
        for (int k = 0; k < keys.length; k++) {
            keyOrd[k] = ordinal(cols, keys[k]);
        }
        for (Object[] orig : s.getDeletedRows()) {
            List<Object> params = new ArrayList<>();
            String sql = "DELETE FROM " + tableName + " WHERE " + keyWhere(keyOrd, orig, params);
            run(c, sql, params);
        }
        for (int i = 0; i < s.getStoredRowCount(); i++) {
            int status = s.getStoredStatus(i);
            if (status == StorageDataSet.INSERTED) {
                numberKeys(c, s, i, keyOrd);
                StringBuilder names = new StringBuilder();
                StringBuilder marks = new StringBuilder();
                List<Object> params = new ArrayList<>();
                for (int o = 0; o < cols.length; o++) {
                    Object v = s.getStoredValue(i, o);
                    if (stored(cols[o]) && v != null) {
                        names.append(params.isEmpty() ? "" : ", ").append(cols[o].getColumnName());
                        marks.append(params.isEmpty() ? "?" : ", ?");
                        params.add(v);
                    }
                }
                run(c, "INSERT INTO " + tableName + " (" + names + ") VALUES (" + marks + ")", params);
            } else if (status == StorageDataSet.UPDATED) {
                StringBuilder set = new StringBuilder();
                List<Object> params = new ArrayList<>();
                for (int o = 0; o < cols.length; o++) {
                    Object v = s.getStoredValue(i, o);
                    Object was = s.getOriginalValue(i, o);
                    if (stored(cols[o]) && !(v == null ? was == null : v.equals(was))) {
                        set.append(params.isEmpty() ? "" : ", ").append(cols[o].getColumnName()).append(" = ?");
                        params.add(v);
                    }
                }
                if (!params.isEmpty()) {
                    Object[] orig = new Object[cols.length];
                    for (int o : keyOrd) {
                        orig[o] = s.getOriginalValue(i, o);
                    }
                    String where = keyWhere(keyOrd, orig, params);
                    run(c, "UPDATE " + tableName + " SET " + set + " WHERE " + where, params);
                }
            }
        }
    }

    private String keyWhere(int[] keyOrd, Object[] orig, List<Object> params) {
        StringBuilder w = new StringBuilder();
        for (int k = 0; k < keyOrd.length; k++) {
            w.append(k == 0 ? "" : " AND ").append(keys[k]).append(" = ?");
            params.add(orig[keyOrd[k]]);
        }
        return w.toString();
    }

    private static int ordinal(Column[] cols, String name) {
        for (int i = 0; i < cols.length; i++) {
            if (cols[i].getColumnName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        throw new IllegalStateException("Kolom kunci tidak ada: " + name);
    }

    private static void run(Connection c, String sql, List<Object> params) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                Object p = params.get(i);
                if (p instanceof byte[] b) {
                    ps.setBytes(i + 1, b);
                } else {
                    ps.setObject(i + 1, p);
                }
            }
            ps.executeUpdate();
        }
    }

    /** Replaces an "AUTO" key of an inserted row by transCode + the next 6-digit number from transno. */
    private void numberKeys(Connection c, StorageDataSet s, int row, int[] keyOrd) throws SQLException {
        if (transCode == null) {
            return;
        }
        for (int o : keyOrd) {
            if ("AUTO".equals(s.getStoredValue(row, o))) {
                s.setStoredValue(row, o, transCode + String.format("%06d", nextNumber(c, transCode)));
                autoFilled.add(new int[] {row, o});
            }
        }
    }

    static int nextNumber(Connection c, String code) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(
                "UPDATE transno SET lastno = lastno + 1 WHERE transcode = ? RETURNING lastno")) {
            ps.setString(1, code);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return rs.getInt(1);
                }
            }
        }
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO transno (transcode, lastno) VALUES (?, 1)")) {
            ps.setString(1, code);
            ps.executeUpdate();
        }
        return 1;
    }

    void afterCommit() {
        autoFilled.clear();
        dataset.resetPendingStatus();
    }

    void afterRollback() {
        for (int[] f : autoFilled) {
            if (f[0] < dataset.getStoredRowCount()) {
                dataset.setStoredValue(f[0], f[1], "AUTO");
            }
        }
        autoFilled.clear();
    }
}
