/*
 * Abstract JBDialog base for payment dialogs wired through two setters to a FrmSaleSalon form and
 * a posses string, the form type being its only difference from the POS variant.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.beesalon.ui.FrmSaleSalon;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractSalonPaymentDialog extends JBDialog {

    public AbstractSalonPaymentDialog(Frame frame, String title) {
        super(frame, title);
    }

    public abstract void setForm(FrmSaleSalon frm);
    public abstract void setPosses(String posses);
}
