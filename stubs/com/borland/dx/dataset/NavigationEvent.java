// Stand-in for Borland DataExpress (com.borland.dx.dataset.NavigationEvent): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventObject;

/** Tells that the cursor of a dataset moved. */
public class NavigationEvent extends EventObject {

    public NavigationEvent(Object source) {
        super(source);
    }
}
