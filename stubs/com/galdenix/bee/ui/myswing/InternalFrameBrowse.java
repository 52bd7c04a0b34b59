// Stand-in for the host's browse window base (com.galdenix.bee.ui.myswing.InternalFrameBrowse): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import javax.swing.JInternalFrame;

/**
 * A plain closable, resizable internal frame for list screens.
 */
public class InternalFrameBrowse extends JInternalFrame {

    public InternalFrameBrowse() {
        super("", true, true, true, true);
    }
}
