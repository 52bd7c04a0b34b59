// Stand-in for the host's business partner dialog base (com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;

/**
 * A modal dialog for entering or choosing a business partner, owned by the main window.
 */
public abstract class AbstractBPDialog extends JBDialog {

    public AbstractBPDialog() {
        super(ScreenManager.getParent(), "Relasi Bisnis");
    }
}
