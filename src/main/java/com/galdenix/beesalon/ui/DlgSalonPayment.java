/*
 * Payment of a salon sale, asked by FrmSaleSalon's Save. The factory keeps one dialog and only
 * swaps its form, so the sale is read again from the current form every time the dialog is
 * shown. "Bayar" writes the payment into the sale (PnlSalonPayment.doApply, which ends in
 * SaleTransSalon.generateSaleCRcv) and lets the form save it; the dialog closes only when the
 * save went through. "Batal" closes it and leaves the sale unsaved.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.beesalon.ui.abstraction.AbstractSalonPaymentDialog;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSalonPayment extends AbstractSalonPaymentDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgSalonPayment.class);

    private FrmSaleSalon form;
    /**
     * Cash register session given by the caller; shown in the title.
     */
    private String posses;
    private boolean paid = false;

    public DlgSalonPayment(FrmSaleSalon form) {
        super(ScreenManager.getParent(), "Pembayaran");
        this.form = form;
        initComponents();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    @Override
    public void setForm(FrmSaleSalon frm) {
        this.form = frm;
    }

    public FrmSaleSalon getForm() {
        return form;
    }

    @Override
    public void setPosses(String posses) {
        this.posses = posses;
    }

    /**
     * True when the last showing ended with the sale paid and saved.
     */
    public boolean isPaid() {
        return paid;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && !isVisible()) {
            doLoad();
        }
        super.setVisible(visible);
    }

    /**
     * Reads the sale of the current form into the entry.
     */
    public void doLoad() {
        paid = false;
        String no = form.getSaleTrans().getDataSetMaster().getString("saleno");
        setTitle("Pembayaran" + (no != null && !"AUTO".equalsIgnoreCase(no) ? " | " + no : "")
                + (posses != null ? " | Sesi " + posses : ""));
        pnlSalonPayment1.doLoad(form.getSaleTrans());
    }

    /**
     * Writes the payment into the sale and has the form save it. A wrong entry or a failed save
     * is reported and the dialog stays open.
     */
    public void doPay() {
        try {
            pnlSalonPayment1.doApply(form.getSaleTrans());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.getMessage(), null, this, null);
            return;
        }
        if (form.saveSale()) {
            paid = true;
            OK();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        pnlSalonPayment1 = new PnlSalonPayment();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

        btnOK1.setText("Bayar");
        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlSalonPayment1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(btnOK1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSalonPayment1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOK1)
                    .add(btnCancel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        getRootPane().setDefaultButton(btnOK1);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        doPay();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private PnlSalonPayment pnlSalonPayment1;
    // End of variables declaration//GEN-END:variables
}
