/*
 * Makes and edits salon appointments (work in progress skeleton).
 */
package com.galdenix.beesalon.ui;

import com.galdenix.beesalon.ui.abstraction.MakeAppointmentForm;
import com.galdenix.lib.dx.BTrans;

import java.util.Date;

import javax.swing.JInternalFrame;

public class FrmMakeAppointment extends javax.swing.JInternalFrame implements MakeAppointmentForm {

    public FrmMakeAppointment() {
        setTitle("Buat Appointment");
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    public void doNew() {
    }

    public void doNew(int CustomerID, int days, String remark, Date sdt) {
    }

    public void doNewDP() {
    }

    public void doOpen() {
    }

    public void doEdit() {
    }

    public void doEdit(String transNo) {
    }

    public void doSave() {
    }

    public void doCancel() {
    }

    public void doDelete() {
    }

    public void doVoid() {
    }

    public void doPrint() {
    }

    public void doRefresh() {
    }

    public void setTransState(int transState) {
    }

    public BTrans getTrans() {
        return null;
    }
}
