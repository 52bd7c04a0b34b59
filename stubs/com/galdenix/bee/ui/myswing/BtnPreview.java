// Stand-in for the host's BtnPreview button (com.galdenix.bee.ui.myswing.BtnPreview): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

/**
 * Plain "Preview" button.
 */
public class BtnPreview extends JButton {

    public BtnPreview() {
        super("Preview");
    }
}
