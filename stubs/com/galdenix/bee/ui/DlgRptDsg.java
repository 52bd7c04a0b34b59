// Stand-in for the host's report design dialog (com.galdenix.bee.ui.DlgRptDsg): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDialog;

/**
 * The module uses this class only as a logger key.
 */
public class DlgRptDsg extends JBDialog {

    public DlgRptDsg() {
        super(ScreenManager.getParent(), "Desain Laporan");
    }
}
