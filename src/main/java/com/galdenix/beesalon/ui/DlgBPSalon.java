/*
 * Lists the customers in a table and lets the user pick one, passing its bpid back through the
 * inherited setSelectedID and OK. The list is read again each time the dialog opens, so customers
 * added since show up. F1 narrows it once by a name typed in DlgFindBPName, F2 by a code typed in
 * DlgFindKode, F5 and toolbar Refresh reload it unfiltered. Double-click, Enter, OK and toolbar
 * Edit return the current row's bpid; toolbar New closes the dialog and opens the customer form
 * on a new customer.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.DlgFindBPName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBPSalon extends AbstractBPDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgBPSalon.class);
    /**
     * The listed customers, filled by LoadTable.
     */
    private TableDataSet tds = new TableDataSet();
    /**
     * One-shot name filter, set by f1Action for a single LoadTable and cleared right after.
     */
    private String bpname = null;
    /**
     * One-shot code filter, set and cleared by f2Action in the same way.
     */
    private String id = null;
    private static final String OBJID = "ALWAYS";
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JScrollPane jScrollPane1;

    /**
     * The three init steps run in this order because initComponents binds jBdbTable1 to tds, so
     * tds needs its columns first, and initForm works on the toolbar and table that initComponents
     * creates.
     */
    public DlgBPSalon() {
        setTitle("Daftar Pelanggan");
        initDataSet();
        initComponents();
        ScreenManager.setCenter(this);
        initForm();
    }

    private void initDataSet() {
        // LoadTable builds each row as an array in this same column order (bpid, bpname, bpaddr,
        // birth), so a column added or moved here needs the same change there.
        Column[] cols = {
            new Column("bpid", "Kode", Variant.STRING),
            new Column("bpname", "Nama Pelanggan", Variant.STRING),
            new Column("bpaddr", "Alamat", Variant.STRING),
            new Column("birth", "Tgl. Lahir", Variant.DATE)
        };
        cols[0].setWidth(10);
        cols[1].setWidth(22);
        cols[2].setWidth(25);
        cols[3].setWidth(10);
        // The grid is only for picking a customer, so no cell can be edited.
        for (Column c : cols) {
            c.setEditable(false);
        }
        tds.setColumns(cols);
        // The data set is opened empty so the table can be bound to it before the first LoadTable
        // runs.
        tds.open();
    }

    private void initForm() {
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // The customer table is the component given first focus, so Enter and the arrow keys work
        // on the list straight away.
        setTopFocusComponent(jBdbTable1);
    }

    /**
     * Reads the list afresh before the dialog shows.
     */
    public void setVisible(boolean visible) {
        // Only a hidden-to-shown change reloads; calling setVisible(true) on an open dialog, or
        // setVisible(false), reads nothing.
        if (visible && !isVisible()) {
            LoadTable();
        }
        super.setVisible(visible);
    }

    /**
     * bpname must hold the typed text before LoadTable runs, because LoadTable reads the field
     * rather than taking a parameter; when the search is cancelled the list is left as it was.
     */
    protected void f1Action() {
        DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
        dlgFindBPName.setVisible(true);
        bpname = dlgFindBPName.getSelectedID();
        if (!dlgFindBPName.isCancel()) {
            LoadTable();
        }
        // The name is cleared afterwards so that F5, toolbar Refresh and the next opening of the
        // dialog all read the full list.
        bpname = null;
    }

    /**
     * This works like f1Action but for the code: id is set, used by a single LoadTable, then
     * cleared.
     */
    protected void f2Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setVisible(true);
        id = dlgFindKode.getSelectedID();
        if (!dlgFindKode.isCancel()) {
            LoadTable();
        }
        id = null;
    }

    protected void f5Action() {
        LoadTable();
    }

    /**
     * Reads bp, narrowed by the one-shot name or code text, which go in as parameters.
     */
    private void LoadTable() {
        // Because f1Action and f2Action each clear their own field, at most one of the two filters
        // is active for a given load.
        StringBuffer query = new StringBuffer("SELECT bpid, bpname, bpaddr, birth FROM bp");
        StringBuffer filter = new StringBuffer();
        List<String> params = new ArrayList<>();
        // Blank or whitespace-only text adds no condition. For example, bpname " ani " becomes
        // "%ani%", which matches the name anywhere, while a code "C01" becomes "C01%", which
        // matches codes starting with it; ILIKE ignores case in both.
        if (bpname != null && bpname.trim().length() > 0) {
            JBSQL.ANDFilter(filter, "bpname ILIKE ?");
            params.add("%" + bpname.trim() + "%");
        }
        if (id != null && id.trim().length() > 0) {
            JBSQL.ANDFilter(filter, "bpid ILIKE ?");
            params.add(id.trim() + "%");
        }
        JBSQL.setWHERE(query, filter);
        // Sorting by name and then by code keeps customers with the same name in a fixed order.
        JBSQL.setORDERBY(query, "bpname, bpid");

        List<Object[]> rows = new ArrayList<>();
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement(query.toString())) {
            // JDBC parameter indexes start at 1 and follow the order in which the conditions were
            // added, so params.get(0) fills the first "?".
            for (int i = 0; i < params.size(); i++) {
                ps.setString(i + 1, params.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // The getString and getDate positions follow the SELECT list order.
                    rows.add(new Object[] {rs.getString(1), rs.getString(2), rs.getString(3),
                        rs.getDate(4)});
                }
            }
        } catch (Exception ex) {
            // On a failed read the method returns before loadRows, so the table keeps the rows it
            // already showed.
            UIMgr.showErrorDialog("Daftar pelanggan gagal dibaca.", ex, this, logger);
            return;
        }
        // Rows are gathered in a list first, so the data set is only touched after the statement
        // and result set have closed without error.
        tds.loadRows(rows);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window only hides it, so the same dialog can be shown again and setVisible
        // reloads the list at that point.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // The table stays bound to this one data set; LoadTable refills tds instead of binding a
        // new one.
        jBdbTable1.setDataSet(tds);
        jBdbTable1.setEditable(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter chooses the row instead of moving to the next one.
        jBdbTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "pilih");
        // Enter, a double click, OK and toolbar Edit all end in choose(), so the way a customer is
        // returned is decided in one place.
        jBdbTable1.getActionMap().put("pilih", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                choose();
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                choose();
            }
        });

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Cancel();
            }
        });

        // Only New, Edit and Refresh have handlers below; the toolbar buttons for the other
        // actions are switched off.
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            // Left empty because the matching buttons are disabled above.
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                choose();
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                LoadTable();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog from the layout preferences; the 560 by 300 sizes given to the
        // scroll pane set its starting size.
        pack();
    }// </editor-fold>

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // A single click only moves the current row; a double click picks that row.
        if (evt.getClickCount() == 2) {
            choose();
        }
    }

    /**
     * Returns the bpid of the current row; with an empty list nothing happens.
     */
    private void choose() {
        if (tds.getRowCount() == 0) {
            return;
        }
        // The id is stored before OK() so that whoever opened the dialog can read it through
        // getSelectedID once the dialog closes.
        setSelectedID(tds.getString("bpid"));
        OK();
    }

    /**
     * Closes the dialog first, then opens the customer form on a new customer.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        // The dialog is closed as cancelled first, so the caller gets no bpid back; the new form
        // is added to the main frame before doNew puts it into new-record mode.
        Cancel();
        FrmBussinessPartnerSalon f = new FrmBussinessPartnerSalon();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }
}
