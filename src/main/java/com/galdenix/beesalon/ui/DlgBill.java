/*
 * Lists bill rows in a table and lets the user pick one, passing its billno back through the
 * inherited setSelectedID and OK. The constructor builds the widgets, sets a default period and an
 * empty combo, binds F1 and F2, and calls LoadTable. LoadTable builds a SELECT over bill
 * left-joined to srep, filtered by the period, the srep picker, the appointment combo and optional
 * one-shot name or bill-number text, then opens it into the static qds. The table reads qds
 * through dsv. Double-click, Enter, OK and toolbar Edit all return the current row's billno, while
 * toolbar New closes the dialog and opens an appointment form.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.DlgFindBPName;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgBill;
import com.galdenix.beesalon.ui.abstraction.MakeAppointmentForm;
import com.galdenix.beesalon.ui.formfactory.MakeAppointmentFormFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

public class DlgBill extends AbstractDlgBill {

    /**
     * Static result set shared by every DlgBill instance; LoadTable closes, re-queries and reopens
     * it on each reload.
     */
    private static QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the table is bound to, so a reload only has to re-point this
     * view rather than rebind the table.
     */
    private static DataSetView dsv = new DataSetView();
    private static DlgBill singleton = null;
    /**
     * One-shot customer-name filter: set by f1Action for a single LoadTable and reset to null
     * right after, so later reloads don't keep it.
     */
    private String bpname = null;
    /**
     * One-shot bill-number filter, set and cleared by f2Action in the same way as bpname.
     */
    private String id = null;
    /**
     * F1 with no modifiers, fired on key press because the onKeyRelease flag is false; bound in
     * initKeyStroke.
     */
    private javax.swing.KeyStroke kF1 = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0, false);
    private javax.swing.KeyStroke kF2 = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0, false);
    /**
     * Object id passed to the toolbar together with the default auth manager in initForm.
     */
    private static final String OBJID = "999904";
    private BCboComboBox bCboComboBox1;
    private BtnCancel btnCancel2;
    private BtnOK btnOK2;
    private JBPeriode jBPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private PikSrep pikSrep1;

    // <editor-fold defaultstate="collapsed" desc="Creator">
    public DlgBill() {
        // The order matters: initComponents must run first because every later step touches its
        // widgets. initCombo must run before LoadTable so the first load has no appointment
        // filter.
        super(ScreenManager.getParent(), "Bill");
        initComponents();
        ScreenManager.setCenter(this);
        initPeriode();
        initCombo();
        initKeyStroke();
        initForm();
        LoadTable();
    }

    /**
     * Lazily creates one shared dialog on first call; synchronized so two threads can't both see
     * null and build two instances.
     */
    public static synchronized DlgBill getInstance() {
        if (singleton == null) {
            singleton = new DlgBill();
        }

        return singleton;
    }

    private void initPeriode() {
      // Adds seven days in milliseconds to the current date: 7 × 86,400,000 = 604,800,000, which
      // still fits in int arithmetic before widening. If today is the 1st, the period ends on the
      // 8th, so the default list also takes in the coming week.
      long l = BHelp.getCurrentDate().getTime() + (7 * (24 * 60 * 60 * 1000));
      jBPeriode1.setEndDate(new Date(l));
    }

    private void initCombo() {
      // Index -1 matches neither branch in LoadTable, so neither appointment nor walk-in filtering
      // is applied.
      bCboComboBox1.setSelectedIndex(-1);
    }
    private void initForm() {
      jBToolbar1.setObjid(OBJID);
      jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Keystroke">
    private void initKeyStroke() { // Inisialisasi Action Untuk Keystroke
        // Wraps f1Action in an Action so the root pane's input and action maps can trigger it.
        Action actF1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };
        Action actF2 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                f2Action();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes F1 fire whichever child component has focus, including the
        // table. The "F1" string only links this input-map entry to the action-map entry below.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(kF1, "F1");

        getRootPane().getActionMap().put("F1", actF1);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(kF2, "F2");

        getRootPane().getActionMap().put("F2", actF2);
    }

    protected void f1Action() {
        // Drops this dialog's always-on-top flag so the finder dialog can appear above it.
        setAlwaysOnTop(false);
        DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
        dlgFindBPName.setVisible(true);
        dlgFindBPName.setAlwaysOnTop(true);
        // The selection is read right after setVisible returns and stored in bpname only for the
        // LoadTable call below. If the finder was cancelled, no reload happens, and bpname is
        // cleared either way.
        bpname = dlgFindBPName.getSelectedID();
        if (!dlgFindBPName.isCancel()) {
            LoadTable();
        }
        // Clearing here means a later F5 or toolbar refresh reloads without the name filter.
        bpname = null;
    }

    /**
     * Same flow as f1Action, but it uses the bill finder and fills id, which LoadTable matches
     * against billno.
     */
    protected void f2Action() {
        setAlwaysOnTop(false);
        DlgFindBill dlgFindBill = DlgFindBill.getInstance();
        dlgFindBill.setVisible(true);
        dlgFindBill.setAlwaysOnTop(true);
        id = dlgFindBill.getSelectedID();
        if (!dlgFindBill.isCancel()) {
            LoadTable();
        }
        id = null;
    }

    /**
     * Reloads with the current period, picker and combo filters. bpname and id are always null
     * outside f1Action and f2Action, so text filters never apply here.
     */
    protected void f5Action() {
        LoadTable();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Table">
    public void initTable() {
        // Makes every returned column read-only first, so columns not named below can't be edited
        // either.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        // Column names must match the SELECT list and aliases in LoadTable, such as arrive and
        // leave from the CASTs. Renaming one there without changing it here breaks this lookup.
        qds.getColumn("billno").setVisible(1);
        qds.getColumn("billno").setWidth(10);
        qds.getColumn("billno").setCaption("No. Bill");

        qds.getColumn("bpname").setVisible(1);
        qds.getColumn("bpname").setWidth(18);
        qds.getColumn("bpname").setCaption("Nama Pelanggan");

        qds.getColumn("srepname").setVisible(1);
        qds.getColumn("srepname").setWidth(18);
        qds.getColumn("srepname").setCaption("Kapster");

        qds.getColumn("billdate").setVisible(1);
        qds.getColumn("billdate").setWidth(11);
        qds.getColumn("billdate").setCaption("Tanggal");

        qds.getColumn("arrive").setVisible(1);
        qds.getColumn("arrive").setWidth(10);
        qds.getColumn("arrive").setCaption("Jam Datang");

        qds.getColumn("leave").setVisible(1);
        qds.getColumn("leave").setWidth(10);
        qds.getColumn("leave").setCaption("Jam Selesai");

        // The widths are relative units set per column. The seven values here add up to 85.
        qds.getColumn("billtotal").setVisible(1);
        qds.getColumn("billtotal").setWidth(8);
        qds.getColumn("billtotal").setCaption("Total");


    }

    /**
     * Must be called after initComponents, because it reads jBPeriode1, pikSrep1 and
     * bCboComboBox1.
     */
    private void LoadTable() {
        // The time columns are cast to VARCHAR and aliased, so the table shows them as text under
        // the names arrive and leave.
        StringBuffer query =
                new StringBuffer("SELECT billno,bpname,srep.srepname, "
                + "billdate, CAST (arrivetime as VARCHAR) AS arrive,"
                + "CAST (leavetime as VARCHAR) AS leave, billtotal "
                + "FROM bill "
                + "LEFT JOIN srep ON bill.srepid = srep.srepid ");

        // Collects the AND-joined conditions. If no condition is added, setWHERE is given an empty
        // filter.
        StringBuffer filter = new StringBuffer();
        // Applies the dialog's date range to billdate, then the chosen srep to bill.srepid. Each
        // helper adds to the same filter buffer.
        JBSQL.ANDFilterPeriode(filter, "billdate", jBPeriode1);
        JBSQL.ANDFilterPicker(filter, "bill.srepid", pikSrep1);

        // single quotes are doubled so the value stays inside the SQL literal
        if (bpname != null && bpname.length() > 0) {
            JBSQL.ANDFilter(filter,
                "UPPER(bpname) LIKE UPPER('%" + bpname.replace("'", "''") + "%') ");
        }

        if (id != null && id.length() > 0) {
            JBSQL.ANDFilter(filter,
                "UPPER(billno) LIKE UPPER('%" + id.replace("'", "''") + "%') ");
        }
        // The indices follow the item order set in initComponents: 0 is "Appointment", meaning
        // bills with apprefno; 1 is "Walk-In", meaning bills without it. Any other index, such as
        // -1, adds no condition.
        if(bCboComboBox1.getSelectedIndex() == 0) {
          JBSQL.ANDFilter(filter, "apprefno IS NOT NULL");
        }else if(bCboComboBox1.getSelectedIndex() == 1) {
           JBSQL.ANDFilter(filter, "apprefno IS NULL");
        }

        JBSQL.setWHERE(query, filter);
        // The query can't be swapped on an open dataset, so it is closed first. On the first call
        // it isn't open yet and this step is skipped.
        if (qds.isOpen()) {
            qds.close();
        }

        // Runs against the default BDM database connection.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                query.toString()));
        qds.open();

        // Column setup needs the columns that only exist once qds is open, so it must come after
        // open().
        initTable();

        // dsv is closed and pointed at qds's storage again on each reload, so the table shows the
        // new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }
    // </editor-fold>

    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel6 = new JLabel();
        jBPeriode1 = new JBPeriode();
        jLabel8 = new JLabel();
        pikSrep1 = new PikSrep();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jLabel7 = new JLabel();
        bCboComboBox1 = new BCboComboBox();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK2 = new BtnOK();
        btnCancel2 = new BtnCancel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing disposes the window, but getInstance still holds the same object and returns it
        // next time.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The panel title comes from the resource bundle, in a bold 11-point Dialog font.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), NbBundle.getMessage(DlgBill.class, "DlgBill.jPanel3.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jPanel3.setOpaque(false);

        jPanel4.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(NbBundle.getMessage(DlgBill.class, "DlgBill.jLabel6.text"));

        jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText(NbBundle.getMessage(DlgBill.class, "DlgBill.jLabel8.text"));

        pikSrep1.setOpaque(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jLabel8, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 9, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jFormBackgroundPanel1.setBorder(null);

        jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText(NbBundle.getMessage(DlgBill.class, "DlgBill.jLabel7.text"));

        // The combo starts with nothing selected. initCombo sets this again after construction.
        bCboComboBox1.setSelectedIndex(-1);
        bCboComboBox1.setFont(new Font("Dialog", Font.PLAIN, 11));
        // The item order is what LoadTable's index checks rely on. Reordering these strings swaps
        // the two filters.
        bCboComboBox1.setItems(new String[] {"Appointment", "Walk-In"});

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bCboComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(194, Short.MAX_VALUE))
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(bCboComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(40, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound to the view, not to qds directly, so LoadTable can rebuild qds and re-point dsv
        // without rebinding the table.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        btnOK2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK2ActionPerformed(evt);
            }
        });

        btnCancel2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCancel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addComponent(btnOK2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(jScrollPane1, Alignment.LEADING)
                            .addComponent(jPanel3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(btnCancel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(164, 164, 164))
        );

        // Only Edit is enabled explicitly here. New and Refresh are left at the toolbar's defaults
        // and are handled by the listener below. The other handlers are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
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
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // Sets the F1 caption on the status bar from the resource bundle.
        jBStatusbarDialog1.setCaptF1(NbBundle.getMessage(DlgBill.class, "DlgBill.jBStatusbarDialog1.captF1")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The toolbar is fixed at 25 high and the main panel at 408, with the status bar at its
        // preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 408, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog from the layout above. The constructor centres it only after this, once
        // the size is known.
        pack();
    }

    /**
     * A single click only moves the row. A double-click returns the billno of dsv's current row
     * and closes through OK.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString("billno"));
            OK();
        }
    }

    /**
     * Enter in the table acts like double-click: it returns the current row's billno.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString("billno"));
            OK();
        }
    }

    /**
     * Reads billno from the current dsv row.
     */
    private void btnOK2ActionPerformed(ActionEvent evt) {
        setSelectedID(dsv.getString("billno"));
        OK();
    }

    /**
     * Leaves without setting a selection.
     */
    private void btnCancel2ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * The toolbar's Edit does the same as OK: it selects the current bill and closes.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        setSelectedID(dsv.getString("billno"));
        OK();
    }

    /**
     * Reloads with the current filters. Like F5, it never uses the name or number text.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        LoadTable();
    }

    /**
     * Disposes this dialog first, then gets an appointment form from the factory and adds it to
     * the main frame as an internal frame. doNew is called after the form is added.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        this.dispose();
        MakeAppointmentForm f = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }
}
