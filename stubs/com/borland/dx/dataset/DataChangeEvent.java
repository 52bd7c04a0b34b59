// Stand-in for Borland DataExpress (com.borland.dx.dataset.DataChangeEvent): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventObject;

/** Tells what changed in a dataset: a row added (ID 1), deleted, changed, or the data as a whole. */
public class DataChangeEvent extends EventObject {

    public static final int ROW_ADDED = 1;
    public static final int ROW_DELETED = 2;
    public static final int ROW_CHANGED = 3;
    public static final int DATA_CHANGED = 4;

    private final int id;

    public DataChangeEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
