// Stand-in for the host's BtnPrint button (com.galdenix.bee.ui.myswing.BtnPrint): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

/**
 * Plain "Cetak" button.
 */
public class BtnPrint extends JButton {

    public BtnPrint() {
        super("Cetak");
    }
}
