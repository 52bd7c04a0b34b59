// Stand-in for the host's relasi bisnis master form contract (com.galdenix.bee.ui.abstraction.BPForm): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.abstraction;

import javax.swing.JInternalFrame;

/**
 * The relasi bisnis master screen.
 */
public interface BPForm {

    /**
     * The frame to add to the main window.
     */
    JInternalFrame getFormComponent();
}
