// Stand-in for the host's touch-screen button (com.galdenix.core.ui.touch.TouchButton): a small working replacement written from the module's callers.
package com.galdenix.core.ui.touch;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * A large button of a TouchListPanel.
 */
public class TouchButton extends JButton {

    public TouchButton() {
        this("");
    }

    public TouchButton(String text) {
        super(text);
        setFocusable(false);
        setMargin(new java.awt.Insets(2, 2, 2, 2));
        setMinimumSize(new Dimension(80, 60));
        setPreferredSize(new Dimension(160, 90));
    }
}
