/*
 * Edits one customer (business partner) at a time in a toolbar-driven internal frame whose input
 * fields are bound to the dataset of the BP table as BTableProvider gives it, which with the salon
 * registered is BPSalon with the birth column. Toolbar events call doNew, doOpen, doEdit, doSave,
 * doCancel and doDelete, which change the customer data and then move the shared BdbState between
 * 0 (viewing), 1 (new) and 2 (edit); propertyChange locks or unlocks the input panel to match.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.BPForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractBPDialogFactory;
import com.galdenix.beesalon.bl.MemberList;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextArea;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements BPForm for the host's customer menu and PropertyChangeListener so that changes in the
 * BdbState drive the controls.
 */
public class FrmBussinessPartnerSalon extends javax.swing.JInternalFrame implements BPForm, PropertyChangeListener {

    /**
     * Shared mode of the form: 0 viewing, 1 new, 2 edit.
     */
    private BdbState state = new BdbState();
    /**
     * Holds the customer being edited; every data-aware control binds to its dataset.
     */
    private BTable bp = BTableProvider.createTable(BP.class);
    /**
     * Passed to every error dialog in this form.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBussinessPartnerSalon.class);
    /**
     * Given to the toolbar in initForm together with BAuthMgr.
     */
    private static final String OBJID = "ALWAYS";

    /**
     * initComponents must run first: initListener gives the toolbar its state, and propertyChange
     * works on the panel and code field that initComponents creates.
     */
    public FrmBussinessPartnerSalon() {
        initComponents();
        initListener();
        initLang();
        initForm();
    }

    public void initListener() {
        // The toolbar and this form share one BdbState, so a setState call here is seen by both.
        jBToolbar1.setState(state);
        // The listener is registered before setState(0), so this first mode setting can already
        // reach propertyChange and lock the input panel.
        state.addPropertyChangeListener("state", this);
        state.setState(0);
    }

    private void initLang() {
        this.setTitle("Pelanggan | Master");
    }

    private void initForm() {
        // Gives the toolbar the object id and the auth manager it is set up with.
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jFormBackgroundPanel1 = new com.galdenix.bee.ui.myswing.JFormBackgroundPanel();
        jLabel1 = new javax.swing.JLabel();
        jBdbTextField1 = new com.galdenix.lib.dbswing.JBdbTextField();
        jLabel2 = new javax.swing.JLabel();
        jBdbTextField2 = new com.galdenix.lib.dbswing.JBdbTextField();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jLabel4 = new javax.swing.JLabel();
        jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
        jLabel5 = new javax.swing.JLabel();
        jBdbTextField3 = new com.galdenix.lib.dbswing.JBdbTextField();
        jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
        jFormLabel1 = new com.galdenix.bee.ui.myswing.JFormLabel();

        setClosable(true);
        setIconifiable(true);

        // Print, refresh and void are turned off, and their listener methods below are left empty.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // Each of the six active toolbar events forwards to the matching do method, which holds
        // the logic.
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        jFormBackgroundPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Kode:");

        // Customer code; propertyChange lets the user type in it only for a new customer.
        jBdbTextField1.setColumnName("bpid");
        // All data-aware fields bind to the same dataset, so they show its current row and write
        // typed values into it; nothing reaches the database until bp.saveChanges.
        jBdbTextField1.setDataSet(bp.getDataSet());

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Nama:");

        // validateData requires this name to be non-blank before saving.
        jBdbTextField2.setColumnName("bpname");
        jBdbTextField2.setDataSet(bp.getDataSet());

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Alamat:");

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(3);
        // The address is multi-line text bound to bpaddr and shown three rows high in a scroll
        // pane.
        jdbTextArea1.setColumnName("bpaddr");
        jdbTextArea1.setDataSet(bp.getDataSet());
        jScrollPane1.setViewportView(jdbTextArea1);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Tgl. Lahir:");

        // The salon's birth column, used by the birthday filter of the customer list.
        jBDatePicker1.setColumnName("birth");
        jBDatePicker1.setDataSet(bp.getDataSet());

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Level Harga:");

        // Price level 1 marks a member (MemberList).
        jBdbTextField3.setColumnName("prclvlid");
        jBdbTextField3.setDataSet(bp.getDataSet());
        jBdbTextField3.setToolTipText("1 = Member");

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, jLabel4, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, jLabel5))
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jBdbTextField2, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                    .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                        .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                        .add(jBdbTextField3, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                    .add(0, 0, Short.MAX_VALUE)))
            .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel1)
                .add(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel2)
                .add(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel3)
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel4)
                .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel5)
                .add(jBdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jFormLabel1.setText("PELANGGAN");

        // Toolbar on top, then the title label, the input panel and the status bar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
        doDelete();
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    /**
     * Can be called in any mode; pending changes in the dataset are discarded with its rows.
     */
    public void doNew() {
        // Only the new customer stays in the dataset.
        bp.getDataSet().emptyAllRows();
        // Switching to mode 1 unlocks the panel and the code field before New adds the blank
        // customer.
        state.setState(1);
        bp.New();
    }

    public void doOpen() {
        // The customer pick list the host's pickers use; nothing chosen leaves the form as it was.
        AbstractBPDialog dlg = AbstractBPDialogFactory.getDefault().getDialog();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        // A picked code goes through doEdit(String), which loads the customer and switches to edit
        // mode.
        if (null != retval) {
            doEdit(retval);
        }
    }

    /**
     * With no row in the dataset nothing happens. Otherwise the current customer is read again by
     * its code through doEdit(String).
     */
    public void doEdit() {
        if (bp.getDataSet().getRowCount() > 0) {
            doEdit(bp.getDataSet().getString("bpid"));
        }
    }

    public void doEdit(String bpid) {
        // A null or empty code is ignored and the mode stays as it was.
        if (bpid != null && bpid.length() > 0) {
            try {
                bp.LoadID(bpid);
                // An unknown code, for example one deleted since it was picked, leaves no row; the
                // error is shown and the mode is not changed.
                if (bp.getDataSet().getRowCount() == 0) {
                    UIMgr.showErrorDialog("Pelanggan " + bpid + " tidak ditemukan.");
                    return;
                }
                // Edit mode is set only after the customer is loaded, so propertyChange keeps the
                // code field locked for it.
                state.setState(2);
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Data pelanggan gagal dibaca.", ex, this, logger);
            }
        }
    }

    public void doSave() {
        // A failed check leaves the data and the mode untouched; validateData has already shown
        // the reason, except when there is no row at all.
        if (!validateData()) {
            return;
        }
        try {
            bp.saveChanges();
            // Runs only after saveChanges succeeds, so the cached lists and the member list see
            // the stored data.
            refreshCachedList();
            UIMgr.showMessageDialog("Data pelanggan tersimpan.", this);
            // On failure the form stays in new or edit mode so the user can correct and save again.
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Data pelanggan gagal disimpan.", ex, this, logger);
        }
    }

    /**
     * An empty dataset fails silently. Each isNull check comes before getString, and the trim
     * makes a blank value count as empty; for example, a code of "  " trims to length 0 and is
     * rejected.
     */
    private boolean validateData() {
        if (bp.getDataSet().getRowCount() == 0) {
            return false;
        }
        if (bp.getDataSet().isNull("bpid") || bp.getDataSet().getString("bpid").trim().length() < 1) {
            UIMgr.showErrorDialog("Kode pelanggan harus diisi.");
            return false;
        }
        if (bp.getDataSet().isNull("bpname") || bp.getDataSet().getString("bpname").trim().length() < 1) {
            UIMgr.showErrorDialog("Nama pelanggan harus diisi.");
            return false;
        }
        return true;
    }

    public void doCancel() {
        // Drops the unposted edits of the current row. Going back to mode 0 locks the panel again.
        bp.getDataSet().cancel();
        state.setState(0);
    }

    public void doDelete() {
        // With no customer loaded, there is nothing to delete.
        if (bp.getDataSet().getRowCount() == 0) {
            return;
        }
        // The code is read before deleteRow, because afterwards the row is gone; it is needed for
        // the question and for reloading if the delete fails.
        String bpid = bp.getDataSet().getString("bpid");
        // Any answer other than yes, including closing the dialog, leaves the customer as it is.
        if (UIMgr.YesNo("Hapus pelanggan " + bpid + "?") != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            // The row is removed from the dataset first, and saveChanges then writes the deletion
            // to the database.
            bp.getDataSet().deleteRow();
            bp.saveChanges();
            refreshCachedList();
            state.setState(0);
            UIMgr.showMessageDialog("Pelanggan dihapus.", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Pelanggan gagal dihapus.", ex, this, logger);
            // If saving the deletion fails, the customer is read again by its code, so the form
            // shows the stored record in edit mode if it still exists.
            doEdit(bpid);
        }
    }

    /**
     * Names and price levels may have changed: the cached customer lists are dropped and the
     * member list is read again.
     */
    private void refreshCachedList() {
        // Called after both a save and a delete, and only when saveChanges succeeded.
        InstanceMgr.getInstance().notifyObservers();
        MemberList.getInstance().doLoadList();
    }

    /**
     * Returns this frame itself for callers that see it only as a BPForm.
     */
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Only the "state" property is handled, with its name compared case-insensitively; the
     * toolbar's other buttons are not changed here.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        if ("state".equalsIgnoreCase(property)) {
            // Modes 1 (new) and 2 (edit) unlock every input, and Edit is turned off because the
            // form is already editing.
            if (state.getState() == 1 || state.getState() == 2) {
                BUtil.setEnabledPanel(jFormBackgroundPanel1, true);
                jBToolbar1.setEnableEdit(false);
                // The code of a loaded customer stays locked, so its key cannot change.
                jBdbTextField1.setEnabled(state.getState() == 1);
            } else {
                // Any other mode, such as 0 after a save, cancel or delete, locks all inputs.
                BUtil.setEnabledPanel(jFormBackgroundPanel1, false);
                // Edit is enabled only while the code field shows text, so after cancelling an
                // empty new customer the Edit button stays off.
                jBToolbar1.setEnableEdit(jBdbTextField1.getText().length() > 0);
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTextField jBdbTextField1;
    private com.galdenix.lib.dbswing.JBdbTextField jBdbTextField2;
    private com.galdenix.lib.dbswing.JBdbTextField jBdbTextField3;
    private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
    private com.galdenix.bee.ui.myswing.JFormLabel jFormLabel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private JdbTextArea jdbTextArea1;
    // End of variables declaration//GEN-END:variables
}
