// Stand-in for Borland DataExpress (com.borland.dx.dataset.DataChangeListener): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface DataChangeListener extends EventListener {

    void dataChanged(DataChangeEvent event);

    /** Called before a row is posted; a throw aborts the post. */
    void postRow(DataChangeEvent event) throws Exception;
}
