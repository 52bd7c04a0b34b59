// Stand-in for the host's memorized-transaction action (com.galdenix.bee.ui.factory.memorized.MemorizedAction): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.memorized;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toolbar action that keeps the shown transaction as a template. The host's memorized
 * transaction screen is absent, so this stand-in only says so.
 */
public class MemorizedAction extends AbstractAction {

    public MemorizedAction() {
        super("Memorized");
        putValue(SHORT_DESCRIPTION, "Simpan transaksi ini sebagai template");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UIMgr.showMessageDialog("Layar transaksi memorized bawaan tidak tersedia.",
                ScreenManager.getMainFrame());
    }
}
