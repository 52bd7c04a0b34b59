// Stand-in for the host's sales master form contract (com.galdenix.bee.ui.abstraction.SRepForm): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.abstraction;

import javax.swing.JInternalFrame;

/**
 * The sales master screen.
 */
public interface SRepForm {

    /**
     * The frame to add to the main window.
     */
    JInternalFrame getFormComponent();
}
