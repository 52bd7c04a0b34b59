// Stand-in for the host's business partner import menu action (com.galdenix.core.bee.action.master.impor.BPImportAction): a small working replacement written from the module's callers.
package com.galdenix.core.bee.action.master.impor;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Opens the business partner import. The host's own screen is absent, so this default only says
 * so; a plug-in replaces the action by a subclass.
 */
public class BPImportAction extends MenuAction {

    public BPImportAction() {
        super();
        putValue(NAME, "Impor Relasi Bisnis");
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    /**
     * No permission object of its own: always allowed.
     */
    @Override
    public String getObjId() {
        return "ALWAYS";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UIMgr.showMessageDialog("Layar impor relasi bisnis bawaan tidak tersedia.",
                ScreenManager.getMainFrame());
    }
}
