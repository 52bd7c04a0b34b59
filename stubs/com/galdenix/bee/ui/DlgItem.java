// Stand-in for the host's item dialog (com.galdenix.bee.ui.DlgItem): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDialog;

/**
 * The module uses this class only as the key of its resource texts.
 */
public class DlgItem extends JBDialog {

    public DlgItem() {
        super(ScreenManager.getParent(), "Item");
    }
}
