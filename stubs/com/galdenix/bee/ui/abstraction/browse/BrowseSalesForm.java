// Stand-in for the host's penjualan browse form contract (com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.abstraction.browse;

import javax.swing.JInternalFrame;

/**
 * A list screen for browsing penjualan records.
 */
public interface BrowseSalesForm {

    /**
     * The frame to add to the main window.
     */
    JInternalFrame getFormComponent();
}
