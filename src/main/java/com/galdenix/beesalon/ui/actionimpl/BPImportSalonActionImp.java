/*
 * Overrides the inherited BPImportAction so that, when triggered, it adds a new FrmBPImportSalon
 * window to the main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.FrmBPImportSalon;
import com.galdenix.core.bee.action.master.impor.BPImportAction;

import java.awt.event.ActionEvent;

public class BPImportSalonActionImp extends BPImportAction {

    public BPImportSalonActionImp() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPImportSalon());
    }
}
