// Stand-in for the host's transaction manager (com.galdenix.bee.bl.TransactionMgr): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.DataSet;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;

/**
 * Saves the pending changes of data sets that belong to library tables, one after the other.
 */
public class TransactionMgr {

    private BDM bdm = BDM.getDefault();

    /** The connection manager; each table saves through its own, which is this shared one. */
    public void setBDM(BDM bdm) {
        this.bdm = bdm;
    }

    /** Saves each data set through the table it belongs to; a data set of no table is refused. */
    public void saveDataSets(DataSet... dataSets) throws Exception {
        for (DataSet ds : dataSets) {
            BTable table = BTable.getTable(ds);
            if (table == null) {
                throw new Exception("Data set tidak terhubung ke tabel.");
            }
            table.saveChanges();
        }
    }
}
