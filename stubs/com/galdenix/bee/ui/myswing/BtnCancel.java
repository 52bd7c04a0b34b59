// Stand-in for the host's BtnCancel button (com.galdenix.bee.ui.myswing.BtnCancel): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

/**
 * Plain "Batal" button.
 */
public class BtnCancel extends JButton {

    public BtnCancel() {
        super("Batal");
    }
}
