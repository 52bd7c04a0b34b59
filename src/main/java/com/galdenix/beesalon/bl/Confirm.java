package com.galdenix.beesalon.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

/**
 * Confirmation status table keyed by confirmid; load errors are swallowed by getInstance.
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
            }
        }
        return singleton;
    }
}
