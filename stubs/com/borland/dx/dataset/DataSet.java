// Stand-in for Borland DataExpress (com.borland.dx.dataset.DataSet): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;

/**
 * A cursor over the rows of a storage. Rows are 0-based; moving the cursor or inserting posts the
 * row being edited. Value changes, column change, calc, edit and data change listeners live with
 * the storage's rows; access, navigation, data change and the row filter belong to this cursor.
 */
public abstract class DataSet extends ReadWriteRow {

    private final List<AccessListener> accessListeners = new ArrayList<>();
    private final List<NavigationListener> navigationListeners = new ArrayList<>();
    final List<DataChangeListener> dataListeners = new ArrayList<>();
    private RowFilterListener rowFilter;
    volatile List<StorageDataSet.Rec> filtered;
    private int filteredVersion;
    volatile boolean open;
    int cursor;
    StorageDataSet.Rec editRec;
    private Object[] backup;

    public abstract StorageDataSet getStorageDataSet();

    @Override
    public Column[] getColumns() {
        StorageDataSet s = getStorageDataSet();
        return s == null ? new Column[0] : s.columns;
    }

    /** The rows this cursor shows: the storage's rows, less those the row filter ignores. */
    List<StorageDataSet.Rec> rows() {
        StorageDataSet s = getStorageDataSet();
        if (s == null) {
            return List.of();
        }
        if (rowFilter == null) {
            return s.rows;
        }
        List<StorageDataSet.Rec> f = filtered;
        if (f == null || filteredVersion != s.version) {
            f = new ArrayList<>();
            for (StorageDataSet.Rec r : s.rows) {
                RowFilterResponse resp = new RowFilterResponse();
                if (!r.pending) {
                    rowFilter.filterRow(new DataRow(s.columns, r.values), resp);
                }
                if (resp.isAdded()) {
                    f.add(r);
                }
            }
            filteredVersion = s.version;
            filtered = f;
        }
        return f;
    }

    StorageDataSet.Rec current() {
        if (!open) {
            return null;
        }
        List<StorageDataSet.Rec> rows = rows();
        if (rows.isEmpty()) {
            return null;
        }
        return rows.get(Math.max(0, Math.min(cursor, rows.size() - 1)));
    }

    @Override
    Object getRaw(int ordinal) {
        StorageDataSet.Rec r = current();
        return r == null ? null : r.values[ordinal];
    }

    /** Raw value of a visible row, without moving the cursor. */
    public Object getObject(int row, String column) {
        return rows().get(row).values[ordinal(column)];
    }

    @Override
    void setRaw(int ordinal, Object value) {
        StorageDataSet.Rec r = current();
        if (r == null) {
            throw new DataSetException("Tidak ada baris aktif untuk diubah");
        }
        StorageDataSet s = getStorageDataSet();
        Column col = s.columns[ordinal];
        Variant v = new Variant(col.getDataType(), value);
        for (ColumnChangeListener l : new ArrayList<>(s.columnListeners)) {
            try {
                l.validate(this, col, v);
            } catch (DataSetException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new DataSetException(ex.getMessage(), ex);
            }
        }
        if (editRec != r) {
            post();
            editRec = r;
            backup = r.values.clone();
        }
        r.values[ordinal] = value;
        for (ColumnChangeListener l : new ArrayList<>(s.columnListeners)) {
            l.changed(this, col, v);
        }
        if (col.getCalcType() == 0) {
            s.calc(r, false);
        }
        s.fireData(this, DataChangeEvent.ROW_CHANGED, false);
    }

    // ---- open / close ----

    public void open() {
        if (open) {
            return;
        }
        open = true;
        cursor = 0;
        fireAccess(AccessEvent.OPEN);
    }

    public void close() {
        if (!open) {
            return;
        }
        post();
        open = false;
        fireAccess(AccessEvent.CLOSE);
    }

    public boolean isOpen() {
        return open;
    }

    // ---- navigation ----

    public int getRowCount() {
        return open ? rows().size() : 0;
    }

    public int rowCount() {
        return getRowCount();
    }

    public int getRow() {
        int n = getRowCount();
        return n == 0 ? 0 : Math.min(cursor, n - 1);
    }

    public boolean goToRow(int row) {
        if (row < 0 || row >= getRowCount()) {
            return false;
        }
        if (row != getRow()) {
            post();
            cursor = row;
            fireNavigated();
        }
        return true;
    }

    public boolean first() {
        return goToRow(0);
    }

    public boolean last() {
        return goToRow(getRowCount() - 1);
    }

    public boolean next() {
        return goToRow(getRow() + 1);
    }

    public boolean atLast() {
        return getRowCount() == 0 || getRow() >= getRowCount() - 1;
    }

    // ---- editing ----

    /** Appends an empty row and makes it current and edited; 'before' is ignored. */
    public void insertRow(boolean before) {
        if (!open) {
            throw new DataSetException("Dataset belum dibuka");
        }
        post();
        StorageDataSet s = getStorageDataSet();
        for (EditListener l : new ArrayList<>(s.editListeners)) {
            try {
                l.inserting(this);
            } catch (Exception ex) {
                throw wrap(ex);
            }
        }
        StorageDataSet.Rec r = s.newRec(new Object[s.columns.length], StorageDataSet.INSERTED);
        r.pending = true;
        // The new row always goes to the end of the storage, whatever the flag says; in
        // DataExpress the flag places it before or after the current row.
        s.append(r);
        editRec = r;
        backup = null;
        cursor = rows().indexOf(r);
        s.calc(r, false);
        for (EditListener l : new ArrayList<>(s.editListeners)) {
            l.inserted(this);
        }
        fireNavigated();
        s.fireData(this, DataChangeEvent.DATA_CHANGED, false);
    }

    /** Commits the edited row, after the edit listeners and postRow; a throw there aborts. */
    public void post() {
        StorageDataSet.Rec r = editRec;
        if (r == null) {
            return;
        }
        StorageDataSet s = getStorageDataSet();
        boolean added = r.pending;
        try {
            for (EditListener l : new ArrayList<>(s.editListeners)) {
                if (added) {
                    l.adding(this, this);
                } else {
                    l.updating(this, this, new DataRow(s.columns, backup.clone()));
                }
            }
            s.fireData(this, added ? DataChangeEvent.ROW_ADDED : DataChangeEvent.ROW_CHANGED, true);
        } catch (Exception ex) {
            // A throw from adding or updating ends the post here and the row stays in edit;
            // DataExpress instead hands the failure to the listener's addError or updateError with
            // an ErrorResponse.
            throw wrap(ex);
        }
        if (editRec != r || !s.rows.contains(r)) {
            // the row was dropped while it was being posted
            editRec = null;
            return;
        }
        editRec = null;
        backup = null;
        r.pending = false;
        if (r.status == StorageDataSet.LOADED) {
            r.status = StorageDataSet.UPDATED;
        }
        s.version++;
        s.calc(r, true);
        for (EditListener l : new ArrayList<>(s.editListeners)) {
            if (added) {
                l.added(this);
            } else {
                l.updated(this);
            }
        }
        s.fireData(this, added ? DataChangeEvent.ROW_ADDED : DataChangeEvent.ROW_CHANGED, false);
    }

    /** Drops the pending edits of the current row; an inserted row goes away. */
    public void cancel() {
        StorageDataSet.Rec r = editRec;
        if (r == null) {
            return;
        }
        StorageDataSet s = getStorageDataSet();
        for (EditListener l : new ArrayList<>(s.editListeners)) {
            try {
                l.canceling(this);
            } catch (Exception ex) {
                throw wrap(ex);
            }
        }
        editRec = null;
        if (r.pending) {
            s.remove(r, false);
        } else {
            System.arraycopy(backup, 0, r.values, 0, backup.length);
        }
        backup = null;
        s.fireData(this, DataChangeEvent.DATA_CHANGED, false);
        fireNavigated();
    }

    /** Removes the current row and records it as a deletion to resolve. */
    public void deleteRow() {
        StorageDataSet.Rec r = current();
        if (r == null) {
            return;
        }
        if (editRec != null && editRec != r) {
            post();
        }
        StorageDataSet s = getStorageDataSet();
        try {
            for (EditListener l : new ArrayList<>(s.editListeners)) {
                l.deleting(this);
            }
        } catch (Exception ex) {
            // A throw from deleting stops the delete here; DataExpress instead hands it to the
            // listener's deleteError with an ErrorResponse.
            throw wrap(ex);
        }
        if (editRec == r) {
            editRec = null;
            backup = null;
        }
        s.remove(r, true);
        for (EditListener l : new ArrayList<>(s.editListeners)) {
            l.deleted(this);
        }
        s.fireData(this, DataChangeEvent.ROW_DELETED, false);
        fireNavigated();
    }

    /** Removes every visible row, recording each as a deletion. */
    public void deleteAllRows() {
        removeAll(true);
    }

    /** Removes the current row without recording a deletion. */
    public void emptyRow() {
        StorageDataSet.Rec r = current();
        if (r == null) {
            return;
        }
        if (editRec == r) {
            editRec = null;
            backup = null;
        }
        getStorageDataSet().remove(r, false);
        getStorageDataSet().fireData(this, DataChangeEvent.ROW_DELETED, false);
        fireNavigated();
    }

    /** Removes every visible row without recording deletions. */
    public void emptyAllRows() {
        removeAll(false);
    }

    private void removeAll(boolean record) {
        StorageDataSet s = getStorageDataSet();
        editRec = null;
        backup = null;
        for (StorageDataSet.Rec r : new ArrayList<>(rows())) {
            s.remove(r, record);
        }
        cursor = 0;
        s.fireData(this, DataChangeEvent.DATA_CHANGED, false);
        fireNavigated();
    }

    /** Appends a copy of the values of a row (matched by column name) as an inserted row. */
    public void addRow(ReadRow row) {
        post();
        StorageDataSet s = getStorageDataSet();
        Object[] vals = new Object[s.columns.length];
        for (int i = 0; i < vals.length; i++) {
            int o = row.findOrdinal(s.columns[i].getColumnName());
            if (o >= 0) {
                vals[i] = Variant.convert(row.getRaw(o), s.columns[i].getDataType());
            }
        }
        StorageDataSet.Rec r = s.newRec(vals, StorageDataSet.INSERTED);
        s.append(r);
        s.calc(r, true);
        s.fireData(this, DataChangeEvent.ROW_ADDED, false);
    }

    // ---- search ----

    private int find(ReadRow keys) {
        Column[] kc = keys.getColumns();
        int[] ords = new int[kc.length];
        for (int k = 0; k < kc.length; k++) {
            ords[k] = ordinal(kc[k].getColumnName());
        }
        List<StorageDataSet.Rec> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            boolean ok = true;
            for (int k = 0; k < kc.length && ok; k++) {
                Object want = Variant.convert(keys.getRaw(k), getColumns()[ords[k]].getDataType());
                ok = same(rows.get(i).values[ords[k]], want);
            }
            if (ok) {
                return i;
            }
        }
        return -1;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof BigDecimal x && b instanceof BigDecimal y) {
            return x.compareTo(y) == 0;
        }
        if (a instanceof java.util.Date && b instanceof java.util.Date) {
            return a.toString().equals(b.toString());
        }
        return a.equals(b);
    }

    /** Moves to the first row whose key columns equal those of {@code keys}; options are ignored (32 = first). */
    public boolean locate(ReadRow keys, int options) {
        // The options value is never read, so the search always starts at the first visible row
        // and compares exactly; in DataExpress, Locate flags choose the direction (first, next,
        // prior, last) and allow partial or case-insensitive matches.
        int i = open ? find(keys) : -1;
        return i >= 0 && goToRow(i);
    }

    /** Copies the first matching row into {@code result} without moving the cursor; clears it on a miss. */
    public boolean lookup(ReadRow keys, DataRow result, int options) {
        // As in locate, options is not read: the match is exact, case-sensitive for strings, and
        // the first visible row that matches wins.
        int i = open ? find(keys) : -1;
        Object[] vals = i >= 0 ? rows().get(i).values : null;
        Column[] rc = result.getColumns();
        for (int k = 0; k < rc.length; k++) {
            int o = findOrdinal(rc[k].getColumnName());
            result.values[k] = vals == null || o < 0 ? null : vals[o];
        }
        return i >= 0;
    }

    // ---- listeners ----

    public void addCalcFieldsListener(CalcFieldsListener listener) throws TooManyListenersException {
        StorageDataSet s = getStorageDataSet();
        if (s.calcListener != null && s.calcListener != listener) {
            throw new TooManyListenersException();
        }
        s.calcListener = listener;
    }

    public void addColumnChangeListener(ColumnChangeListener listener) throws TooManyListenersException {
        getStorageDataSet().columnListeners.add(listener);
    }

    public void addEditListener(EditListener listener) {
        getStorageDataSet().editListeners.add(listener);
    }

    public void addDataChangeListener(DataChangeListener listener) {
        dataListeners.add(listener);
    }

    public void addAccessListener(AccessListener listener) {
        accessListeners.add(listener);
    }

    public void addNavigationListener(NavigationListener listener) {
        navigationListeners.add(listener);
    }

    public void addRowFilterListener(RowFilterListener listener) throws TooManyListenersException {
        if (rowFilter != null && rowFilter != listener) {
            throw new TooManyListenersException();
        }
        rowFilter = listener;
        filtered = null;
    }

    /** Runs the row filter again over all rows. */
    public void refilter() {
        filtered = null;
        StorageDataSet s = getStorageDataSet();
        if (s != null) {
            s.fireData(this, DataChangeEvent.DATA_CHANGED, false);
        }
        fireNavigated();
    }

    void fireAccess(int id) {
        AccessEvent e = new AccessEvent(this, id);
        for (AccessListener l : new ArrayList<>(accessListeners)) {
            l.accessChange(e);
        }
    }

    void fireNavigated() {
        NavigationEvent e = new NavigationEvent(this);
        for (NavigationListener l : new ArrayList<>(navigationListeners)) {
            l.navigated(e);
        }
    }

    static DataSetException wrap(Exception ex) {
        return ex instanceof DataSetException d ? d : new DataSetException(ex.getMessage(), ex);
    }
}
