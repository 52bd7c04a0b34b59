// Stand-in for the host's EDC master menu action (com.galdenix.core.bee.action.master.EDCAction): a small working replacement written from the module's callers.
package com.galdenix.core.bee.action.master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Opens the EDC machine master. The host's own screen is absent, so this default only says so;
 * a plug-in replaces the action by a subclass.
 */
public class EDCAction extends MenuAction {

    public EDCAction() {
        super();
        putValue(NAME, "Mesin EDC");
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public String getObjId() {
        return "140202";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UIMgr.showMessageDialog("Layar master Mesin EDC bawaan tidak tersedia.",
                ScreenManager.getMainFrame());
    }
}
