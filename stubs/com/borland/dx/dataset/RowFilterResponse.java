// Stand-in for Borland DataExpress (com.borland.dx.dataset.RowFilterResponse): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

/** The answer of a row filter; a row is shown unless ignore() is called. */
public class RowFilterResponse {

    private boolean added = true;

    public void add() {
        added = true;
    }

    public void ignore() {
        added = false;
    }

    boolean isAdded() {
        return added;
    }
}
