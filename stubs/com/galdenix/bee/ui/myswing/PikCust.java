// Stand-in for the host's customer picker (com.galdenix.bee.ui.myswing.PikCust): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.ui.factory.dlg.AbstractBPDialogFactory;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picker of a customer (host table bp); shows bpname. The button opens the business partner
 * dialog of AbstractBPDialogFactory, or a plain list of bp when that factory gives none.
 */
public class PikCust extends JBPicker {

    private static final Logger logger = LoggerFactory.getLogger(PikCust.class);

    private JBDialog dialog;

    public PikCust() {
        setPreferredSize(new Dimension(180, 19));
        setToolTipText("Pelanggan");
    }

    @Override
    protected String getDescription(String id) {
        if (id == null || id.length() < 1) {
            return null;
        }
        return BPList.getInstance().getBPName(id);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (dialog == null) {
            try {
                dialog = AbstractBPDialogFactory.getDefault().getDialog();
            } catch (RuntimeException ex) {
                logger.debug("Dialog relasi bisnis tidak tersedia, memakai daftar pelanggan", ex);
            }
            if (dialog == null) {
                dialog = new DlgPickList("Daftar Pelanggan", "SELECT bpid, bpname FROM bp ORDER BY bpname",
                        "bpid", "Kode", "bpname", "Nama Pelanggan");
            }
        }
        return dialog;
    }
}
