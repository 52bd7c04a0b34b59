/*
 * Provides an internal frame for keeping an item work order: one master record, with an item
 * chosen in pikItem1 and a note in jdbTextArea1, plus a detail table of items with a percentage
 * and a note. All of these are bound to the master and detail datasets of one ItemWOTrans. Toolbar
 * clicks call the do* methods, which act on trans and then set a value on the shared BdbState.
 * Each change of that value fires propertyChange, which enables or disables the inputs and the
 * toolbar buttons. No do* method touches the widgets itself, so the panel's look always follows
 * the state value set last.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beesalon.bl.ItemWOTrans;
import com.galdenix.beesalon.bl.procedure.spItemWO_Remove;
import com.galdenix.beesalon.swing.SPikItemService;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgItemWO;
import com.galdenix.beesalon.ui.abstraction.ItemWOForm;
import com.galdenix.beesalon.ui.formfactory.DlgItemWOFactory;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextArea;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The internal frame, which also listens to its own BdbState so that every state change the do*
 * methods make reaches propertyChange.
 */
public class FrmItemWorkOrder extends javax.swing.JInternalFrame
        implements ItemWOForm, PropertyChangeListener {

    /**
     * Shared mode value: 0 idle, 1 new, 2 edit. The toolbar reads it, and propertyChange reacts to
     * it.
     */
    private BdbState state = new BdbState();
    /**
     * Created as a field initializer, so its datasets already exist when initComponents binds
     * pikItem1, jdbTextArea1 and jBdbTable1 to them.
     */
    private ItemWOTrans trans = new ItemWOTrans();
    /**
     * Assigned only in doOpen, and replaced on every open with a fresh dialog from the factory.
     */
    private AbstractDlgItemWO dlg;
    /**
     * Runs in doVoid with the master woitemid before trans.Void is called.
     */
    private spItemWO_Remove spRemove = new spItemWO_Remove();
    private static Logger logger = LoggerFactory.getLogger(FrmItemWorkOrder.class);
    /**
     * Passed to the toolbar together with the default BAuthMgr.
     */
    private static final String OBJID = "999901";

    /**
     * The order matters: initComponents must create jBToolbar1 and the panel widgets before
     * initItemWO configures them and calls initPanel. initTable only needs trans, which the field
     * initializer has already built.
     */
    public FrmItemWorkOrder() {
        super();
        initComponents();
        initLang();
        initItemWO();
        initTable();
    }

    private void initItemWO() {

        jBToolbar1.setState(state);
        // The listener is registered before setState(0), so a change event from that call already
        // reaches propertyChange.
        state.addPropertyChangeListener("state", this);
        state.setState(0);

        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

        jdbTextArea1.setRows(5);

        // Called directly so that the inputs start disabled whether or not setState(0) produced a
        // change event.
        initPanel(false);
    }

    private void initLang() {
        setTitle("Item Work Order | Salon");
    }

    /**
     * Sets up the detail grid: woitemid is hidden, and the item code, item name, percentage and
     * note columns are shown with fixed widths and captions. The item name column is read-only, so
     * only the code, percentage and note are typed in.
     */
    private void initTable() {
        trans.getDataSetDetail().getColumn("woitemid").setVisible(0);
        trans.getDataSetDetail().getColumn("woditemid").setVisible(1);
        trans.getDataSetDetail().getColumn("woditemid").setWidth(8);
        // Gives the item code cell an editor that uses SPikItemService for lookup.
        trans.getDataSetDetail().getColumn("woditemid").setItemEditor(new BCellEditor(new SPikItemService()));
        trans.getDataSetDetail().getColumn("woditemid").setCaption("Kode Item");
        trans.getDataSetDetail().getColumn("woditemdesc").setVisible(1);
        trans.getDataSetDetail().getColumn("woditemdesc").setEditable(false);
        trans.getDataSetDetail().getColumn("woditemdesc").setWidth(20);
        trans.getDataSetDetail().getColumn("woditemdesc").setCaption("Nama Item");
        trans.getDataSetDetail().getColumn("woitemprc").setVisible(1);
        trans.getDataSetDetail().getColumn("woitemprc").setWidth(10);
        trans.getDataSetDetail().getColumn("woitemprc").setCaption("Prosentase(%)");
        trans.getDataSetDetail().getColumn("itemwodnote").setVisible(1);
        trans.getDataSetDetail().getColumn("itemwodnote").setWidth(30);
        trans.getDataSetDetail().getColumn("itemwodnote").setCaption("Keterangan");
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        pikItem1 = new PikItem();
        jScrollPane2 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jFormLabel1 = new JFormLabel();
        jBStatusbar1 = new JBStatusbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Delete, print and refresh start disabled, and their listener methods below are empty, so
        // these buttons do nothing from this form.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        // Each active toolbar event goes through a generated handler to the matching do* method.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setHorizontalAlignment(JLabel.RIGHT);
        jLabel3.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jLabel3.text")); // NOI18N

        jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel4.setHorizontalAlignment(JLabel.RIGHT);
        jLabel4.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jLabel4.text")); // NOI18N

        // The bound master column name comes from the resource bundle. Renaming the column means
        // editing the bundle entry, not this line.
        pikItem1.setColumnName(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.pikItem1.columnName")); // NOI18N
        pikItem1.setDataSet(trans.getDataSetMaster());
        pikItem1.setOpaque(false);

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        // Binds the note area to the master dataset, in the same way as pikItem1.
        jdbTextArea1.setColumnName(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jdbTextArea1.columnName")); // NOI18N
        jdbTextArea1.setDataSet(trans.getDataSetMaster());
        jScrollPane2.setViewportView(jdbTextArea1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(286, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The grid edits the detail dataset directly. The key listener adds the F1 lookup in
        // jBdbTable1KeyPressed.
        jBdbTable1.setDataSet(trans.getDataSetDetail());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                .addContainerGap())
        );

        jFormLabel1.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jFormLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the preferred sizes the GroupLayouts give.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * F1 opens the item lookup only when the master dataset has at least one row, so lookups
     * without a started or loaded work order are ignored. A null instance ends the handler.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1 && trans.getDataSetMaster().getRowCount() > 0) {
            DlgItemService dlg = DlgItemService.getInstance();
            if (dlg == null) return;

            dlg.setVisible(true);
            // The selection is read right after setVisible returns. A null result leaves the
            // current detail row as it is.
            String retval = dlg.getSelectedID();

            if (retval != null) {
                // Writes the chosen ID into woditemid of the current detail row only. Other rows
                // are not touched.
                trans.getDataSetDetail().setString("woditemid", retval);
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Runs on every change of the "state" property. States 1 and 2 unlock the inputs and disable
     * Edit. Any other value, including 0, locks them.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            // 1 = new, 2 = edit
            if (state.getState() == 2 ||
                    state.getState() == 1) {
                // This first enables every input, pikItem1 included. The branches below then
                // disable pikItem1 again in edit mode, so the order of these calls must be kept.
                initPanel(true);
                if (state.getState() == 1) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                    // In new mode the master item can be picked. Void and print stay off because
                    // nothing is saved yet to void.
                    pikItem1.setEnabled(true);
                } else {
                    jBToolbar1.setEnableVoid(true);
                    // In edit mode the master item is fixed and only the note and details can
                    // change. Void is offered here, which is the only state where doVoid can be
                    // reached from the toolbar.
                    pikItem1.setEnabled(false);
                }
                jBToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                // Edit is turned back on only when pikItem1 shows a description. After doSave,
                // doCancel or doVoid this depends on what the master dataset still holds.
                if (pikItem1.getDescription() != null) {
                    jBToolbar1.setEnableEdit(true);
                }
            }
        }
    }

    /**
     * Turns the background panel, the master inputs and the detail grid on or off together. The
     * toolbar buttons are left as they are.
     */
    private void initPanel(boolean b) {
        jFormBackgroundPanel1.setEnabled(b);
        pikItem1.setEnabled(b);
        jdbTextArea1.setEnabled(b);
        jPanel1.setEnabled(b);
        jBdbTable1.setEnabled(b);
    }

    /**
     * Starts a blank record in trans and then enters state 1. If New throws, the error dialog is
     * shown and the state is left unchanged, so the panel stays as it was.
     */
    @Override
    public void doNew() {
        try {
            ScreenManager.setCursorThinking(this);
            trans.New();

            state.setState(1);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal", ex, this, logger);
        } finally {
            // Restores the cursor whether New succeeded or failed.
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Lets the user choose an existing work order. If the dialog returns a null ID (nothing
     * chosen), nothing is loaded and the state is unchanged.
     */
    public void doOpen() {
        dlg = DlgItemWOFactory.getDefault().getDialog();
        dlg.setVisible(true);

        String retval = dlg.getSelectedID();

        if (null != retval) {
            // Loading and the switch to edit mode are handled by doEdit(String).
            doEdit(retval);
        }
    }

    /**
     * Reloads the record whose woitemid is in the current master row. Example: after a save of
     * work order "A1", pressing Edit calls LoadID("A1") and returns to state 2.
     */
    public void doEdit() {
        doEdit(trans.getDataSetMaster().getString("woitemid"));
    }

    @Override
    public void doEdit(String woitemid) {
        try {
            ScreenManager.setCursorThinking(this);
            trans.LoadID(woitemid);

            state.setState(2);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Saves the master and the details through trans. Unlike the other actions, it does not switch
     * to the busy cursor.
     */
    public void doSave() {
        try {
            trans.Save();
            // Reached only when Save does not throw. On failure the form stays in state 1 or 2
            // with the user's data, so it can be corrected and saved again.
            state.setState(0);

            // Shown only after the state change, so the panel is already locked when the message
            // appears.
            UIMgr.showMessageDialog("Saved, OK !", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal", ex, this, logger);
        }
    }

    /**
     * Drops unsaved changes in trans and returns to idle. If Cancel throws, the error is shown and
     * the state is not changed.
     */
    public void doCancel() {
        try {
            trans.Cancel();
            state.setState(0);

        } catch (Exception ex) {
            UIMgr.showErrorDialog("Cancel Gagal", ex, this, logger);
        }
    }

    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Voids the loaded work order. The remove procedure runs first with the master woitemid. If it
     * throws, trans.Void is never called and the form stays in edit mode.
     */
    public void doVoid() {
        try {
            ScreenManager.setCursorThinking(this);
            spRemove.execute(trans.getDataSetMaster().getString("woitemid"));
            trans.Void();
            // Reached only when both the procedure and Void succeed. propertyChange then locks the
            // panel.
            state.setState(0);

            UIMgr.showMessageDialog("Void, OK !", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Void Gagal", ex, this, logger);
        } finally {
            // Restores the cursor on every path, including failure after the error dialog.
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setTransState(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gives callers that see this frame through ItemWOForm the frame itself, for example to add it
     * to a desktop.
     */
    public JInternalFrame getFormComponent() {
        return this;
    }

    public BTrans getTrans() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBStatusbar jBStatusbar1;
    /**
     * Holds the shared BdbState and the object ID set in initItemWO. propertyChange switches its
     * buttons on and off.
     */
    private JBToolbar jBToolbar1;
    /**
     * Bound to the detail dataset of trans, and enabled or disabled together with the master
     * inputs by initPanel.
     */
    private JBdbTable jBdbTable1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JdbTextArea jdbTextArea1;
    /**
     * Edits the master item column. Its description also decides whether Edit is offered in idle
     * state.
     */
    private PikItem pikItem1;
    // End of variables declaration//GEN-END:variables
}
