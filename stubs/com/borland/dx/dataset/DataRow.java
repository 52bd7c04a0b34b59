// Stand-in for Borland DataExpress (com.borland.dx.dataset.DataRow): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

/** A detached row holding some or all columns of a dataset, for lookups, addRow and calc fields. */
public class DataRow extends ReadWriteRow {

    private final Column[] columns;
    final Object[] values;

    /** All columns of the dataset, all values null. */
    public DataRow(DataSet dataSet) {
        this(dataSet.getColumns().clone(), null);
    }

    public DataRow(DataSet dataSet, String column) {
        this(new Column[] {dataSet.getColumn(column)}, null);
    }

    public DataRow(DataSet dataSet, String[] columns) {
        this(pick(dataSet, columns), null);
    }

    DataRow(Column[] columns, Object[] values) {
        this.columns = columns;
        this.values = values != null ? values : new Object[columns.length];
    }

    private static Column[] pick(DataSet ds, String[] names) {
        Column[] cols = new Column[names.length];
        for (int i = 0; i < names.length; i++) {
            cols[i] = ds.getColumn(names[i]);
        }
        return cols;
    }

    @Override
    public Column[] getColumns() {
        return columns;
    }

    @Override
    Object getRaw(int ordinal) {
        return values[ordinal];
    }

    @Override
    void setRaw(int ordinal, Object value) {
        values[ordinal] = value;
    }
}
