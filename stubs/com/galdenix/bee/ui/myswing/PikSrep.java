// Stand-in for the host's sales rep picker (com.galdenix.bee.ui.myswing.PikSrep): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SRepList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.Dimension;

/**
 * Picker of a sales rep (host table srep); shows srepname. The button opens a plain list of srep.
 */
public class PikSrep extends JBPicker {

    private JBDialog dialog;

    public PikSrep() {
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(LocaleInstance.getInstance().getMessageUI(PikSrep.class, "toolTipText"));
    }

    @Override
    protected String getDescription(String id) {
        if (id == null || id.length() < 1) {
            return null;
        }
        return SRepList.getInstance().getSRepName(id);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (dialog == null) {
            dialog = new DlgPickList("Daftar Sales", "SELECT srepid, srepname FROM srep ORDER BY srepname",
                    "srepid", "Kode", "srepname", "Nama Sales");
        }
        return dialog;
    }
}
