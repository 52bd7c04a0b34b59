/*
 * Lists the customers (business partners) in a grid, filtered by a name or code text, by members
 * only (price level 1, as MemberList holds them) and by a birthday period whose day and month are
 * matched through SalonHelp.ANDFilterAnniversary on birth. Double-click, Enter or toolbar Edit
 * opens the chosen customer in the customer form; toolbar New opens that form on a new customer;
 * Refresh and F5 reload the list with the current filters.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;
import com.galdenix.beesalon.bl.procedure.SalonHelp;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * As a BrowseBPForm this frame also offers the public doRefresh and doOpenSelected, so other code
 * can reload the list or open the current row the same way the toolbar, keys and mouse do; tds is
 * the one store the grid and both methods share.
 */
public class FrmBPExpressSalon extends javax.swing.JInternalFrame implements BrowseBPForm {

    /**
     * Passed to UIMgr.showErrorDialog when LoadTable cannot read the list, so the failure is both
     * shown and logged.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBPExpressSalon.class);
    /**
     * The listed customers, filled by LoadTable.
     */
    private TableDataSet tds = new TableDataSet();
    /**
     * Object id given to jBToolbar1 in initForm, together with the default BAuthMgr.
     */
    private static final String OBJID = "ALWAYS";

    public FrmBPExpressSalon() {
        // With no key the first load applies no name or code text filter.
        this(null);
    }

    /**
     * @param key a name or code text the list opens filtered by; null or empty lists everyone
     */
    public FrmBPExpressSalon(String key) {
        // The order matters: initDataSet gives tds its columns before initComponents binds the
        // grid to tds, initKeyStroke needs the root pane and jBdbTable1 that initComponents
        // creates, and the key text and the period must be set before LoadTable reads them for the
        // first load.
        initDataSet();
        initComponents();
        initLang();
        initForm();
        initPeriode();
        initKeyStroke();
        // Only a non-null key is written into the field; LoadTable trims the text, so an empty key
        // or one of spaces alone adds no name or code filter either.
        if (key != null) {
            jTextField1.setText(key);
        }
        LoadTable();
    }

    private void initDataSet() {
        // LoadTable builds each row as an Object array in this same order: code, name, address,
        // birth date as a DATE, then the member text, and the names match the aliases of its
        // SELECT.
        Column[] cols = {
            new Column("bpid", "Kode", Variant.STRING),
            new Column("bpname", "Nama Pelanggan", Variant.STRING),
            new Column("bpaddr", "Alamat", Variant.STRING),
            new Column("birth", "Tgl. Lahir", Variant.DATE),
            new Column("member", "Member", Variant.STRING)
        };
        cols[0].setWidth(10);
        cols[1].setWidth(25);
        cols[2].setWidth(30);
        cols[3].setWidth(10);
        cols[4].setWidth(7);
        // Every column is read-only, like the grid itself, because the list is only used to find
        // and open customers, not to edit them.
        for (Column c : cols) {
            c.setEditable(false);
        }
        tds.setColumns(cols);
        // The set is opened here, still empty, so the grid bound to it in initComponents already
        // has columns before the first LoadTable fills it.
        tds.open();
    }

    private void initLang() {
        this.setTitle("Daftar Pelanggan");
    }

    private void initForm() {
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    private void initPeriode() {
        // The birthday filter is off until its box is ticked; the period starts as this month.
        jBPeriode1.setShowUsePeriodCheck(true);
        jBPeriode1.setPeriodCheck(false);
        UIMgr.setPeriode(jBPeriode1, UIMgr.PERIODE_MONTH);
    }

    private void initKeyStroke() {
        // F5 is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it reloads from any focused
        // component of this frame, not only from the grid.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false), "F5");
        getRootPane().getActionMap().put("F5", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doRefresh();
            }
        });
        // Enter in the grid opens the customer instead of moving to the next row.
        jBdbTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "buka");
        // This binding sits on the grid, so Enter opens a customer only while the grid or
        // something inside it has focus; Enter in the name or code field still runs that field's
        // own search.
        jBdbTable1.getActionMap().put("buka", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doOpenSelected();
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jFormBackgroundPanel1 = new com.galdenix.bee.ui.myswing.JFormBackgroundPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jBPeriode1 = new com.galdenix.lib.dbswing.JBPeriode();
        jCheckBox1 = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jLabel3 = new javax.swing.JLabel();
        jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Of the actions the listener below knows, New, Edit and Refresh are the ones not disabled
        // here and the only ones with a handler; the other callbacks are empty.
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        jFormBackgroundPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Nama/Kode:");

        jTextField1.setColumns(20);
        // Enter in the name or code field reloads at once, like the Cari button.
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoadTable();
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Ulang Tahun:");

        // The member box has no listener of its own; ticking it changes the list only at the next
        // reload through Cari, Enter in the text field, toolbar Refresh or F5.
        jCheckBox1.setText("Member saja");
        jCheckBox1.setOpaque(false);

        jButton1.setText("Cari");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoadTable();
            }
        });

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, jLabel2, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                    .add(jTextField1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jCheckBox1))
                .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                    .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jButton1)))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel1)
                .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCheckBox1))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                .add(jLabel2)
                .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jButton1))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The grid shows tds directly, so what LoadTable puts into tds with loadRows is what the
        // user sees.
        jBdbTable1.setDataSet(tds);
        jBdbTable1.setEditable(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        // Starts at zero and is rewritten by LoadTable after each successful read with the number
        // of rows, e.g. "12 pelanggan".
        jLabel3.setText("0 pelanggan");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .add(jLabel3))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        // Each New opens a separate customer form; nothing reloads this list afterwards, so a
        // customer saved there shows up here only after Refresh, F5 or a new search.
        FrmBussinessPartnerSalon f = new FrmBussinessPartnerSalon();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doOpenSelected();
    }

    /**
     * Toolbar Refresh, F5 and doRefresh all end in LoadTable with whatever the filters hold at
     * that moment, including a member box ticked since the last search.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Only a click count of exactly two opens the row; a third quick click has count 3 and
        // does not open a second form.
        if (evt.getClickCount() == 2) {
            doOpenSelected();
        }
    }

    /**
     * Reloads the list with the current filters.
     */
    public void doRefresh() {
        LoadTable();
    }

    /**
     * Opens the customer of the current row in a customer form, in edit mode.
     */
    public void doOpenSelected() {
        // With no rows there is no current row to read bpid from, so Edit, Enter or a double click
        // on an empty list does nothing.
        if (tds.getRowCount() == 0) {
            return;
        }
        FrmBussinessPartnerSalon f = new FrmBussinessPartnerSalon();
        ScreenManager.getMainFrame().addInternalFrame(f);
        // The code is read from the current row of tds; every call opens a new form, even for a
        // customer that is already open in another one.
        f.doEdit(tds.getString("bpid"));
    }

    /**
     * Reads bp with the name or code text (a parameter), the member box and the birthday period.
     */
    private void LoadTable() {
        // The member column is computed in SQL: 'Ya' when prclvlid is '1', an empty string
        // otherwise, so a customer at price level 2 gets a blank cell.
        StringBuffer query = new StringBuffer("SELECT bpid, bpname, bpaddr, birth, "
                + "CASE WHEN prclvlid = '1' THEN 'Ya' ELSE '' END AS member FROM bp");
        StringBuffer filter = new StringBuffer();
        List<String> params = new ArrayList<>();
        String text = jTextField1.getText().trim();
        // Only non-blank text adds a filter; it is wrapped in % on both ends and added twice, once
        // per placeholder, e.g. "ani" becomes "%ani%" for both bpname and bpid, matched without
        // regard to case by ILIKE.
        if (text.length() > 0) {
            JBSQL.ANDFilter(filter, "bpname ILIKE ? OR bpid ILIKE ?");
            params.add("%" + text + "%");
            params.add("%" + text + "%");
        }
        if (jCheckBox1.isSelected()) {
            // The members as MemberList reads them.
            JBSQL.ANDFilter(filter, "prclvlid = '1'");
        }
        // The birthday clause is added after the text and member clauses whatever the state of the
        // period's check box; SalonHelp decides what, if anything, it adds, and it gets no
        // parameter list.
        SalonHelp.ANDFilterAnniversary(filter, "birth", jBPeriode1);
        // WHERE and ORDER BY are set only once all clauses are in the filter; sorting by name and
        // then code keeps customers with the same name in a fixed order.
        JBSQL.setWHERE(query, filter);
        JBSQL.setORDERBY(query, "bpname, bpid");

        // Rows are collected in this list first, so a failed read leaves the previous rows and the
        // count label untouched; tds is replaced only after the whole result set was read.
        List<Object[]> rows = new ArrayList<>();
        // Statement and result set are closed by try-with-resources; the connection itself comes
        // from BDM and is not closed here.
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement(query.toString())) {
            // Values are bound in the order they were added, with JDBC's 1-based index, which is
            // the order of the two ? marks of the text filter, the only clause that adds to
            // params.
            for (int i = 0; i < params.size(); i++) {
                ps.setString(i + 1, params.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rows.add(new Object[] {rs.getString(1), rs.getString(2), rs.getString(3),
                        rs.getDate(4), rs.getString(5)});
                }
            }
        } catch (Exception ex) {
            // Any failure, from SQL or elsewhere, is shown in a dialog and logged, then the method
            // returns before tds or the label are changed.
            UIMgr.showErrorDialog("Daftar pelanggan gagal dibaca.", ex, this, logger);
            return;
        }
        tds.loadRows(rows);
        // The count is that of the rows just loaded, e.g. 0 pelanggan when no customer matches the
        // filters.
        jLabel3.setText(rows.size() + " pelanggan");
    }

    /**
     * Returns this frame itself for callers that see it only as a BrowseBPForm.
     */
    public JInternalFrame getFormComponent() {
        return this;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.lib.dbswing.JBPeriode jBPeriode1;
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JButton jButton1;
    private javax.swing.JCheckBox jCheckBox1;
    private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
}
