// Stand-in for the host's business-partner table (com.galdenix.bee.bl.BP): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * The business partners (customers), table bp keyed by bpid. Subclasses add columns through
 * addAdditionalColumn, which the constructor calls before the data set is built.
 */
public class BP extends BTable {

    public BP() {
        super(BDM.getDefault(), "bp", "bpid");
        Column[] cols = {
            new Column("bpid", "Kode Relasi", Variant.STRING),
            new Column("bpname", "Nama Relasi", Variant.STRING),
            new Column("prclvlid", "Level Harga", Variant.STRING),
            new Column("bpaddr", "Alamat", Variant.STRING)
        };
        createDataSet(addAdditionalColumn(cols));
        dataset.open();
    }

    /**
     * Returns the columns of the table; a subclass returns them with its own columns appended.
     */
    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }
}
