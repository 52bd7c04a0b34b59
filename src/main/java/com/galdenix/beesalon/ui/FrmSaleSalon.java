/*
 * The salon's sales form, used wherever the host asks SalesFormFactory for its sales form. It
 * edits one SaleTransSalon: customer, date, default kapster and note in the header, the sale
 * lines in the upper grid (item picker SPikItemSalon with type-ahead hints; a prepaid item is
 * confirmed against the customer's balance) and, in the lower grid, the work rows of the current
 * line, one per work item with its kapster and share (SALEDWO). Totals follow the lines.
 * Save first asks for the payment (DlgSalonPayment through AbstractSalonPaymentDialogFactory),
 * which writes the receipts and calls saveSale. Open/Edit load a stored sale, Void runs the
 * sale's void procedure and Print offers the documents of DlgPrintSaleSalon, of which the work
 * order is printed here. The toolbar also carries the host's recurring and memorized actions.
 * As in the module's other forms the toolbar drives the do* methods, which move the BdbState
 * (0 view, 1 new, 2 edit); propertyChange locks or unlocks the inputs to match.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beesalon.bl.SaleDSalon;
import com.galdenix.beesalon.bl.SaleTransSalon;
import com.galdenix.beesalon.swing.JBToolbarCustom;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.beesalon.swing.SPikSrep;
import com.galdenix.beesalon.swing.UIMgrCustom;
import com.galdenix.beesalon.swing.forPrepaid.SPikItemSalon;
import com.galdenix.beesalon.ui.abstraction.AbstractSalonPaymentDialog;
import com.galdenix.beesalon.ui.factory.util.MemorizedUtilCustom;
import com.galdenix.beesalon.ui.factory.util.RecurringUtilCustom;
import com.galdenix.beesalon.ui.formfactory.AbstractSalonPaymentDialogFactory;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.Variant;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.swing.JRViewer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one SaleTransSalon for the form's whole life: every do* method loads, fills, saves or
 * clears that same object instead of replacing it. This is required because the header fields,
 * both grids and their listeners are bound to its datasets once, during construction.
 */
public class FrmSaleSalon extends JInternalFrame implements SalesForm, PropertyChangeListener {

    private static Logger logger = LoggerFactory.getLogger(FrmSaleSalon.class);
    /**
     * Object id given to the toolbar with the default authorization manager.
     */
    private static final String OBJID = "881000";
    /**
     * The work-order design, under the plugins path.
     */
    private static final String RPT_WORKORDER = "/ReportSalon/RptWorkOrder.jrxml";

    /**
     * The form's mode, read by propertyChange and the do* methods: 0 view, 1 new, 2 edit. The
     * toolbar receives the same object in initForm, so the toolbar and the form always see the
     * same mode.
     */
    private BdbState state = new BdbState();
    /**
     * Set before initComponents runs, because the header and total fields bind to its master
     * dataset while the components are built.
     */
    private SaleTransSalon trans;
    /**
     * Item picker of the lines' itemid cells.
     */
    private SPikItemSalon sPikItemSalon1;
    /**
     * Set by doEditAsNew: the recurring entry whose due sale this form makes; its recurdref gets
     * the sale number once saved.
     */
    private String recurNo;
    /**
     * Line number of the recurring entry; markRecurring uses it together with recurNo.
     */
    private short recurDNo;
    /**
     * In the shown code this only changes the title, through initLang.
     */
    private boolean wholesale;
    /**
     * Payment term that doNew writes into the master's termtype. When it is null, the term of a
     * new sale is left as trans.New sets it.
     */
    private String paymId;
    /**
     * When set, doNew adds one line carrying this item right after switching to state 1.
     */
    private String itemCode;

    public FrmSaleSalon() {
        // Chains to the main constructor with no transaction, so a fresh SaleTransSalon is made.
        this(null);
    }

    /**
     * A form on the given transaction. A sale transaction without the salon's details is replaced
     * by a SaleTransSalon holding the same stored sale, if it has one.
     */
    public FrmSaleSalon(SaleTrans saleTrans) {
        // The transaction has to be in place before initComponents, since the bound fields read
        // trans.getDataSetMaster() while they are built.
        super();
        if (saleTrans instanceof SaleTransSalon) {
            trans = (SaleTransSalon) saleTrans;
        } else {
            trans = new SaleTransSalon();
        }
        // The order matters. initTable and initListener use components created here. initForm sets
        // state 0, which fires propertyChange and initPanel, so every component must already
        // exist.
        initComponents();
        initLang();
        initTable();
        initListener();
        initForm();
        // The passed sale is loaded into this form's own SaleTransSalon by its number. This only
        // happens when the caller's sale has a master row whose saleno is a real number rather
        // than AUTO.
        if (saleTrans != null && !(saleTrans instanceof SaleTransSalon)
                && saleTrans.getDataSetMaster().getRowCount() > 0) {
            String saleno = saleTrans.getDataSetMaster().getString("saleno");
            if (saleno != null && !"AUTO".equalsIgnoreCase(saleno)) {
                doEdit(saleno);
            }
        }
    }

    /**
     * A form for wholesale prices (shown in the title) whose new sales take the given payment
     * term.
     */
    public FrmSaleSalon(boolean wholesale, String paymId) {
        // The chained call has already run initLang with wholesale false. initLang is called again
        // below after the flag is set, so the title gains the " | Grosir" suffix.
        this(null);
        this.wholesale = wholesale;
        this.paymId = paymId;
        initLang();
    }

    /**
     * As above; a new sale starts with one line of the given item.
     */
    public FrmSaleSalon(boolean wholesale, String paymId, String itemCode) {
        // The item code is only read in doNew, so storing it after construction is enough. No sale
        // is started here.
        this(wholesale, paymId);
        this.itemCode = itemCode;
    }

    private void initLang() {
        // For example, wholesale true gives the title "Penjualan | Salon | Grosir".
        setTitle("Penjualan | Salon" + (wholesale ? " | Grosir" : ""));
    }

    private void initForm() {
        // Authorization uses OBJID with the default manager; the toolbar can then restrict buttons
        // per user.
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        // The recurring and memorized buttons are added before the state is attached, so they are
        // present when the first state change arrives.
        RecurringUtilCustom.createToolbarButton(jBToolbar1, new RecurringAction());
        MemorizedUtilCustom.createToolbarButton(jBToolbar1, new MemorizedAction());

        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        // Setting state 0 here fires propertyChange at once. The inputs start locked and Edit,
        // Print and Void start matching isStored, which is false for an empty master.
        state.setState(0);
    }

    /**
     * Captions, widths and editors of both grids, and the row filter that shows the work rows of
     * the current line only.
     */
    private void initTable() {
        // The line dataset is set up through UIMgrCustom, which receives the itemid column, a map
        // from that column to the line grid, and the item picker. The columns below are then set
        // one by one.
        DataSet ds = trans.getDataSetDetail();
        HashMap<String, JComponent> mapLastFocusOwner = new HashMap<String, JComponent>();
        mapLastFocusOwner.put("itemid", jBdbTable1);
        UIMgrCustom.setDataSetDetailTransSalon(ds, "itemid", mapLastFocusOwner, null, null,
                sPikItemSalon1);
        column(ds, "itemdesc", "Nama Item", 25, false);
        column(ds, "srepid", "Kapster", 8, true);
        // The line and work grids each get their own SPikSrep instance, so choosing in one grid
        // does not touch the other grid's editor.
        ds.getColumn("srepid").setItemEditor(new BCellEditor(new SPikSrep()));
        column(ds, "qty", "Qty", 5, true);
        column(ds, "unit", "Satuan", 5, false);
        column(ds, "listprice", "Harga", 10, true);
        column(ds, "discamt", "Diskon/Unit", 8, true);
        column(ds, "subtotal", "Subtotal", 10, false);
        column(ds, "totaldiscamt", "Total Diskon", 9, false);

        // The work dataset holds the work rows of every line. The row filter added below limits
        // the visible rows to those whose saledno matches the current line.
        DataSet wo = trans.getDataSetDetail(SaleTransSalon.SALEDWO);
        // saleno, saledno and itemreffid link a work row to its sale, line and item. They are
        // hidden so they cannot be edited in the grid.
        for (String hidden : new String[] {"saleno", "saledno", "itemreffid"}) {
            wo.getColumn(hidden).setVisible(0);
        }
        column(wo, "itemid", "Item Kerja", 8, false);
        column(wo, "itemdesc", "Nama Item Kerja", 20, false);
        column(wo, "srepid", "Kapster", 8, true);
        wo.getColumn("srepid").setItemEditor(new BCellEditor(new SPikSrep()));
        column(wo, "srepname", "Nama Kapster", 15, false);
        column(wo, "woitemprc", "%", 5, false);
        column(wo, "qty", "Qty", 5, false);
        column(wo, "woitemsubtotal", "Nilai/Unit", 10, false);
        column(wo, "woitemtotal", "Nilai", 10, false);
        column(wo, "salewonote", "Catatan", 20, true);
        // addRowFilterListener throws TooManyListenersException because a dataset takes a single
        // row filter listener. If adding it fails, only an error is logged, and the work grid
        // shows every work row of the sale.
        try {
            wo.addRowFilterListener(new WorkRowFilter());
        } catch (TooManyListenersException ex) {
            logger.error("filter baris kerja tidak terpasang", ex);
        }
        // The grids are bound only after the column settings, so they open with these captions,
        // widths and editable flags.
        jBdbTable1.setDataSet(ds);
        jBdbTable2.setDataSet(wo);
    }

    /**
     * Makes the column visible and sets its caption, width and editable flag together. Calling it
     * again on the same column simply overwrites the earlier settings.
     */
    private static void column(DataSet ds, String name, String caption, int width, boolean editable) {
        ds.getColumn(name).setVisible(1);
        ds.getColumn(name).setCaption(caption);
        ds.getColumn(name).setWidth(width);
        ds.getColumn(name).setEditable(editable);
    }

    private void initListener() {
        // The work grid follows the line grid: a move to another line, or a line getting its
        // number on posting, shows that line's work rows.
        trans.getDataSetDetail().addNavigationListener(evt -> refilterWO());
        // A data change can give the current line a different saledno, for example when a new line
        // is numbered on posting. Refiltering here keeps the work grid on the right line.
        trans.getDataSetDetail().addDataChangeListener(new DataChangeListener() {
            public void dataChanged(DataChangeEvent event) {
                refilterWO();
            }

            // Left empty: posting a line needs no extra work here.
            public void postRow(DataChangeEvent event) {
            }
        });
        try {
            // The line dataset takes one column change listener, like the work dataset's row
            // filter. If adding it fails, work rows no longer take over the line's kapster.
            trans.getDataSetDetail().addColumnChangeListener(new LineKapsterListener());
        } catch (TooManyListenersException ex) {
            logger.error("kapster baris tidak diikuti baris kerja", ex);
        }
        // Both pickers announce their choice through the keyValue property. The customer picker is
        // bound to custid, so the master row already holds the new value when customerChanged
        // reads it.
        pikCust1.addPropertyChangeListener("keyValue", evt -> customerChanged());
        pikSrepSalon1.addPropertyChangeListener("keyValue", evt -> kapsterChanged());
    }

    /**
     * refilter runs WorkRowFilter again on every work row, so the work grid matches the line that
     * is current now.
     */
    private void refilterWO() {
        trans.getDataSetDetail(SaleTransSalon.SALEDWO).refilter();
    }

    /**
     * The lines price and check prepaid items for the customer shown; the visit count follows.
     */
    private void customerChanged() {
        // An empty master, for instance after clear, gives null here instead of a read on a
        // missing row.
        String custid = trans.getDataSetMaster().getRowCount() > 0
                ? trans.getDataSetMaster().getString("custid") : null;
        // An empty string is treated as no customer, so the picker and the line details receive
        // null rather than "".
        if (custid != null && custid.isEmpty()) {
            custid = null;
        }
        // Both the item picker and the line detail receive the customer; the lines' prices and
        // prepaid checks depend on it.
        sPikItemSalon1.setBP(custid);
        ((SaleDSalon) trans.getDetail()).setBPID(custid);
        showKunjungan();
    }

    /**
     * The header's kapster goes to the service lines entered from now on.
     */
    private void kapsterChanged() {
        // Picker changes made while viewing, such as afterLoad or clear setting the picker, are
        // ignored here. The methods that set the picker pass the same kapster to SetLastSrepid
        // themselves.
        if (state.getState() == 1 || state.getState() == 2) {
            ((SaleDSalon) trans.getDetail()).SetLastSrepid(pikSrepSalon1.getKeyValue());
        }
    }

    /**
     * No count is shown when there is no customer or the customer is the walk-in CASH code; the
     * label is set to a single space instead. A failing count query is only logged, so it cannot
     * interrupt loading or saving.
     */
    private void showKunjungan() {
        String custid = trans.getDataSetMaster().getRowCount() > 0
                ? trans.getDataSetMaster().getString("custid") : null;
        // equalsIgnoreCase also matches "cash" or "Cash".
        if (custid == null || custid.isEmpty() || "CASH".equalsIgnoreCase(custid)) {
            lblKunjungan.setText(" ");
            return;
        }
        try {
            // For example, a count of 4 shows "Kunjungan: 4 kali".
            lblKunjungan.setText("Kunjungan: " + trans.getKunjungan() + " kali");
        } catch (RuntimeException ex) {
            logger.warn("jumlah kunjungan tidak terbaca", ex);
            lblKunjungan.setText(" ");
        }
    }

    /**
     * Only the first row of the BILLSALE detail is read. An empty detail, or a null billno, leaves
     * a single space so the label keeps its height.
     */
    private void showBill() {
        DataSet bs = trans.getDataSetDetail(SaleTransSalon.BILLSALE);
        String billno = bs.getRowCount() > 0 ? (String) bs.getObject(0, "billno") : null;
        lblBill.setText(billno == null ? " " : "Tiket: " + billno);
    }

    public SaleTransSalon getSaleTrans() {
        return trans;
    }

    /**
     * Gives the same object as getSaleTrans, typed as the host's BTrans.
     */
    @Override
    public BTrans getTrans() {
        return trans;
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * States 1 (new) and 2 (edit) open the inputs; 0 locks them, leaving Edit, Print and Void to
     * a stored sale.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored. In initForm the listener is registered for "state"
        // only.
        if ("state".equalsIgnoreCase(evt.getPropertyName())) {
            // The flags that follow give these results for a stored sale: state 0 enables Edit and
            // Print, and state 2 enables Print and Void. For a sale that is not stored (empty, or
            // saleno AUTO), all three are disabled.
            boolean editing = state.getState() == 1 || state.getState() == 2;
            initPanel(editing);
            boolean stored = isStored();
            jBToolbar1.setEnableEdit(!editing && stored);
            jBToolbar1.setEnablePrint(stored);
            jBToolbar1.setEnableVoid(state.getState() == 2 && stored);
        }
    }

    /**
     * A sale counts as stored only when the master has a row and its saleno is neither empty nor
     * AUTO. For example, a new sale holding "AUTO" gives false until it is saved.
     */
    private boolean isStored() {
        if (trans.getDataSetMaster().getRowCount() == 0) {
            return false;
        }
        String saleno = trans.getDataSetMaster().getString("saleno");
        return saleno != null && !saleno.isEmpty() && !"AUTO".equalsIgnoreCase(saleno);
    }

    /**
     * One flag sets the header inputs, both grids and both line buttons together. The saleno and
     * total fields are read-only anyway, so they are left out.
     */
    private void initPanel(boolean b) {
        jFormBackgroundPanel1.setEnabled(b);
        jBDatePicker1.setEnabled(b);
        pikCust1.setEnabled(b);
        pikSrepSalon1.setEnabled(b);
        // jBdbTextField2 is the salenote field; the other header text fields stay read-only.
        jBdbTextField2.setEnabled(b);
        jBdbTable1.setEditable(b);
        jBdbTable2.setEditable(b);
        btnAddLine.setEnabled(b);
        btnDeleteLine.setEnabled(b);
    }

    @Override
    public void setTransState(int transState) {
        // Sets the mode from outside the form; the propertyChange listener updates the inputs and
        // toolbar in the same way as a toolbar action.
        state.setState(transState);
    }

    // <editor-fold defaultstate="collapsed" desc="Actions">
    /**
     * A new sale for the walk-in customer, today.
     */
    @Override
    public void doNew() {
        try {
            ScreenManager.setCursorThinking(this);
            // Cleared first so a new sale is never linked by mistake to a recurring entry left
            // from an earlier doEditAsNew.
            recurNo = null;
            trans.New();
            if (paymId != null) {
                trans.getDataSetMaster().setString("termtype", paymId);
            }
            // The header picker is cleared while the state is still the old one, so kapsterChanged
            // does nothing. The next line then resets the kapster given to new lines itself.
            pikSrepSalon1.setKeyValue(null);
            ((SaleDSalon) trans.getDetail()).SetLastSrepid(null);
            // Passes the new master's customer (null if it is empty) to the item picker and the
            // lines, and updates the visit label.
            customerChanged();
            showBill();
            // State 1 is set before the optional first line, so the line grid is already editable
            // when addLine inserts the row.
            state.setState(1);
            if (itemCode != null) {
                addLine();
                // addLine has posted the line, so it has its number before the item is set. The
                // work rows made for the item can then attach to it.
                trans.getDataSetDetail().setString("itemid", itemCode);
            }
        } catch (Exception ex) {
            // A failure at any step leaves the form in whatever state it had reached. The message
            // is generic; details go to the logger.
            UIMgr.showErrorDialog("Gagal", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * A new sale for a queue ticket: its customer, date, kapster and branch, linked to the ticket
     * so that saving marks the ticket paid.
     */
    public void doNewFromBill(String billNo, String custid, Date saleDate, String srepid,
            String branchid) {
        // If doNew fails it shows its own message and this method still goes on. The BILLSALE step
        // below then works on whatever master doNew left.
        doNew();
        try {
            DataSet bs = trans.getDataSetDetail(SaleTransSalon.BILLSALE);
            // The ticket link is stored in the BILLSALE detail. A row is created only when none
            // exists, so doNewFromBill never adds a second link row.
            if (bs.getRowCount() == 0) {
                trans.getDetail(SaleTransSalon.BILLSALE).New();
            }
            trans.NewFromBill(billNo, custid, saleDate, srepid, branchid);
            // The ticket's kapster is applied both to the header picker and to later lines, as it
            // would be after a manual choice in state 1.
            pikSrepSalon1.setKeyValue(srepid);
            ((SaleDSalon) trans.getDetail()).SetLastSrepid(srepid);
            // NewFromBill has changed custid, so the customer-dependent pieces and the ticket
            // label are refreshed.
            customerChanged();
            showBill();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Tiket " + billNo + " gagal dibuka.", ex, this, logger);
        }
    }

    /**
     * Asks a sale number and loads that sale.
     */
    @Override
    public void doOpen() {
        // DlgFindKode is shared (getInstance), so its title and label are set on every call,
        // before it is shown.
        DlgFindKode dlg = DlgFindKode.getInstance();
        dlg.setTitle("Buka Penjualan");
        dlg.setTxtLabel("No. Penjualan:");
        dlg.setVisible(true);
        String saleno = dlg.getSelectedID();
        // A cancelled dialog, a null id or an id of only spaces opens nothing. Otherwise the
        // trimmed number is loaded.
        if (!dlg.isCancel() && saleno != null && !saleno.trim().isEmpty()) {
            doEdit(saleno.trim());
        }
    }

    /**
     * Loads the shown sale again for editing.
     */
    @Override
    public void doEdit() {
        // Reloads from the stored number instead of using the rows in memory, so edits that were
        // not saved are discarded.
        doEdit(trans.getDataSetMaster().getString("saleno"));
    }

    @Override
    public void doEdit(String saleno) {
        try {
            ScreenManager.setCursorThinking(this);
            // A loaded sale is never linked to a recurring entry, even when a doEditAsNew copy was
            // being edited before.
            recurNo = null;
            // If LoadID throws, afterLoad and the state change are skipped, so the form keeps its
            // former mode.
            trans.LoadID(saleno);
            afterLoad();
            state.setState(2);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Penjualan " + saleno + " gagal dibuka.", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The header picker takes the first non-null line kapster in line order. For example, lines
     * with null, K1 and K2 give K1, and no kapster at all gives null.
     */
    private void afterLoad() {
        DataSet d = trans.getDataSetDetail();
        String srepid = null;
        for (int i = 0; i < d.getRowCount() && srepid == null; i++) {
            srepid = (String) d.getObject(i, "srepid");
        }
        pikSrepSalon1.setKeyValue(srepid);
        ((SaleDSalon) trans.getDetail()).SetLastSrepid(srepid);
        // The first line becomes current so the work grid opens on that line's rows; an empty
        // detail is not navigated.
        if (d.getRowCount() > 0) {
            d.first();
        }
        // Called explicitly because loading may not fire the navigation listener that usually
        // refilters.
        refilterWO();
        customerChanged();
        showBill();
    }

    /**
     * A new sale copied from the stored sale refNo, dated recurDate, for the recurring entry
     * recurNo / recurDNo: customer, terms, note and every line with its item, quantity, unit,
     * price, discount and kapster. The work rows are made again from the items.
     */
    @Override
    public void doEditAsNew(String refNo, Date recurDate, String recurNo, short recurDNo) {
        // The source sale is loaded into a separate transaction first. If that load fails, the
        // method returns before doNew, and the form keeps what it showed.
        SaleTransSalon source = new SaleTransSalon();
        try {
            source.LoadID(refNo);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Penjualan " + refNo + " gagal dibuka.", ex, this, logger);
            return;
        }
        // doNew sets recurNo to null, so the recurring fields are only set near the end, after the
        // lines are copied.
        doNew();
        try {
            DataSet from = source.getDataSetMaster();
            DataSet to = trans.getDataSetMaster();
            to.setString("custid", from.getString("custid"));
            // A null recurDate keeps the source sale's own date.
            to.setDate("saledate", recurDate != null ? recurDate : from.getDate("saledate"));
            for (String col : new String[] {"branchid", "crcid", "termtype", "cashid", "salenote"}) {
                to.setObject(col, from.getObject(col));
            }
            to.setBoolean("taxinc", from.getBoolean("taxinc"));
            to.setBoolean("istaxed", from.getBoolean("istaxed"));
            ((SaleDSalon) trans.getDetail()).setTaxInc(from.getBoolean("taxinc"));
            ((SaleDSalon) trans.getDetail()).setTaxed(from.getBoolean("istaxed"));
            // The customer was set by a direct dataset write, so the item picker and line detail
            // are informed here before any line is priced.
            customerChanged();
            DataSet lines = source.getDataSetDetail();
            DataSet d = trans.getDataSetDetail();
            for (int i = 0; i < lines.getRowCount(); i++) {
                ((SaleDSalon) trans.getDetail()).SetLastSrepid((String) lines.getObject(i, "srepid"));
                addLine();
                // The item is set before the unit, quantity, price and discount. Setting it first
                // lets the copied values replace whatever the new item fills in.
                d.setString("itemid", (String) lines.getObject(i, "itemid"));
                for (String col : new String[] {"unit", "qty", "listprice", "discamt", "srepid"}) {
                    d.setObject(col, lines.getObject(i, col));
                }
                // Each line is posted before the next addLine inserts another, so no copied values
                // are left pending.
                d.post();
            }
            // The header picker shows the first source line's kapster, or nothing when the source
            // has no lines.
            pikSrepSalon1.setKeyValue(lines.getRowCount() > 0 ? (String) lines.getObject(0, "srepid") : null);
            RecurringUtilCustom.identifyTrans("SALE", recurNo, trans);
            this.recurNo = recurNo;
            this.recurDNo = recurDNo;
            if (d.getRowCount() > 0) {
                d.first();
            }
            // After the copy the work grid is put back on the first line.
            refilterWO();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Penjualan " + refNo + " gagal disalin.", ex, this, logger);
        }
    }

    /**
     * Checks the lines, then asks for the payment; the payment dialog saves the sale.
     */
    @Override
    public void doSave() {
        try {
            DataSet d = trans.getDataSetDetail();
            // Posting first puts pending cell edits into the rows, so the checks below read what
            // the user typed.
            trans.getDataSetMaster().post();
            d.post();
            String custid = trans.getDataSetMaster().getString("custid");
            if (custid == null || custid.isEmpty()) {
                throw new Exception("Pelanggan belum diisi !");
            }
            if (d.getRowCount() == 0) {
                throw new Exception("Detail penjualan masih kosong !");
            }
            // Lines are counted from 1 in the message. For example, a zero quantity on the third
            // row fails signum() <= 0 and reports "baris 3". Both a missing item and a missing
            // quantity give the same message.
            for (int i = 0; i < d.getRowCount(); i++) {
                Object qty = d.getObject(i, "qty");
                if (d.getObject(i, "itemid") == null || qty == null
                        || ((BigDecimal) qty).signum() <= 0) {
                    throw new Exception("Item dan qty baris " + (i + 1) + " harus diisi !");
                }
            }
            // Totals are recalculated before the payment dialog opens, so the dialog sees the
            // current amount due.
            trans.totalCalc();
        } catch (Exception ex) {
            // Errors found here are shown by their own message with no stack trace and are not
            // logged.
            UIMgr.showErrorDialog(ex.getMessage(), null, this, null);
            return;
        }
        // The dialog comes from the factory with this form, so it can call saveSale once the
        // payment is entered.
        AbstractSalonPaymentDialog dlg = AbstractSalonPaymentDialogFactory.getDefault().getDialog(this);
        dlg.setVisible(true);
    }

    /**
     * Saves the paid sale; called by the payment dialog. Returns false after reporting a failure,
     * with the form still in its editing state.
     */
    public boolean saveSale() {
        try {
            ScreenManager.setCursorThinking(this);
            // Save runs before the recurring update and before reading saleno, so the number
            // recorded and shown is the stored one.
            trans.Save();
            String saleno = trans.getDataSetMaster().getString("saleno");
            // Only set when the form was opened by doEditAsNew.
            if (recurNo != null) {
                markRecurring(saleno);
            }
            // Setting state 0 locks the inputs. Because saleno now holds a real number, Edit and
            // Print become enabled.
            state.setState(0);
            showKunjungan();
            UIMgr.showMessageDialog("Saved, OK ! No. Penjualan: " + saleno, this);
            return true;
        } catch (Exception ex) {
            // On failure the state is left unchanged. The payment dialog receives false and can
            // keep the sale open.
            UIMgr.showErrorDialog("Save Gagal", ex, this, logger);
            return false;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Records the saved sale as the execution of its recurring entry.
     */
    private void markRecurring(String saleno) throws Exception {
        // The update runs directly on the database connection, by entry number and line number. A
        // missing entry updates no rows and raises no error.
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "UPDATE recurd SET recurdref = ? WHERE recurno = ? AND recurdno = ?")) {
            ps.setString(1, saleno);
            ps.setString(2, recurNo);
            ps.setShort(3, recurDNo);
            ps.executeUpdate();
        }
        // Cleared only after a successful update, so a later save of the same sale does not mark
        // the entry again.
        recurNo = null;
    }

    /**
     * Drops the changes: a stored sale is loaded again and shown, a new one is cleared.
     */
    @Override
    public void doCancel() {
        try {
            // Reloading applies only to a stored sale in edit mode. A new sale, or one still at
            // AUTO, is cleared instead.
            boolean stored = isStored() && state.getState() == 2;
            // The number is read before Cancel, because the reload that follows needs it.
            String saleno = stored ? trans.getDataSetMaster().getString("saleno") : null;
            trans.Cancel();
            if (stored) {
                trans.LoadID(saleno);
                afterLoad();
            } else {
                // clear also resets the header picker and the recurring link, so nothing from the
                // dropped sale remains.
                clear();
            }
            // Set to 0 for both outcomes, which locks the inputs.
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal", ex, this, logger);
        }
    }

    /**
     * Empties the master and every detail without recording deletions.
     */
    private void clear() {
        // emptyAllRows removes rows without writing deletions, so nothing stored is changed.
        trans.getDataSetMaster().emptyAllRows();
        // Detail indices 0 through 8 are emptied, and after them the clone of the line detail.
        for (int i = 0; i <= 8; i++) {
            trans.getDataSetDetail(i).emptyAllRows();
        }
        trans.getCloneSaleD().getDataSet().emptyAllRows();
        pikSrepSalon1.setKeyValue(null);
        recurNo = null;
        // With the master empty, customerChanged passes null on and showBill blanks the ticket
        // label.
        customerChanged();
        showBill();
    }

    @Override
    public void doDelete() {
        // Only a message appears here; a stored sale is withdrawn through doVoid instead.
        UIMgr.showErrorDialog("Penjualan tidak dihapus; gunakan Void.");
    }

    /**
     * Voids the loaded sale (spSale_VoidSalon) and clears the form.
     */
    @Override
    public void doVoid() {
        // The number is read before clear empties the master, so the message can still show it.
        String saleno = trans.getDataSetMaster().getString("saleno");
        try {
            ScreenManager.setCursorThinking(this);
            trans.Void();
            // After a void the form is emptied rather than reloaded.
            clear();
            state.setState(0);
            UIMgr.showMessageDialog("Void, OK ! No. Penjualan: " + saleno, this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Void Gagal", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Offers the documents of the stored sale. The work order is printed here; invoice, tax
     * invoice and delivery note are the host's documents.
     */
    @Override
    public void doPrint() {
        // Printing needs a stored sale, since the work order is filled from saved data.
        if (!isStored()) {
            UIMgr.showErrorDialog("Simpan penjualan sebelum mencetak.");
            return;
        }
        // DlgPrintSaleSalon is shared, so reset clears the earlier choices before it is shown.
        DlgPrintSaleSalon dlg = DlgPrintSaleSalon.getInstance();
        dlg.reset();
        dlg.setVisible(true);
        if (!dlg.getDoPrint()) {
            return;
        }
        // The work order is printed first and on its own, whatever else was ticked.
        if (dlg.getWorkOrder()) {
            printWorkOrder(dlg.getPrv());
        }
        // Documents the host prints are collected and named in a single message. For example,
        // ticking invoice and delivery note gives "Invoice, Surat Jalan dicetak oleh program
        // induk...".
        List<String> host = new ArrayList<String>();
        if (dlg.getInvoice()) {
            host.add("Invoice");
        }
        if (dlg.getFakturPajak()) {
            host.add("Faktur Pajak");
        }
        if (dlg.getSJ()) {
            host.add("Surat Jalan");
        }
        // Any of the three summary options adds a single "Rekap" entry.
        if (dlg.getRekap_Invoice() || dlg.getRekap_FakturPajak() || dlg.getRekap_SuratJalan()) {
            host.add("Rekap");
        }
        if (!host.isEmpty()) {
            UIMgr.showMessageDialog(String.join(", ", host)
                    + " dicetak oleh program induk dan tidak tersedia di sini.", this);
        }
    }

    /**
     * Shows (preview) or prints the work order of the stored sale.
     */
    public void printWorkOrder(boolean preview) {
        try {
            ScreenManager.setCursorThinking(this);
            JasperPrint print = createWorkOrder();
            if (preview) {
                // The preview opens as a closable, resizable internal frame of the main window,
                // titled with the sale number.
                JInternalFrame viewer = new JInternalFrame("Work Order | "
                        + trans.getDataSetMaster().getString("saleno"), true, true, true, true);
                viewer.getContentPane().add(new JRViewer(print));
                viewer.setSize(800, 600);
                ScreenManager.getMainFrame().addInternalFrame(viewer);
                // A refused maximize is only logged at debug level; the viewer stays at 800 by
                // 600.
                try {
                    viewer.setMaximum(true);
                } catch (PropertyVetoException ex) {
                    logger.debug("viewer refused maximum size", ex);
                }
            } else {
                // The second argument asks Jasper to show the print dialog first.
                JasperPrintManager.printReport(print, true);
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Work order gagal dicetak.", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The filled work order: the services with their kapsters, then the goods, of the stored
     * sale (SaleTransSalon.initPrintWO).
     */
    public JasperPrint createWorkOrder() throws Exception {
        // initPrintWO fills the service and goods datasets read below, so it must be called before
        // them.
        trans.initPrintWO();
        // Each map is one report row. A "section" value marks services ("Layanan") and goods
        // ("Barang"), and services are added first. Service rows have no qty or unit; goods rows
        // have no kapster or note.
        List<Map<String, ?>> rows = new ArrayList<Map<String, ?>>();
        DataSet service = trans.DataSetService();
        for (int i = 0; i < service.getRowCount(); i++) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("section", "Layanan");
            row.put("itemid", service.getObject(i, "itemid"));
            row.put("description", service.getObject(i, "service"));
            row.put("kapster", service.getObject(i, "kapster"));
            row.put("note", service.getObject(i, "salewonote"));
            rows.add(row);
        }
        DataSet item = trans.DataSetItem();
        for (int i = 0; i < item.getRowCount(); i++) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("section", "Barang");
            row.put("itemid", item.getObject(i, "itemid"));
            row.put("description", item.getObject(i, "good"));
            row.put("qty", item.getObject(i, "qtygood"));
            row.put("unit", item.getObject(i, "unitgood"));
            rows.add(row);
        }
        DataSet m = trans.getDataSetMaster();
        Map<String, Object> params = new HashMap<String, Object>();
        // The company name, sale number, date, customer and note go to the report as parameters,
        // not as row fields.
        params.put("CMPNAME", Cmp.getInstance().getCmpName());
        params.put("SALENO", m.getString("saleno"));
        // The date is written in day-month-year form with dashes.
        params.put("SALEDATE", new SimpleDateFormat("dd-MM-yyyy").format(m.getDate("saledate")));
        // The customer is shown as its code, " - ", then its name. An unknown name leaves only the
        // code and the dash.
        params.put("CUSTOMER", m.getString("custid") + " - "
                + nvl(BPList.getInstance().getBPName(m.getString("custid"))));
        params.put("NOTE", nvl((String) m.getObject("desc")));
        // The design is compiled from its jrxml under the plugins path every time a work order is
        // made.
        JasperReport report = JasperCompileManager.compileReport(
                FileInfo.getInstance().getPluginsPath() + RPT_WORKORDER);
        return JasperFillManager.fillReport(report, params, new JRMapCollectionDataSource(rows));
    }

    /**
     * Turns null into "" so report parameters never hold null.
     */
    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void doRefresh() {
        // Only a stored sale in view mode is reloaded, so edits in progress are never overwritten.
        if (state.getState() == 0 && isStored()) {
            try {
                trans.LoadID(trans.getDataSetMaster().getString("saleno"));
                afterLoad();
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Gagal", ex, this, logger);
            }
        }
    }

    /**
     * Appends a line, posted at once so that it has its number before its item is chosen.
     */
    public void addLine() {
        // The new line takes the master's current saleno, which is AUTO for a sale that has not
        // been saved.
        DataSet d = trans.getDataSetDetail();
        d.insertRow(false);
        d.setString("saleno", trans.getDataSetMaster().getString("saleno"));
        d.post();
        // Refiltering puts the work grid on the new line, which has no work rows until an item is
        // chosen.
        refilterWO();
    }

    private void deleteLine() {
        DataSet d = trans.getDataSetDetail();
        // Does nothing when there are no lines. The current line is deleted, and the work grid
        // then follows whichever line is current next.
        if (d.getRowCount() > 0) {
            d.deleteRow();
            refilterWO();
        }
    }
    // </editor-fold>

    /**
     * Shows the work rows of the current line; every row while the transaction turns the filter
     * off.
     */
    private class WorkRowFilter implements RowFilterListener {

        /**
         * The filter runs for every work row on each refilter, and each call decides about one
         * row.
         */
        public void filterRow(ReadRow row, RowFilterResponse response) {
            // trans is checked because the filter can run while the work grid is still being set
            // up.
            if (trans == null || trans.isDisableFilter()) {
                response.add();
                return;
            }
            DataSet d = trans.getDataSetDetail();
            // With no lines, current is null, so every work row is hidden.
            Object current = d.getRowCount() > 0 ? d.getObject("saledno") : null;
            Object saledno = row.getObject("saledno");
            if (current != null && saledno != null
                    && ((Number) current).shortValue() == ((Number) saledno).shortValue()) {
                response.add();
            } else {
                response.ignore();
            }
        }
    }

    /**
     * A line's kapster goes to its work rows that have none or had the line's former kapster;
     * work rows given another kapster by hand keep theirs. The work rows of a new line are made
     * before the line's kapster is filled in, so this is also how they get it.
     */
    private class LineKapsterListener implements ColumnChangeListener {

        /**
         * The line's kapster before the change, saved in validate because changed only sees the
         * new value.
         */
        private String former;

        /**
         * DataExpress calls validate before a column value changes and changed after it. The old
         * srepid is read here, while it is still in the row.
         */
        public void validate(DataSet dataSet, Column column, Variant value) {
            if ("srepid".equalsIgnoreCase(column.getColumnName())) {
                former = (String) dataSet.getObject("srepid");
            }
        }

        public void changed(DataSet dataSet, Column column, Variant value) {
            if (!"srepid".equalsIgnoreCase(column.getColumnName())) {
                return;
            }
            // With no saledno the line is not yet numbered, so its work rows cannot be found and
            // the method returns.
            Object saledno = dataSet.getObject("saledno");
            String srepid = (String) dataSet.getObject("srepid");
            DataSet wo = trans.getDataSetDetail(SaleTransSalon.SALEDWO);
            if (saledno == null) {
                return;
            }
            // For example, a line going from K1 to K2, with work rows holding null, K1 and K3,
            // changes the first two to K2 and leaves K3. Rows that already hold K2 are skipped.
            for (int i = 0; i < wo.getRowCount(); i++) {
                Object no = wo.getObject(i, "saledno");
                String woSrep = (String) wo.getObject(i, "srepid");
                if (no != null && ((Number) no).shortValue() == ((Number) saledno).shortValue()
                        && (woSrep == null || woSrep.isEmpty() || woSrep.equals(former))
                        && !java.util.Objects.equals(woSrep, srepid)) {
                    // goToRow moves the work dataset's current row, because setString writes to
                    // the current row.
                    wo.goToRow(i);
                    wo.setString("srepid", srepid);
                }
            }
            // A single post at the end commits the last edited work row. Earlier rows are
            // committed when goToRow leaves them.
            wo.post();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The item picker is created at the end of this list. It exists before initTable passes it
        // to UIMgrCustom.
        jBToolbar1 = new JBToolbarCustom();
        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jLabel3 = new JLabel();
        pikCust1 = new PikCust();
        jLabel4 = new JLabel();
        pikSrepSalon1 = new PikSrepSalon();
        jLabel5 = new JLabel();
        jBdbTextField2 = new JBdbTextField();
        lblBill = new JLabel();
        lblKunjungan = new JLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnAddLine = new JButton();
        btnDeleteLine = new JButton();
        jLabel6 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        jBdbTextField3 = new JBdbTextField();
        jLabel8 = new JLabel();
        jBdbTextField4 = new JBdbTextField();
        jLabel9 = new JLabel();
        jBdbTextField5 = new JBdbTextField();
        jLabel10 = new JLabel();
        jBdbTextField6 = new JBdbTextField();
        jLabel11 = new JLabel();
        jBdbTextField7 = new JBdbTextField();
        jLabel12 = new JLabel();
        jBdbTextField8 = new JBdbTextField();
        jBStatusbar1 = new JBStatusbar();
        sPikItemSalon1 = new SPikItemSalon();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Toolbar events are sent to the handler methods below; each calls the matching do*
        // method.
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
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            // Delete and Refresh do nothing from the toolbar, and initForm disables both buttons.
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
        });

        jFormLabel1.setText("PENJUALAN SALON");

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("No. Penjualan:");

        // The sale number is read-only; it changes only through trans, when a sale is created,
        // loaded or saved.
        jBdbTextField1.setEditable(false);
        jBdbTextField1.setColumnName("saleno");
        // Binding to the master dataset is why trans must be set before initComponents.
        jBdbTextField1.setDataSet(trans.getDataSetMaster());

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        jBDatePicker1.setColumnName("saledate");
        jBDatePicker1.setDataSet(trans.getDataSetMaster());

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Pelanggan:");

        // The customer picker writes straight to custid. Its keyValue event then runs
        // customerChanged.
        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(trans.getDataSetMaster());
        pikCust1.setOpaque(false);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Kapster:");

        // The kapster picker has no column binding. It reaches the lines only through
        // kapsterChanged and SetLastSrepid.
        pikSrepSalon1.setOpaque(false);

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Catatan:");

        // The note is bound to salenote. createWorkOrder reads the master's desc column for its
        // NOTE parameter instead.
        jBdbTextField2.setColumnName("salenote");
        jBdbTextField2.setDataSet(trans.getDataSetMaster());

        lblBill.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.BOLD, 11));
        lblBill.setText(" ");

        lblKunjungan.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        lblKunjungan.setText(" ");

        // Header layout: number, date and note on the left; customer, kapster, then the ticket and
        // visit labels on the right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                    .add(jBdbTextField2, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrepSalon1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(lblBill)
                        .add(18, 18, 18)
                        .add(lblKunjungan)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel1)
                    .add(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel2)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(pikSrepSalon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel5)
                    .add(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblBill)
                    .add(lblKunjungan))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Insert and Ctrl+Delete in the line grid add and delete lines; see jBdbTable1KeyPressed.
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        btnAddLine.setText("Tambah Item");
        btnAddLine.setToolTipText("Tambah baris item (Insert)");
        btnAddLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddLineActionPerformed(evt);
            }
        });

        btnDeleteLine.setText("Hapus Item");
        btnDeleteLine.setToolTipText("Hapus baris item terpilih (Ctrl+Delete)");
        btnDeleteLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteLineActionPerformed(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.BOLD, 11));
        jLabel6.setText("Pembagian kerja item terpilih:");

        jScrollPane2.setViewportView(jBdbTable2);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setOpaque(false);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Subtotal:");
        // Every total field is read-only and shows master columns filled by totalCalc or by the
        // payment.
        jBdbTextField3.setEditable(false);
        jBdbTextField3.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jBdbTextField3.setColumnName("subtotal");
        jBdbTextField3.setDataSet(trans.getDataSetMaster());

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Diskon:");
        jBdbTextField4.setEditable(false);
        jBdbTextField4.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jBdbTextField4.setColumnName("discamt");
        jBdbTextField4.setDataSet(trans.getDataSetMaster());

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Pajak:");
        jBdbTextField5.setEditable(false);
        jBdbTextField5.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jBdbTextField5.setColumnName("taxamt");
        jBdbTextField5.setDataSet(trans.getDataSetMaster());

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.BOLD, 12));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Total:");
        jBdbTextField6.setEditable(false);
        jBdbTextField6.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        jBdbTextField6.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jBdbTextField6.setColumnName("total");
        jBdbTextField6.setDataSet(trans.getDataSetMaster());

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Dibayar:");
        jBdbTextField7.setEditable(false);
        jBdbTextField7.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jBdbTextField7.setColumnName("totpayamt");
        jBdbTextField7.setDataSet(trans.getDataSetMaster());

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Kembali:");
        jBdbTextField8.setEditable(false);
        jBdbTextField8.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jBdbTextField8.setColumnName("totchgamt");
        jBdbTextField8.setDataSet(trans.getDataSetMaster());

        // Totals panel: subtotal, discount and tax on the left; total, paid and change on the
        // right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBdbTextField3, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .add(jBdbTextField4, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .add(jBdbTextField5, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBdbTextField6, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .add(jBdbTextField7, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .add(jBdbTextField8, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(jBdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(jBdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(jBdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(jBdbTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(jBdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12)
                    .add(jBdbTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The lines grid is above the line buttons and the work grid, with the totals panel at the
        // bottom right. The line grid gets more of the height than the work grid (170 against
        // 100).
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 860, Short.MAX_VALUE)
                    .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(btnAddLine)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnDeleteLine)
                        .add(24, 24, 24)
                        .add(jLabel6))
                    .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 860, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnAddLine)
                    .add(btnDeleteLine)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from the preferred sizes set in these layouts.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        // Every toolbar handler only passes the event on to the matching do* method, which holds
        // the logic.
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    /**
     * Voiding asks first, since it cannot be undone from this form.
     */
    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        // The number in the question is read from the master, so the user sees which sale will be
        // voided.
        if (UIMgr.YesNo("Void penjualan " + trans.getDataSetMaster().getString("saleno") + " ?") == JOptionPane.YES_OPTION) {
            doVoid();
        }
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void btnAddLineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddLineActionPerformed
        addLine();
        // Focus goes back to the grid, so the new line's item can be typed straight away.
        jBdbTable1.requestFocusInWindow();
    }//GEN-LAST:event_btnAddLineActionPerformed

    private void btnDeleteLineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteLineActionPerformed
        // Deletes the current line at once, with no confirmation.
        deleteLine();
    }//GEN-LAST:event_btnDeleteLineActionPerformed

    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        // Grid editing is off in state 0 (see initPanel), so these keys cannot change a sale that
        // is only being viewed.
        if (!jBdbTable1.isEditable()) {
            return;
        }
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_INSERT) {
            // Consuming the event keeps the grid from also handling Insert itself.
            evt.consume();
            addLine();
        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE && evt.isControlDown()) {
            evt.consume();
            deleteLine();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddLine;
    private JButton btnDeleteLine;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbarCustom jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JBdbTextField jBdbTextField1;
    private JBdbTextField jBdbTextField2;
    private JBdbTextField jBdbTextField3;
    private JBdbTextField jBdbTextField4;
    private JBdbTextField jBdbTextField5;
    private JBdbTextField jBdbTextField6;
    private JBdbTextField jBdbTextField7;
    private JBdbTextField jBdbTextField8;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JLabel lblBill;
    private JLabel lblKunjungan;
    private PikCust pikCust1;
    private PikSrepSalon pikSrepSalon1;
    // End of variables declaration//GEN-END:variables
}
