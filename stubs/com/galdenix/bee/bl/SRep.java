// Stand-in for the host's sales-rep table (com.galdenix.bee.bl.SRep): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * The sales representatives (the salon's kapsters), table srep keyed by srepid.
 */
public class SRep extends BTable {

    public SRep() {
        super(BDM.getDefault(), "srep", "srepid");
        Column[] cols = {
            new Column("srepid", "Kode Sales", Variant.STRING),
            new Column("srepname", "Nama Sales", Variant.STRING)
        };
        cols[0].setWidth(10);
        cols[1].setWidth(30);
        createDataSet(cols);
        setOrderBy("srepid");
        dataset.open();
    }
}
