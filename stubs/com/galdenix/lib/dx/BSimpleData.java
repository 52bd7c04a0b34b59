// Stand-in for the maker library (com.galdenix.lib.dx.BSimpleData): a small working replacement written from the module's callers.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;

/** A fixed list held only in memory, filled by the subclass; it never touches the database. */
public class BSimpleData {

    protected TableDataSet dataset;

    /** The name and key are not used. */
    public BSimpleData(String name, String key) {
    }

    protected void createDataSet(Column[] columns) {
        dataset = new TableDataSet();
        dataset.setColumns(columns);
    }

    public DataSet getDataSet() {
        return dataset;
    }
}
