// Stand-in for Borland DataExpress (com.borland.dx.dataset.AccessEvent): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventObject;

/** Tells that a dataset was opened (ID 1) or closed (ID 2). */
public class AccessEvent extends EventObject {

    public static final int OPEN = 1;
    public static final int CLOSE = 2;

    private final int id;

    public AccessEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
