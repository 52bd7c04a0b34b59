// Stand-in for the host's recurring transaction (com.galdenix.bee.bl.RecurTrans): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.Column;

/**
 * A recurring schedule: the master (table recur) names the document to repeat (reftype, refno),
 * the detail (table recurd) holds its dates (recurddate) and the documents made on them
 * (recurdref).
 */
public class RecurTrans extends BTrans {

    public RecurTrans() {
        super(BDM.getDefault(), "RECUR", "recurno", "recurdno");
        setMaster(new BTable(BDM.getDefault(), "recur", "recurno") {
            {
                createDataSet(new Column[] {
                    new Column("recurno", "No. Berulang", Variant.STRING),
                    new Column("reftype", "Jenis", Variant.STRING),
                    new Column("refno", "No. Referensi", Variant.STRING)
                });
                dataset.open();
            }
        });
        BTable detail = new BTable(BDM.getDefault(), "recurd", "recurno, recurdno") {
            {
                createDataSet(new Column[] {
                    new Column("recurno", "No. Berulang", Variant.STRING),
                    new Column("recurdno", "No.", Variant.SHORT),
                    new Column("recurddate", "Tanggal", Variant.DATE),
                    new Column("recurdref", "No. Transaksi", Variant.STRING)
                });
                dataset.open();
            }
        };
        detail.setOrderBy("recurdno");
        addDetail(detail);
    }
}
