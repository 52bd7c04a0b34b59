/*
 * Puts a toolbar button for a memorized action, in bold 11-point Dialog font, into the custom
 * toolbar.
 */
package com.galdenix.beesalon.ui.factory.util;

import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.beesalon.swing.JBToolbarCustom;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.JButton;

public class MemorizedUtilCustom {

    public static void createToolbarButton(JBToolbarCustom toolbar, MemorizedAction memorizedAction) {
        // The cast needs memorizedAction to implement Action; if it does not, a ClassCastException
        // is thrown before the toolbar is changed.
        JButton button = new JButton((Action) memorizedAction);
        button.setFont(new Font("Dialog", Font.BOLD, 11));
        toolbar.addExpandComponent(button);
    }

}
