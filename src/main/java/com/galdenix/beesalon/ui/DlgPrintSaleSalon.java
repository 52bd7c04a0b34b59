/*
 * Shows a modal choice of which sale reports to print, as one shared dialog instance that callers
 * fetch with getInstance(). The constructor builds the widgets, fills the labels, and restores the
 * saved checkbox choices. Callers can show or disable individual boxes, then show the dialog and
 * read the outcome afterwards. That outcome is whether Print or Preview was confirmed (getDoPrint,
 * getPrv) and which boxes are ticked. OK() only lets the dialog close through the buttons when at
 * least one report box is ticked. An instance-change notice drops the shared instance so the next
 * getInstance() builds a new one.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgPrintSale;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.CSVString;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog print FJ
 */
public class DlgPrintSaleSalon  extends JBDialog implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgPrintSale.class);
    /**
     * Shared instance that getInstance() creates and doUpdate() clears; null means the next call
     * rebuilds the dialog.
     */
    private static DlgPrintSaleSalon singleton = null;
    /**
     * prv is set only by the Preview button and doPrint only by a successful OK(); callers read
     * both after the dialog closes, and reset() clears them for the next use.
     */
    private boolean prv = false, doPrint = false;
    /**
     * Held for callers through SetDraft/GetDraft; nothing in this dialog reads it.
     */
    public boolean draft = false;

    private LocaleInstance l = LocaleInstance.getInstance();
    private JCheckBox ChkLocal;
    private BtnPreview btnPreview6;
    private BtnPrint btnPrint1;
    private JCheckBox cbFakturPajak;
    private JCheckBox cbInvoice;
    private JCheckBox cbSuratJalan;
    private JCheckBox chkRkpFakturPajak;
    private JCheckBox chkRkpInvoice;
    private JCheckBox chkRkpSuratJalan;
    private JCheckBox chkWO;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;

    /**
     * Order matters: initLang() and initCheckBox() touch the widgets, so initComponents() must run
     * before them.
     */
    public DlgPrintSaleSalon() {
        super(ScreenManager.getParent(), "PRINT PENJUALAN");
        ScreenManager.setCenter(this);
        initComponents();
        initLang();
        setDefault();
        // Restores the previous ticks from a comma-separated registry value; see initCheckBox for
        // the position of each box.
        initCheckBox(Reg.getInstance().getValueString("SALE_RPT_CHECK"));
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    /**
     * Synchronized so that two threads cannot both see null and build two dialogs.
     */
    public static synchronized DlgPrintSaleSalon getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintSaleSalon();
            // Registered only on first creation, so the observer list gets this instance once, and
            // doUpdate() can later drop it.
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void SetDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean GetDraft() {
        return draft;
    }

    /**
     * Each position in the CSV drives one box: 0 invoice, 1 faktur pajak, 2 surat jalan, 3 work
     * order, 4 rekap invoice, 5 rekap faktur pajak, 6 rekap surat jalan, 7 local. A null or empty
     * string leaves every box as built, and entries past position 7 are ignored. For example,
     * "1,0,1" ticks invoice, clears faktur pajak, ticks surat jalan and leaves the rest untouched.
     */
    private void initCheckBox(String csvString) {
        if (csvString != null && csvString.length() > 0) {
            CSVString csv = new CSVString(csvString);
            String[] data = csv.toStringArray();
            boolean check = false;
            for (int i = 0; i < data.length; i++) {
                // Only the exact text "1" (any case) ticks a box; "0", "true", " 1" or an empty
                // field clear it.
                if (data[i].equalsIgnoreCase("1")) {
                    check = true;
                } else {
                    check = false;
                }
                if (i == 0) {
                    cbInvoice.setSelected(check);
                } else if (i == 1) {
                    cbFakturPajak.setSelected(check);
                } else if (i == 2) {
                    cbSuratJalan.setSelected(check);
                } else if (i == 3) {
                    chkWO.setSelected(check);
                } else if (i == 4) {
                    chkRkpInvoice.setSelected(check);
                } else if (i == 5) {
                    chkRkpFakturPajak.setSelected(check);
                } else if (i == 6) {
                    chkRkpSuratJalan.setSelected(check);
                } else if (i == 7) {
                    ChkLocal.setSelected(check);
                }
            }
        }
        // Runs after the loop and outside the null check, so the work order box starts ticked
        // whatever position 3 of the saved value says.
        chkWO.setSelected(true);
    }

    /**
     * Returns true when any of the seven report boxes is ticked; the local setting box is not a
     * report and is not counted, so ticking only it still fails.
     */
    protected boolean checking() {
        boolean betul = false;
        if (cbInvoice.isSelected()) {
            betul = true;
        }
        if (cbFakturPajak.isSelected()) {
            betul = true;
        }
        if (cbSuratJalan.isSelected()) {
            betul = true;
        }
        if (chkRkpInvoice.isSelected()) {
            betul = true;
        }
        if (chkRkpFakturPajak.isSelected()) {
            betul = true;
        }
        if (chkRkpSuratJalan.isSelected()) {
            betul = true;
        }
        if (chkWO.isSelected()) {
            betul = true;
        }
        return betul;
    }

    public boolean getFakturPajak() {
        return cbFakturPajak.isSelected();
    }

    public boolean getInvoice() {
        return cbInvoice.isSelected();
    }

    public boolean getSJ() {
        return cbSuratJalan.isSelected();
    }

    /**
     * True after the Preview button was used; the Print button leaves it unchanged, so callers
     * tell preview from print by this flag together with getDoPrint().
     */
    public boolean getPrv() {
        return prv;
    }

    public boolean getRekap_Invoice() {
        return chkRkpInvoice.isSelected();
    }

    public void setSelectedRekap_Invoice(boolean enabled) {
        chkRkpInvoice.setSelected(enabled);
    }

    public void setSelectedWO(boolean enabled) {
        chkWO.setSelected(enabled);
    }

    public boolean getRekap_FakturPajak() {
        return chkRkpFakturPajak.isSelected();
    }

    public boolean getRekap_SuratJalan() {
        return chkRkpSuratJalan.isSelected();
    }

    /**
     * Reads the local setting box, which also takes position 7 of the saved choices.
     */
    public boolean getIsLocal() {
        return ChkLocal.isSelected();
    }

     public boolean getWorkOrder() {
        return chkWO.isSelected();
    }


    /**
     * Stays false if the window is closed with no report ticked or without pressing a button.
     */
    public boolean getDoPrint() {
        return doPrint;
    }

    /**
     * Clears both doPrint and prv through setDefault(); the checkbox ticks, visibility and enabled
     * states are kept.
     */
    public void reset() {
        doPrint = false;
        setDefault();
    }

    /**
     * The setVisible and setEnable methods below let callers hide or lock single report boxes; a
     * hidden but ticked box still counts in checking() and in its getter.
     */
    public void setVisibleInvoice(boolean b) {
        cbInvoice.setVisible(b);
    }

    public void setVisibleFakturPajak(boolean b) {
        cbFakturPajak.setVisible(b);
    }

    public void setVisibleSuratJalan(boolean b) {
        cbSuratJalan.setVisible(b);
    }

    public void setVisibleRekapFakturPajak(boolean b) {
        chkRkpFakturPajak.setVisible(b);
    }

    public void setVisibleRekapInvoice(boolean b) {
        chkRkpInvoice.setVisible(b);
    }

    public void setVisibleRekapSuratJalan(boolean b) {
        chkRkpSuratJalan.setVisible(b);
    }
    
    public void setVisibleWorkOrder(boolean b) {
        chkWO.setVisible(b);
    }

    public void setEnableInvoice(boolean b) {
        cbInvoice.setEnabled(b);
    }

    public void setEnableFakturPajak(boolean b) {
        cbFakturPajak.setEnabled(b);
    }

    public void setEnableSuratJalan(boolean b) {
        cbSuratJalan.setEnabled(b);
    }

    public void setEnableRekapFakturPajak(boolean b) {
        chkRkpFakturPajak.setEnabled(b);
    }

    public void setEnableRekapInvoice(boolean b) {
        chkRkpInvoice.setEnabled(b);
    }

    public void setEnableRekapSuratJalan(boolean b) {
        chkRkpSuratJalan.setEnabled(b);
    }

    public boolean isEnableInvoice() {
        return cbInvoice.isEnabled();
    }

    public boolean isEnableFakturPajak() {
        return cbFakturPajak.isEnabled();
    }

    public boolean isEnableSuratJalan() {
        return cbSuratJalan.isEnabled();
    }

    public boolean isEnableRekapFakturPajak() {
        return chkRkpFakturPajak.isEnabled();
    }

    public boolean isEnableRekapInvoice() {
        return chkRkpInvoice.isEnabled();
    }

    public boolean isEnableRekapSuratJalan() {
        return chkRkpSuratJalan.isEnabled();
    }

    /**
     * Gives the same result as isEnableSuratJalan().
     */
    public boolean isEnabledSuratJalan(){
        return cbSuratJalan.isEnabled();
    }

    /**
     * Clears only the preview flag; doPrint is cleared by reset().
     */
    public void setDefault() {
        prv = false;
    }

    /**
     * Shared by both buttons and called after the preview flag is already set. When no report is
     * ticked, the dialog stays open and prv keeps its value until reset() or setDefault().
     */
    protected void OK() {
        if (checking() == true) {
            doPrint = true;
            // doPrint is set before the parent closes the dialog, so a caller reading getDoPrint()
            // once the dialog returns sees true.
            super.OK();
        } else {
            // The message text comes from the "ex.rpt" key of this dialog's UI resources.
            UIMgr.showErrorDialog(getResourcesUI("ex.rpt"));
        }
    }

    /**
     * Builds all widgets and layouts; the texts set here are the defaults, and initLang() replaces
     * most of them afterwards.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        btnPreview6 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        cbInvoice = new JCheckBox();
        cbFakturPajak = new JCheckBox();
        cbSuratJalan = new JCheckBox();
        chkRkpInvoice = new JCheckBox();
        chkRkpFakturPajak = new JCheckBox();
        chkRkpSuratJalan = new JCheckBox();
        ChkLocal = new JCheckBox();
        chkWO = new JCheckBox();

        // Closing from the window frame disposes the dialog without running OK(), so doPrint keeps
        // its earlier value.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview6);

        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        // initLang() later casts this border to a TitledBorder to retitle it, so it must stay a
        // titled border.
        jPanel3.setBorder(BorderFactory.createTitledBorder("Pilih laporan yang akan dicetak"));

        // Mnemonic digits match the numbers in the labels, letting Alt+1 to Alt+7 toggle the
        // report boxes; the local setting box has none.
        cbInvoice.setMnemonic('1');
        cbInvoice.setText("1. Invoice");
        cbInvoice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbInvoice.setMargin(new Insets(0, 0, 0, 0));

        cbFakturPajak.setMnemonic('2');
        cbFakturPajak.setText("2. Faktur Pajak");
        cbFakturPajak.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbFakturPajak.setMargin(new Insets(0, 0, 0, 0));
        cbFakturPajak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbFakturPajakActionPerformed(evt);
            }
        });

        cbSuratJalan.setMnemonic('3');
        cbSuratJalan.setText("3. Surat Jalan");
        cbSuratJalan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbSuratJalan.setMargin(new Insets(0, 0, 0, 0));

        chkRkpInvoice.setMnemonic('5');
        chkRkpInvoice.setText("5. Rekap Invoice");
        chkRkpInvoice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRkpInvoice.setMargin(new Insets(0, 0, 0, 0));

        chkRkpFakturPajak.setMnemonic('6');
        chkRkpFakturPajak.setText("6. Rekap Faktur Pajak");
        chkRkpFakturPajak.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRkpFakturPajak.setMargin(new Insets(0, 0, 0, 0));
        chkRkpFakturPajak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkRkpFakturPajakActionPerformed(evt);
            }
        });

        chkRkpSuratJalan.setMnemonic('7');
        chkRkpSuratJalan.setText("7. Rekap Surat Jalan");
        chkRkpSuratJalan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRkpSuratJalan.setMargin(new Insets(0, 0, 0, 0));

        // Local setting has no number in its label and is placed apart from the report boxes.
        ChkLocal.setText("Local Setting");
        ChkLocal.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ChkLocal.setMargin(new Insets(0, 0, 0, 0));

        chkWO.setMnemonic('4');
        chkWO.setText("4. Work Order");
        chkWO.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkWO.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // All boxes share one left-aligned column; their order in this parallel group does not
        // affect placement.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(cbInvoice)
                    .add(ChkLocal)
                    .add(cbFakturPajak)
                    .add(cbSuratJalan)
                    .add(chkRkpInvoice)
                    .add(chkRkpFakturPajak)
                    .add(chkRkpSuratJalan)
                    .add(chkWO))
                    
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The vertical order puts work order (4) between surat jalan (3) and rekap invoice (5),
        // matching the numbering. The gap of at least 24 that can stretch pushes local setting to
        // the bottom when the dialog grows.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(cbInvoice)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbFakturPajak)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbSuratJalan)
                .addPreferredGap(LayoutStyle.RELATED) 
                .add(chkWO)                
                .addPreferredGap(LayoutStyle.RELATED)                    
                .add(chkRkpInvoice)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkRkpFakturPajak)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkRkpSuratJalan)
                .addPreferredGap(LayoutStyle.RELATED, 24, Short.MAX_VALUE)
                .add(ChkLocal)
                .addContainerGap())
        );

        // The report panel takes any extra height, while the button row keeps its preferred height
        // under it, at least 277 wide.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the preferred layout; this runs before the constructor centres
        // nothing further, so the size comes from here.
        pack();
    }

    private void chkRkpFakturPajakActionPerformed(ActionEvent evt) {

    }

    /**
     * Sets the preview flag first so that OK() closes with getPrv() true.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        prv = true;
        OK();
    }

    private void cbFakturPajakActionPerformed(ActionEvent evt) {

    }

    /**
     * Leaves prv as it was, so after an earlier preview a caller must call reset() or setDefault()
     * to see a plain print.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        OK();
    }
    
    /**
     * Called on an instance change; it only drops the shared reference, so the next getInstance()
     * builds a fresh dialog with new texts and saved ticks.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Labels are looked up through the DlgPrintSale resource keys, since getResourcesUI uses that
     * class.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        cbInvoice.setText(getResourcesUI("cbInvoice.text"));
        cbFakturPajak.setText(getResourcesUI("cbFakturPajak.text"));
        cbSuratJalan.setText(getResourcesUI("cbSuratJalan.text"));
        // The three rekap labels stay as fixed text and are not read from resources.
        chkRkpInvoice.setText("5. Rekap Invoice");
        chkRkpFakturPajak.setText("6. Rekap Faktur Pajak");
        chkRkpSuratJalan.setText("7. Rekap Surat Jalan");
        ChkLocal.setText(getResourcesUI("ChkLocal.text"));

        ((javax.swing.border.TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    /**
     * The three resource getters all resolve keys under DlgPrintSale, so this dialog shares that
     * class's message entries.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgPrintSale.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgPrintSale.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgPrintSale.class, key);
    }
}
