// Stand-in for the host's BtnOK button (com.galdenix.bee.ui.myswing.BtnOK): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

/**
 * Plain "OK" button.
 */
public class BtnOK extends JButton {

    public BtnOK() {
        super("OK");
    }
}
