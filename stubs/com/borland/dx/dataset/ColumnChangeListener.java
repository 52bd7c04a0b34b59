// Stand-in for Borland DataExpress (com.borland.dx.dataset.ColumnChangeListener): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface ColumnChangeListener extends EventListener {

    /** Called before the value is stored; a throw rejects it. */
    void validate(DataSet dataSet, Column column, Variant value) throws Exception;

    /** Called after the value is stored. */
    void changed(DataSet dataSet, Column column, Variant value);
}
