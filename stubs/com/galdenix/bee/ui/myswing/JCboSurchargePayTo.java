// Stand-in for the host's surcharge pay-to combo box (com.galdenix.bee.ui.myswing.JCboSurchargePayTo): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;

/**
 * Combo box saying who bears the card surcharge of an EDC machine (edc.surcpayto):
 * "C" the customer (Pelanggan) or "M" the merchant (Toko). The list is fixed and is bound only
 * when the system property bcon.date is set.
 */
public class JCboSurchargePayTo extends BCboComboBox {

    public JCboSurchargePayTo() {
        if (System.getProperty("bcon.date") != null) {
            setListDataSet(new PayToList().getDataSet());
        }
        setListKeyName("surcpayto");
        setListDisplayName("surcpaytoname");
        setToolTipText("Surcharge dibebankan ke");
    }

    /**
     * The two fixed choices, kept in memory.
     */
    private static final class PayToList extends BSimpleData {

        PayToList() {
            super("surcpayto", "surcpaytoname");
            Column[] cols = {
                new Column("surcpayto", "Kode", Variant.STRING),
                new Column("surcpaytoname", "Dibebankan ke", Variant.STRING)
            };
            createDataSet(cols);
            dataset.open();
            DataRow row = new DataRow(dataset);
            row.setString(0, "C");
            row.setString(1, "Pelanggan");
            dataset.addRow(row);
            row.setString(0, "M");
            row.setString(1, "Toko");
            dataset.addRow(row);
        }
    }
}
