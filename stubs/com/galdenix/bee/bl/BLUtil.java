// Stand-in for the host's business helpers (com.galdenix.bee.bl.BLUtil): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.galdenix.lib.dx.BTrans;

/**
 * Helpers for transaction details.
 */
public class BLUtil {

    /**
     * Numbers the rows of detail 0 1, 2, 3 … in their order, in the given column; the cursor
     * returns to its row.
     */
    public static void renumberDetail(BTrans trans, String column) throws Exception {
        DataSet d = trans.getDataSetDetail();
        int row = d.getRow();
        for (int i = 0; i < d.getRowCount(); i++) {
            Object no = d.getObject(i, column);
            if (no == null || ((Number) no).intValue() != i + 1) {
                d.goToRow(i);
                d.setShort(column, (short) (i + 1));
            }
        }
        d.post();
        d.goToRow(Math.min(row, d.getRowCount() - 1));
    }

    /**
     * Makes the order of the array the order in which the columns are shown. The data set built
     * from the array already keeps this order, so nothing is left to do.
     */
    public static void setDataPreferredOrdinal(Column[] columns) {
    }
}
