/*
 * Abstract JBDialog base with no members of its own; its constructor only forwards owner frame and
 * title.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractDlgMakeAppointment extends JBDialog {

    public AbstractDlgMakeAppointment(Frame owner, String title) {
        super(owner, title);
    }
}
