// Stand-in for the host's recurring-transaction action (com.galdenix.bee.ui.factory.recurring.RecurringAction): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.recurring;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toolbar action that schedules the shown transaction to recur. The host's recurring
 * transaction screen is absent, so this stand-in only says so.
 */
public class RecurringAction extends AbstractAction {

    public RecurringAction() {
        super("Berulang");
        putValue(SHORT_DESCRIPTION, "Jadwalkan transaksi ini secara berulang");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UIMgr.showMessageDialog("Layar transaksi berulang bawaan tidak tersedia.",
                ScreenManager.getMainFrame());
    }
}
