// Stand-in for the host's form background panel (com.galdenix.bee.ui.myswing.JFormBackgroundPanel): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import javax.swing.JPanel;

/**
 * Plain panel that forms use as their background.
 */
public class JFormBackgroundPanel extends JPanel {

    public JFormBackgroundPanel() {
    }
}
