// Stand-in for Borland DataExpress (com.borland.dx.dataset.RowFilterListener): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface RowFilterListener extends EventListener {

    /** Decides through {@code response.add()} or {@code ignore()} whether the row is visible. */
    void filterRow(ReadRow row, RowFilterResponse response);
}
