package com.galdenix.beesalon.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

/**
 * Confirmation status table keyed by confirmid; getInstance reports a load error and keeps no
 * instance, so the next call tries again.
 */
public class Confirm extends BTable {
    private static Confirm singleton;

    public Confirm() {
        super(BDM.getDefault(), "confirm", "confirmid");
        Column[] cols = {
            new Column("confirmid", "confirmid", Variant.STRING),
            new Column("confirmno", "confirmno", Variant.INT),
            new Column("confirmdesc", "confirmdesc", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized Confirm getInstance() {
        if (null == singleton) {
            try {
                singleton = new Confirm();
                singleton.Load();
            } catch (Exception ex) {
                singleton = null;
                ex.printStackTrace();
            }
        }
        return singleton;
    }
}
