/*
 * Abstract JBDialog base that adds nothing beyond a constructor passing owner frame and title
 * upward.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractDlgBill extends JBDialog {

    public AbstractDlgBill(Frame owner, String title) {
        super(owner, title);
    }
}
