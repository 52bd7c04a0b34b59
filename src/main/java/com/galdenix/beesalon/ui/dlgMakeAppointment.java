/*
 * Lists appointments in a table and lets the user pick one, passing its appid back through the
 * inherited setSelectedID and OK. LoadTable reads every appointment with its customer, kapster and
 * item names into qds; the rows shown are narrowed by a row filter on the period (appointment
 * date), the kapster picker and the one-shot customer-name (F1) or number (F2) search, so no
 * typed value goes into the query text. Double-click, Enter, OK and toolbar Edit return the
 * current row's appid, while toolbar New closes the dialog and opens a new appointment form.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.DlgFindBPName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgMakeAppointment;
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
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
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
import java.time.LocalDate;
import java.util.Date;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The constructor's order matters: components first, then the period end, then the filter, and
 * only then the first load, so the first rows shown are already filtered.
 */
public class dlgMakeAppointment extends AbstractDlgMakeAppointment {

    private static Logger logger = LoggerFactory.getLogger(dlgMakeAppointment.class);
    /**
     * The query holds no values; the filters act on the loaded rows.
     */
    private static final String QUERY = "SELECT appid, appoint.srepid, bp.bpname, srep.srepname, appdate, "
            + "CAST(starttime AS VARCHAR) AS mulai, CAST(endtime AS VARCHAR) AS selesai, item.itemdesc "
            + "FROM appoint "
            + "LEFT JOIN bp ON appoint.custid = bp.bpid "
            + "LEFT JOIN srep ON appoint.srepid = srep.srepid "
            + "LEFT JOIN item ON appoint.itemid = item.itemid "
            + "ORDER BY appdate, starttime";
    /**
     * Opened anew by LoadTable on each refresh, while the row filter is added once in initFilter
     * before the first load.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * One-shot customer-name search, set by f1Action for a single refilter.
     */
    private String bpname = null;
    /**
     * One-shot number search, set by f2Action in the same way.
     */
    private String id = null;
    /**
     * Passed to the toolbar together with the authorisation manager in initForm.
     */
    private static final String OBJID = "999905";
    private BtnCancel btnCancel2;
    private BtnOK btnOK2;
    /**
     * Period picker read by inPeriode on every filter pass.
     */
    private JBPeriode jBPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    /**
     * Kapster picker; its key must equal a row's srepid exactly for that row to show.
     */
    private PikSrepSalon pikSrepSalon1;

    public dlgMakeAppointment() {
        super(ScreenManager.getParent(), "Daftar Appointment");
        initComponents();
        ScreenManager.setCenter(this);
        initPeriode();
        initFilter();
        initForm();
        LoadTable();
        setTopFocusComponent(jBdbTable1);
    }

    private void initPeriode() {
        // From today to a week ahead, as the ticket list.
        jBPeriode1.setEndDate(new Date(BHelp.getCurrentDate().getTime() + (7 * (24 * 60 * 60 * 1000))));
    }

    private void initFilter() {
        // addRowFilterListener can throw TooManyListenersException; the error is then only logged.
        try {
            qds.addRowFilterListener(new RowFilterListener() {
                public void filterRow(ReadRow row, RowFilterResponse response) {
                    // A row shows only when all three tests pass: period, exact kapster id, and
                    // the name and number searches, which match parts of the text ignoring case.
                    if (inPeriode(row) && matches(row.getString("srepid"), pikSrepSalon1.getKeyValue(), true)
                            && matches(row.getString("bpname"), bpname, false)
                            && matches(row.getString("appid"), id, false)) {
                        response.add();
                    } else {
                        response.ignore();
                    }
                }
            });
        } catch (TooManyListenersException ex) {
            logger.error("Filter appointment", ex);
        }
    }

    private void initForm() {
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    /**
     * True when the period is off or not valid, or when the appointment date lies in it.
     */
    private boolean inPeriode(ReadRow row) {
        // With the period switched off or invalid, every row passes, including rows with no date.
        if (!jBPeriode1.isPeriodeEnabled() || !jBPeriode1.isPeriodeValid()) {
            return true;
        }
        // While a period applies, rows without an appointment date are hidden.
        if (row.getDate("appdate") == null) {
            return false;
        }
        LocalDate day = row.getDate("appdate").toLocalDate();
        // The start and end become plain days, so both ends are inclusive whatever their time of
        // day. Example: a period from the 1st to the 7th shows the 7th but not the 8th.
        LocalDate start = new java.sql.Date(jBPeriode1.getStartDate().getTime()).toLocalDate();
        LocalDate end = new java.sql.Date(jBPeriode1.getEndDate().getTime()).toLocalDate();
        return !day.isBefore(start) && !day.isAfter(end);
    }

    /**
     * True when no search is set, or when the value equals it (exact) or holds it ignoring case.
     */
    private static boolean matches(String value, String search, boolean exact) {
        if (search == null || search.length() == 0) {
            return true;
        }
        // Example: the search ani matches Rani and ANITA in non-exact mode; the kapster id uses
        // exact mode.
        return exact ? search.equals(value) : value.toUpperCase().contains(search.toUpperCase());
    }

    /**
     * Asks for part of a customer name and shows only that customer's appointments.
     */
    protected void f1Action() {
        // Stops this dialog staying on top, so the search dialog can come in front of it.
        setAlwaysOnTop(false);
        DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
        dlgFindBPName.setVisible(true);
        // The name is held only for this one refilter and cleared right after. The narrowed view
        // stays until the next refilter, such as a refresh, which shows all names again.
        bpname = dlgFindBPName.getSelectedID();
        if (!dlgFindBPName.isCancel()) {
            qds.refilter();
        }
        bpname = null;
    }

    /**
     * Asks for part of an appointment number and shows only the appointments whose number holds
     * it.
     */
    protected void f2Action() {
        setAlwaysOnTop(false);
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle("Cari No. Appointment");
        dlgFindKode.setTxtLabel("No. Appointment:");
        dlgFindKode.setVisible(true);
        // Like f1Action, the number is cleared after its single refilter and is ignored when the
        // search is cancelled.
        id = dlgFindKode.getSelectedID();
        if (!dlgFindKode.isCancel()) {
            qds.refilter();
        }
        id = null;
    }

    /**
     * Reads the appointments again and shows them with the current period and kapster.
     */
    protected void f5Action() {
        // The cursor is reset in finally, and a failed load is shown to the user rather than
        // thrown.
        try {
            ScreenManager.setCursorThinking(this);
            LoadTable();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Refresh Gagal", ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Every column is read-only. srepid stays in the data for the kapster filter but is hidden,
     * and the other columns get a width and a caption.
     */
    public void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        qds.getColumn("appid").setWidth(17);
        qds.getColumn("appid").setCaption("No. Appointment");

        qds.getColumn("srepid").setVisible(0);

        qds.getColumn("bpname").setWidth(18);
        qds.getColumn("bpname").setCaption("Nama Pelanggan");

        qds.getColumn("srepname").setWidth(18);
        qds.getColumn("srepname").setCaption("Kapster");

        qds.getColumn("appdate").setWidth(11);
        qds.getColumn("appdate").setCaption("Tanggal");

        qds.getColumn("mulai").setWidth(9);
        qds.getColumn("mulai").setCaption("Jam Mulai");

        qds.getColumn("selesai").setWidth(9);
        qds.getColumn("selesai").setCaption("Jam Selesai");

        qds.getColumn("itemdesc").setWidth(18);
        qds.getColumn("itemdesc").setCaption("Item");
    }

    /**
     * Closes before the query is replaced, and sets up the columns only after open, once the query
     * has supplied them.
     */
    private void LoadTable() {
        if (qds.isOpen()) {
            qds.close();
        }
        // The query text is fixed, so each load reads every appointment and narrows only through
        // the row filter.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), QUERY));
        qds.open();
        initTable();
        jBdbTable1.setDataSet(qds);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        jBPeriode1 = new JBPeriode();
        jLabel8 = new JLabel();
        pikSrepSalon1 = new PikSrepSalon();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK2 = new BtnOK();
        btnCancel2 = new BtnCancel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jPanel3.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Periode:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Kapster:");

        pikSrepSalon1.setOpaque(false);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jLabel8, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                    .addComponent(jLabel6, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikSrepSalon1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(pikSrepSalon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Mouse double-clicks and the Enter key on the table both end in pick.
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
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(btnCancel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // New opens a new appointment form, Edit picks the current row and Refresh reads the
        // list again; the other buttons are off.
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

        // Status bar captions for the F1 name search and the F2 number search.
        jBStatusbarDialog1.setCaptF1("F1: Cari Nama Pelanggan");
        jBStatusbarDialog1.setCaptF2("F2: Cari No. Appointment");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to its preferred layout before the constructor centres it.
        pack();
    }

    /**
     * A single click only moves the row; a double-click returns the appid of the current row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // A single click is left to the table to move the current row.
        if (evt.getClickCount() == 2) {
            pick();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // Enter on the table picks, in the same way as a double-click or OK.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pick();
        }
    }

    private void btnOK2ActionPerformed(ActionEvent evt) {
        pick();
    }

    private void btnCancel2ActionPerformed(ActionEvent evt) {
        // Cancel is inherited, and no id is set.
        Cancel();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        pick();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        f5Action();
    }

    /**
     * Returns the appid of the current row; with no row shown, nothing is picked.
     */
    private void pick() {
        // Reads appid from the current row.
        if (qds.getRowCount() > 0) {
            setSelectedID(qds.getString("appid"));
        }
        // OK runs whether or not an id was set just now.
        OK();
    }

    /**
     * Disposes this dialog first, then opens a new appointment form in the main frame.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        // The list closes before the form opens, so the user is not left with this dialog while
        // entering a new appointment; doNew runs only after the form is in the main frame.
        this.dispose();
        MakeAppointmentForm f = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }
}
