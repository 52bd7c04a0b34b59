// Stand-in for Borland DataExpress (com.borland.dx.dataset.CalcFieldsListener): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface CalcFieldsListener extends EventListener {

    /** Fills the calc columns of {@code calcRow} from the row values. */
    void calcFields(ReadRow values, DataRow calcRow, boolean isPosted);
}
