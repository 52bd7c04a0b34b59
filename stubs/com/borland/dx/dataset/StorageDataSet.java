// Stand-in for Borland DataExpress (com.borland.dx.dataset.StorageDataSet): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds the columns and rows of a dataset, with each row's resolve status (loaded, inserted,
 * updated, with the values as loaded) and the rows deleted since the last load or save. Views
 * share these rows through their own cursors.
 */
public class StorageDataSet extends DataSet {

    public static final int LOADED = 0;
    public static final int INSERTED = 1;
    public static final int UPDATED = 2;

    static final class Rec {
        final Object[] values;
        Object[] orig;
        int status;
        boolean pending;

        Rec(Object[] values) {
            this.values = values;
        }
    }

    Column[] columns = new Column[0];
    volatile List<Rec> rows = new ArrayList<>();
    private final List<Object[]> deleted = new ArrayList<>();
    volatile int version;
    final List<EditListener> editListeners = new ArrayList<>();
    final List<ColumnChangeListener> columnListeners = new ArrayList<>();
    CalcFieldsListener calcListener;
    private final Set<DataSetView> views = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public StorageDataSet getStorageDataSet() {
        return this;
    }

    public void setColumns(Column[] columns) {
        this.columns = columns.clone();
    }

    Rec newRec(Object[] values, int status) {
        Rec r = new Rec(values);
        r.status = status;
        return r;
    }

    void append(Rec r) {
        rows.add(r);
        version++;
    }

    void remove(Rec r, boolean record) {
        if (rows.remove(r)) {
            if (record && r.status != INSERTED) {
                deleted.add(r.orig);
            }
            version++;
        }
    }

    void calc(Rec r, boolean posted) {
        if (calcListener == null) {
            return;
        }
        DataRow calcRow = new DataRow(columns, r.values.clone());
        calcListener.calcFields(new DataRow(columns, r.values), calcRow, posted);
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getCalcType() != 0) {
                r.values[i] = calcRow.values[i];
            }
        }
    }

    synchronized void attach(DataSetView view, boolean on) {
        if (on) {
            views.add(view);
        } else {
            views.remove(view);
        }
    }

    /** Tells the data change listeners of this storage and of its views; postRow when {@code post}. */
    void fireData(DataSet source, int id, boolean post) throws DataSetException {
        List<DataChangeListener> ls = new ArrayList<>(dataListeners);
        synchronized (this) {
            for (DataSetView v : views) {
                ls.addAll(v.dataListeners);
            }
        }
        DataChangeEvent e = new DataChangeEvent(source, id);
        for (DataChangeListener l : ls) {
            if (post) {
                try {
                    l.postRow(e);
                } catch (Exception ex) {
                    throw wrap(ex);
                }
            } else {
                l.dataChanged(e);
            }
        }
    }

    // ---- for the library's loader and resolver ----

    /**
     * Replaces all rows by the given values (in column order) as loaded rows, forgets recorded
     * deletions, opens the dataset with the cursor on the first row and fires OPEN.
     */
    public void loadRows(List<Object[]> data) {
        List<Rec> list = new ArrayList<>(data.size());
        for (Object[] d : data) {
            Object[] vals = new Object[columns.length];
            for (int i = 0; i < vals.length && i < d.length; i++) {
                vals[i] = Variant.convert(d[i], columns[i].getDataType());
            }
            Rec r = newRec(vals, LOADED);
            r.orig = vals.clone();
            calc(r, true);
            list.add(r);
        }
        editRec = null;
        deleted.clear();
        rows = list;
        version++;
        cursor = 0;
        open = true;
        fireAccess(AccessEvent.OPEN);
        fireNavigated();
        fireData(this, DataChangeEvent.DATA_CHANGED, false);
    }

    /** Number of stored rows, filtered or not. */
    public int getStoredRowCount() {
        return rows.size();
    }

    /** LOADED, INSERTED or UPDATED. */
    public int getStoredStatus(int row) {
        return rows.get(row).status;
    }

    public Object getStoredValue(int row, int ordinal) {
        return rows.get(row).values[ordinal];
    }

    /** The value as loaded, or null for an inserted row. */
    public Object getOriginalValue(int row, int ordinal) {
        Object[] o = rows.get(row).orig;
        return o == null ? null : o[ordinal];
    }

    /** Writes a value without listeners; a loaded row whose value changes becomes UPDATED. */
    public void setStoredValue(int row, int ordinal, Object value) {
        Rec r = rows.get(row);
        Object v = Variant.convert(value, columns[ordinal].getDataType());
        if (!same(r.values[ordinal], v)) {
            r.values[ordinal] = v;
            if (r.status == LOADED) {
                r.status = UPDATED;
            }
            fireData(this, DataChangeEvent.ROW_CHANGED, false);
        }
    }

    /** The values as loaded of the rows deleted since the last load or reset. */
    public List<Object[]> getDeletedRows() {
        return new ArrayList<>(deleted);
    }

    /** After a save: every row becomes LOADED with its current values, and deletions are forgotten. */
    public void resetPendingStatus() {
        for (Rec r : rows) {
            if (!r.pending) {
                r.status = LOADED;
                r.orig = r.values.clone();
            }
        }
        deleted.clear();
    }
}
