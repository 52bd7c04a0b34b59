// Stand-in for Borland DataExpress (com.borland.dx.dataset.DataSetView): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

/** A second cursor over the rows and Column objects of a storage. */
public class DataSetView extends DataSet {

    private StorageDataSet storage;

    public DataSetView() {
    }

    @Override
    public StorageDataSet getStorageDataSet() {
        return storage;
    }

    public void setStorageDataSet(StorageDataSet storageDataSet) {
        if (storage != null) {
            storage.attach(this, false);
        }
        storage = storageDataSet;
        if (storage != null) {
            storage.attach(this, true);
        }
        editRec = null;
        filtered = null;
        cursor = 0;
    }

    @Override
    public void open() {
        if (storage == null) {
            throw new DataSetException("DataSetView belum punya StorageDataSet");
        }
        super.open();
    }
}
