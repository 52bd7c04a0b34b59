/*
 * Pick list of down payments: the rows of DPListSalon (paid type RCV for sales orders, PAY for
 * purchase orders), narrowed to one business partner by filterBPID and, after filterActive, to
 * those with a balance left. The list is reloaded each time the dialog is shown. OK, Enter and a
 * double click return the current row's dpid through getSelectedID.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.beesalon.bl.DPListSalon;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;
import java.util.TooManyListenersException;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgDownPaymentSalon extends JBDialog {

    /**
     * Used for the row-filter warning and for the error dialog when loading fails.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgDownPaymentSalon.class);

    /**
     * MODE_SO lists the down payments received from customers, MODE_PO those paid to suppliers.
     */
    public enum DP_MODE {
        MODE_SO, MODE_PO
    }

    /**
     * The list starts in sales-order mode; setDPMode switches it together with dpMode.
     */
    private DPListSalon dpList = new DPListSalon(DPListSalon.DP_MODE.SO_DP);
    private DP_MODE dpMode = DP_MODE.MODE_SO;
    /**
     * Once filterActive sets this to true, no method here sets it back to false.
     */
    private boolean activeOnly = false;
    /**
     * null means the list is not narrowed to any partner; DPFilter and loadBPDPIDs both check it.
     */
    private String bpid = null;
    /**
     * dpid values of the business partner set by filterBPID, read again on every load.
     */
    private final Set<Long> bpDPIDs = new HashSet<Long>();
    /**
     * A single filter instance is kept so that every load attaches the same listener object.
     */
    private final DPFilter dpFilter = new DPFilter();

    public DlgDownPaymentSalon() {
        super(ScreenManager.getParent(), "Uang Muka");
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    private void initLang() {
        setTitle("Daftar Uang Muka");
        // The F1 and F2 captions are blanked because this dialog overrides only f5Action.
        jBStatusbarDialog1.setCaptF1("");
        jBStatusbarDialog1.setCaptF2("");
    }

    public DP_MODE getDPMode() {
        return dpMode;
    }

    public void setDPMode(DP_MODE mode) {
        this.dpMode = mode;
        // The dialog's own MODE_PO maps to PO_DP and every other value maps to SO_DP, so dpList
        // and dpMode always agree.
        dpList.setDPMode(mode == DP_MODE.MODE_PO ? DPListSalon.DP_MODE.PO_DP : DPListSalon.DP_MODE.SO_DP);
    }

    /**
     * From now on only down payments with a balance left are listed.
     */
    public void filterActive() {
        activeOnly = true;
    }

    /**
     * From now on only the down payments of this business partner are listed; null lists all.
     */
    public void filterBPID(String bpid) {
        this.bpid = bpid;
    }

    public DataSet getDataSet() {
        return dpList.getDataSet();
    }

    @Override
    public void setVisible(boolean visible) {
        // The list is loaded only when a hidden dialog is shown; calling it again while it is open
        // does not reload.
        if (visible && !isVisible()) {
            doLoad();
        }
        super.setVisible(visible);
    }

    /**
     * Reloads the list with the current mode and filters.
     */
    public void doLoad() {
        try {
            // The partner's dpids must be read before refilter runs, because DPFilter checks each
            // row against bpDPIDs.
            loadBPDPIDs();
            dpList.load();
            DataSet ds = dpList.getDataSet();
            // Hiding dpid takes it out of the grid but keeps it in the data set, where DPFilter
            // and doSelect still read it.
            ds.getColumn("dpid").setVisible(0);
            try {
                // A data set takes only one row filter listener. When adding fails, the warning is
                // logged and loading continues to refilter.
                ds.addRowFilterListener(dpFilter);
            } catch (TooManyListenersException ex) {
                logger.warn("row filter already set", ex);
            }
            // refilter runs the row filter again on the freshly loaded rows, so the current bpid
            // and activeOnly settings apply.
            ds.refilter();
            jBdbTable1.setDataSet(ds);
        } catch (Exception ex) {
            // Any failure, whether in the dpid query or in dpList.load, ends here with the error
            // shown over this dialog.
            UIMgr.showErrorDialog("Daftar uang muka gagal dimuat.", ex, this, logger);
        }
    }

    private void loadBPDPIDs() throws Exception {
        // The set is emptied first, so a partner set by an earlier filterBPID leaves no ids
        // behind; with bpid null the set stays empty and is not used.
        bpDPIDs.clear();
        if (bpid == null) {
            return;
        }
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        try (PreparedStatement ps = conn.prepareStatement("SELECT dpid FROM dp WHERE bpid = ?")) {
            ps.setString(1, bpid);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    bpDPIDs.add(rs.getLong(1));
                }
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window by its frame disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText("Pilih uang muka yang dipakai:");

        jBdbTable1.setEditable(false);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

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
                    .add(jLabel1)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(btnOK1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOK1)
                    .add(btnCancel1))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        doSelect();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            doSelect();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            // The Enter key is consumed so the table does not also act on it, for example by
            // moving to the next row, before the selection is taken.
            evt.consume();
            doSelect();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Returns the current row's dpid; with no row listed nothing is chosen.
     */
    public void doSelect() {
        DataSet ds = dpList.getDataSet();
        if (ds == null || !ds.isOpen() || ds.getRowCount() == 0) {
            UIMgr.showErrorDialog("Tidak ada uang muka yang bisa dipilih.");
            return;
        }
        // dpid is read as a long and passed back as text, so 42 becomes "42"; the caller has to
        // parse it back.
        setSelectedID(String.valueOf(ds.getLong("dpid")));
        OK();
    }

    @Override
    protected void f5Action() {
        doLoad();
    }

    /**
     * Shows a row when it belongs to the chosen partner (if one is set) and, with filterActive,
     * when its balance is above zero.
     */
    private class DPFilter implements RowFilterListener {

        public void filterRow(ReadRow row, RowFilterResponse response) {
            if (bpid != null) {
                Object dpid = row.getObject("dpid");
                // A row is hidden when its dpid is null or does not belong to the partner. With
                // bpid set and no rows found for it, bpDPIDs is empty and every row is hidden.
                if (dpid == null || !bpDPIDs.contains(((Number) dpid).longValue())) {
                    response.ignore();
                    return;
                }
            }
            if (activeOnly) {
                BigDecimal bal = (BigDecimal) row.getObject("dpbal");
                // A null, zero or negative balance hides the row; for example a dpbal of 0 is
                // hidden and 150000 is shown.
                if (bal == null || bal.signum() <= 0) {
                    response.ignore();
                    return;
                }
            }
            response.add();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
