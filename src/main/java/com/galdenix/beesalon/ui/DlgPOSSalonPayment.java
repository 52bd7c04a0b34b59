/*
 * Payment of a salon point-of-sale sale: the same entry as DlgSalonPayment, driving a
 * SalonPosSaleForm. "Bayar" writes the payment into the form's sale, saves it, prints the note
 * (shown first when "Pratinjau nota" is ticked) and closes the form. The form is read again each
 * time the dialog is shown.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.beesalon.ui.abstraction.AbstractSalonPOSPaymentDialog;
import com.galdenix.beesalon.ui.abstraction.SalonPosSaleForm;

import javax.swing.JCheckBox;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPOSSalonPayment extends AbstractSalonPOSPaymentDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgPOSSalonPayment.class);

    private SalonPosSaleForm form;
    /**
     * Cash register session given by the caller; shown in the title.
     */
    private String posses;

    /**
     * Builds and packs the components before centring, so the dialog is placed at its final size;
     * the parent window comes from ScreenManager rather than from the caller.
     */
    public DlgPOSSalonPayment(SalonPosSaleForm form) {
        super(ScreenManager.getParent(), "Pembayaran");
        this.form = form;
        initComponents();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    /**
     * Only swaps the form; the entry is not reloaded here, so the new form's sale appears the next
     * time the dialog goes from hidden to shown.
     */
    @Override
    public void setForm(SalonPosSaleForm frm) {
        this.form = frm;
    }

    /**
     * Used only by doLoad for the title, so a change while the dialog is open appears on the next
     * showing.
     */
    @Override
    public void setPosses(String posses) {
        this.posses = posses;
    }

    @Override
    public void setVisible(boolean visible) {
        // Reloads only on the change from hidden to shown, so a repeated setVisible(true) while
        // the dialog is open keeps what the user has typed.
        if (visible && !isVisible()) {
            doLoad();
        }
        super.setVisible(visible);
    }

    /**
     * Reads the sale of the current form into the entry.
     */
    public void doLoad() {
        // With posses "3" the title is "Pembayaran | Sesi 3"; with posses null it is just
        // "Pembayaran".
        setTitle("Pembayaran" + (posses != null ? " | Sesi " + posses : ""));
        // The box shows the form's own preview flag on every showing; the flag is written back
        // only after a successful save.
        chkPreview.setSelected(form.isPreviewNota());
        pnlSalonPayment1.doLoad(form.getSaletrans());
    }

    /**
     * Pays, saves, prints and closes the form; each failure is reported and stops there. A sale
     * that is saved but not printed still closes the dialog, since it can be printed again.
     */
    public void doPay() {
        try {
            // A rejected entry shows only its message, without logging, and returns before
            // anything is saved, so the user can correct it in the open dialog.
            pnlSalonPayment1.doApply(form.getSaletrans());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.getMessage(), null, this, null);
            return;
        }
        try {
            // A failed save is logged and stops here, leaving the dialog open and the form's
            // preview flag and printing untouched.
            form.Save();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Penjualan gagal disimpan.", ex, this, logger);
            return;
        }
        // Set before Print so that this print already follows the user's choice; after a failed
        // save the form keeps its old flag.
        form.setPreviewNota(chkPreview.isSelected());
        try {
            // A print failure is reported but does not return, so the sale, already saved, still
            // ends as paid.
            form.Print();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Nota gagal dicetak.", ex, this, logger);
        }
        // The dialog is ended with OK before the form is closed; both happen even when printing
        // failed.
        OK();
        form.Close();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        pnlSalonPayment1 = new PnlSalonPayment();
        chkPreview = new JCheckBox();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();

        // Hiding rather than disposing keeps the dialog whole, so the same instance can be shown
        // again for another form.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

        chkPreview.setText("Pratinjau nota");
        chkPreview.setOpaque(false);

        // Only the label changes; the button's action is doPay.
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
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlSalonPayment1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(chkPreview)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                    .add(chkPreview)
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

        // Enter anywhere in the dialog presses "Bayar" and so runs the whole pay, save, print and
        // close sequence.
        getRootPane().setDefaultButton(btnOK1);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Pressing "Bayar" runs the full payment through doPay.
     */
    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        doPay();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        // Cancel is inherited; nothing here writes to the sale, so any entry in the panel stays
        // out of it.
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JCheckBox chkPreview;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private PnlSalonPayment pnlSalonPayment1;
    // End of variables declaration//GEN-END:variables
}
