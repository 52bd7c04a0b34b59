/*
 * Abstract JBDialog base for payment dialogs that subclasses wire to a SalonPosSaleForm and a
 * posses string through two setters.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractSalonPOSPaymentDialog extends JBDialog {

    public AbstractSalonPOSPaymentDialog(Frame aFrame, String aTitle) {
        super(aFrame, aTitle);
    }

    public abstract void setForm(SalonPosSaleForm frm);
    public abstract void setPosses(String posses);
}
