/*
 * Abstract JBDialog base whose subclasses must supply new, edit, save and delete actions, with
 * edit and delete keyed by a customer-designer id string, plus setters that attach an
 * AntrianSalonForm and switch picker enabling on or off.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractDlgNewBill extends JBDialog {

    public AbstractDlgNewBill(Frame owner, String title) {
        super(owner, title);
    }

    public abstract void doNew();
    public abstract void doEdit(String customerDesignerId);
    public abstract void doSave();
    public abstract void doDelete(String customerDesignerId);
    public abstract void setAntrianForm(AntrianSalonForm antrianForm);
    public abstract void setEnablePicker(boolean enable);
}
