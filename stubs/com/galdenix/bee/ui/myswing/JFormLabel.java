// Stand-in for the host's form title label (com.galdenix.bee.ui.myswing.JFormLabel): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Bold title label shown at the top of a form.
 */
public class JFormLabel extends JLabel {

    public JFormLabel() {
        setFont(getFont().deriveFont(Font.BOLD, 14f));
    }
}
