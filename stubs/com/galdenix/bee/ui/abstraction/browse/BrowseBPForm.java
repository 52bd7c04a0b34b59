// Stand-in for the host's relasi bisnis browse form contract (com.galdenix.bee.ui.abstraction.browse.BrowseBPForm): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.abstraction.browse;

import javax.swing.JInternalFrame;

/**
 * A list screen for browsing relasi bisnis records.
 */
public interface BrowseBPForm {

    /**
     * The frame to add to the main window.
     */
    JInternalFrame getFormComponent();
}
