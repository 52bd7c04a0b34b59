// Stand-in for the host's EDC machine table (com.galdenix.bee.bl.Edc): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The card payment (EDC) machines, table edc keyed by edcid: the cash/bank account the payments go
 * to, the card type (edctype DC debit or CC credit) and where a surcharge is booked.
 */
public class Edc extends BTable implements InstanceObserver {

    private static final Logger logger = LoggerFactory.getLogger(Edc.class);

    private static Edc singleton;

    public Edc() {
        super(BDM.getDefault(), "edc", "edcid");
        Column[] cols = {
            new Column("edcid", "Kode EDC", Variant.STRING),
            new Column("cashid", "Kas/Bank", Variant.STRING),
            new Column("edcname", "Nama EDC", Variant.STRING),
            new Column("edcnote", "Keterangan", Variant.STRING),
            new Column("edctype", "Tipe Kartu", Variant.STRING),
            new Column("surcacc", "Akun Surcharge", Variant.STRING),
            new Column("surcpayto", "Surcharge Dibebankan Ke", Variant.STRING)
        };
        cols[0].setWidth(8);
        cols[1].setWidth(10);
        cols[2].setWidth(12);
        cols[3].setWidth(12);
        cols[4].setWidth(10);
        cols[5].setWidth(10);
        cols[6].setWidth(10);
        createDataSet(cols);
        dataset.open();
    }

    /**
     * The shared, loaded list of machines; InstanceMgr drops it.
     */
    public static synchronized Edc getInstance() {
        if (singleton == null) {
            singleton = new Edc();
            try {
                singleton.Load();
            } catch (Exception ex) {
                logger.error("Daftar EDC tidak dapat dibaca", ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        synchronized (Edc.class) {
            singleton = null;
        }
    }
}
