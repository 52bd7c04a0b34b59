/*
 * Tests the salon sale form with its payment, sales list and down-payment dialogs. Helpers insert
 * fresh customers and kapsters, a service item priced 100000 with a 60/40 work order, and a goods
 * item priced 25000. Sales are built in the form's master and detail datasets and paid through the
 * DlgSalonPayment that the factory returns for the form. The payment dialog's fields are found by
 * component name. Results are checked by SQL in the sale, line, work, receipt, bill, recurrence
 * and down-payment tables. All sales use the fixed date SALE_DATE, which matches the bcon.date
 * property set for the class.
 */
package com.galdenix.beesalon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.bl.SaleTransSalon;
import com.galdenix.beesalon.ui.formfactory.AbstractSalonPaymentDialogFactory;
import com.galdenix.lib.dbswing.JBComboBox;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The salon sale job through FrmSaleSalon and its payment, list and down-payment dialogs.
 */
public class FrmSaleSalonTest {

    /**
     * Sale date of these tests; the list test reads the sales of this day.
     */
    private static final Date SALE_DATE = Date.valueOf("2031-07-19");

    @BeforeClass
    public static void setUp() {
        // The combos of the payment dialog load their lists only with this set, as in the program.
        System.setProperty("bcon.date", "2031-07-19");
        // Runs once for the class, after the property is set.
        TestSupport.closeDialogs();
    }

    // ---- data ----

    private static Connection conn() throws Exception {
        // Each helper takes the connection from BDM; the statements are closed after use, the
        // connection is not.
        return BDM.getDefault().getDatabase().getJdbcConnection();
    }

    /**
     * Uses execute, so any statement is accepted, and binds the parameters in order with
     * setObject.
     */
    private static void exec(String sql, Object... params) throws Exception {
        try (PreparedStatement ps = conn().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.execute();
        }
    }

    /**
     * Returns every column of every row as the driver's objects; amounts are cast to BigDecimal
     * and compared with compareTo, so 100000 and 100000.00 count as equal.
     */
    private static List<Object[]> query(String sql, Object... params) throws Exception {
        List<Object[]> rows = new ArrayList<Object[]>();
        try (PreparedStatement ps = conn().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                int n = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] row = new Object[n];
                    for (int i = 0; i < n; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static String customer() throws Exception {
        String id = TestSupport.unique("C");
        exec("INSERT INTO bp (bpid, bpname) VALUES (?, ?)", id, "Pelanggan " + id);
        return id;
    }

    private static String kapster() throws Exception {
        String id = TestSupport.unique("K");
        exec("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", id, "Kapster " + id);
        return id;
    }

    /**
     * A service item priced 100000 whose work order splits it 60 / 40 over two work items; returns
     * {service, work item 1, work item 2}.
     */
    private static String[] service() throws Exception {
        String srv = TestSupport.unique("S");
        String w1 = TestSupport.unique("W");
        String w2 = TestSupport.unique("W");
        // Only the service item has a price; the work items have none, and their share comes from
        // the 60 and 40 percentages of the work order, 60000 and 40000 of 100000.
        exec("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES (?, 'Creambath', 'SERV', 'X', 100000)", srv);
        exec("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Cuci', 'SERV', 'X')", w1);
        exec("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Pijat', 'SERV', 'X')", w2);
        exec("INSERT INTO itemwo (woitemid, woitemdesc, wotype) VALUES (?, 'Creambath', 'SERV')", srv);
        exec("INSERT INTO itemwod (woitemid, woditemid, woitemprc) VALUES (?, ?, 60), (?, ?, 40)", srv, w1, srv, w2);
        return new String[] {srv, w1, w2};
    }

    private static String goods() throws Exception {
        String id = TestSupport.unique("G");
        exec("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES (?, 'Vitamin', 'BRG', 'BTL', 25000)", id);
        return id;
    }

    /**
     * A new sale in the form for the customer, with one line per item entered as the item picker
     * enters it.
     */
    private static FrmSaleSalon newSale(String custid, String... items) {
        // The form is created directly here, not through a factory.
        FrmSaleSalon form = new FrmSaleSalon();
        form.doNew();
        // Customer and sale date go into the master dataset after doNew.
        form.getSaleTrans().getDataSetMaster().setString("custid", custid);
        form.getSaleTrans().getDataSetMaster().setDate("saledate", SALE_DATE);
        for (String item : items) {
            addItem(form, item);
        }
        return form;
    }

    private static void addItem(FrmSaleSalon form, String itemid) {
        // addLine adds a detail row, and posting it with the item id commits the line; for a
        // service item the work grid then holds one row per work item.
        form.addLine();
        form.getSaleTrans().getDataSetDetail().setString("itemid", itemid);
        form.getSaleTrans().getDataSetDetail().post();
    }

    private static DlgSalonPayment payment(FrmSaleSalon form) {
        // The dialog is fetched for this form and loaded from it before amounts are typed.
        DlgSalonPayment dlg = (DlgSalonPayment) AbstractSalonPaymentDialogFactory.getDefault().getDialog(form);
        dlg.doLoad();
        return dlg;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T field(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName())) {
                return (T) k;
            }
            if (k instanceof Container) {
                T found = field((Container) k, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(DlgSalonPayment dlg, String name, String text) {
        JTextField f = field(dlg.getContentPane(), name);
        // Only the text is set, without Enter; doPay is expected to read the fields as they stand.
        f.setText(text);
    }

    private static String saleno(FrmSaleSalon form) {
        // The number reads "AUTO" until the sale is saved.
        return form.getSaleTrans().getDataSetMaster().getString("saleno");
    }

    // ---- tests ----

    /**
     * A ticket's sale made in the form, paid in cash through the payment dialog, saved, opened
     * again, found in the sales list and voided.
     */
    @Test
    public void saleFromTicketIsPaidReopenedListedAndVoided() throws Exception {
        String cust = customer();
        String kap = kapster();
        String[] srv = service();
        String bill = TestSupport.unique("B");
        // A bill (ticket) row for the customer, the sale date and the kapster, which the sale is
        // started from.
        exec("INSERT INTO bill (billno, bpid, billdate, srepid) VALUES (?, ?, ?, ?)", bill, cust, SALE_DATE, kap);

        FrmSaleSalon form = new FrmSaleSalon();
        // The sale is started from the bill with its customer, date and kapster; the last argument
        // is passed as null.
        form.doNewFromBill(bill, cust, SALE_DATE, kap, null);
        addItem(form, srv[0]);
        DlgSalonPayment dlg = payment(form);
        // No amount is typed, yet one CASH receipt of the full 100000 is expected after the
        // payment.
        dlg.doPay();

        // The collected messages are the assertion's message, so a refused payment shows why.
        assertTrue(TestSupport.takeMessages().toString(), dlg.isPaid());
        String saleno = saleno(form);
        assertNotEquals("AUTO", saleno);
        List<Object[]> rcv = query("SELECT rcvtype, rcvamt FROM salecrcv WHERE saleno = ?", saleno);
        assertEquals(1, rcv.size());
        assertEquals("CASH", rcv.get(0)[0]);
        assertEquals(0, new BigDecimal("100000").compareTo((BigDecimal) rcv.get(0)[1]));
        // Ordered by percentage descending: 60% of 100000 = 60000 first and 40% = 40000 second,
        // and the first work row carries the bill's kapster.
        List<Object[]> wo = query("SELECT srepid, woitemtotal FROM saledwo WHERE saleno = ? ORDER BY woitemprc DESC", saleno);
        assertEquals(2, wo.size());
        assertEquals(kap, wo.get(0)[0]);
        assertEquals(0, new BigDecimal("60000").compareTo((BigDecimal) wo.get(0)[1]));
        assertEquals(0, new BigDecimal("40000").compareTo((BigDecimal) wo.get(1)[1]));
        // Paying the sale marks the bill paid, "Y"; voiding below sets it back to "N".
        assertEquals("Y", query("SELECT paystatus FROM bill WHERE billno = ?", bill).get(0)[0]);

        FrmSaleSalon reopened = new FrmSaleSalon();
        reopened.doEdit(saleno);
        SaleTransSalon trans = reopened.getSaleTrans();
        assertEquals(cust, trans.getDataSetMaster().getString("custid"));
        assertEquals(1, trans.getDataSetDetail().getRowCount());
        // SALEDWO selects the work detail, which is expected to hold the service item's two work
        // rows.
        assertEquals(2, trans.getDataSetDetail(SaleTransSalon.SALEDWO).getRowCount());
        assertEquals(0, new BigDecimal("100000").compareTo(trans.getDataSetMaster().getBigDecimal("totrcvamt")));

        FrmBrowseSaleSalon list = new FrmBrowseSaleSalon();
        // The list covers the single sale date, so it is expected to hold this sale.
        list.getPeriode().setStartDate(SALE_DATE);
        list.getPeriode().setEndDate(SALE_DATE);
        list.doRefresh();
        assertTrue(listed(list.getDataSet(), saleno));

        reopened.doVoid();
        // The void must leave no row for the sale in any of these five tables.
        for (String table : new String[] {"sale", "saled", "saledwo", "salecrcv", "billsale"}) {
            assertTrue(table, query("SELECT 1 FROM " + table + " WHERE saleno = ?", saleno).isEmpty());
        }
        assertEquals("N", query("SELECT paystatus FROM bill WHERE billno = ?", bill).get(0)[0]);
        list.doRefresh();
        assertFalse(listed(list.getDataSet(), saleno));
        // Drains messages from the void and the refreshes.
        TestSupport.takeMessages();
    }

    /**
     * True when any row of the list carries the sale number.
     */
    private static boolean listed(DataSet ds, String saleno) {
        for (int i = 0; i < ds.getRowCount(); i++) {
            if (saleno.equals(ds.getObject(i, "saleno"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The work grid shows the rows of the current line only (all while the transaction turns the
     * filter off), and a line's new kapster goes to its work rows except one set by hand.
     */
    @Test
    public void workGridFollowsCurrentLineAndItsKapster() throws Exception {
        String cust = customer();
        String kap1 = kapster();
        String kap2 = kapster();
        String kap3 = kapster();
        String[] srv = service();
        FrmSaleSalon form = newSale(cust, srv[0], goods());
        SaleTransSalon trans = form.getSaleTrans();
        DataSet lines = trans.getDataSetDetail();
        DataSet wo = trans.getDataSetDetail(SaleTransSalon.SALEDWO);

        lines.goToRow(0);
        // With the service line current the work grid shows its two work rows; with the goods line
        // current it shows one, three in all with the filter off.
        assertEquals(2, wo.getRowCount());
        assertEquals(srv[0], wo.getObject(0, "itemreffid"));
        lines.goToRow(1);
        assertEquals(1, wo.getRowCount());
        trans.setDisableFilter(true);
        wo.refilter();
        assertEquals(3, wo.getRowCount());
        // The filter is set back on for the steps that follow.
        trans.setDisableFilter(false);

        lines.goToRow(0);
        // A kapster set on the service line is expected in both of its work rows.
        lines.setString("srepid", kap1);
        assertEquals(kap1, wo.getObject(0, "srepid"));
        assertEquals(kap1, wo.getObject(1, "srepid"));
        wo.goToRow(1);
        // The second work row gets its own kapster by hand.
        wo.setString("srepid", kap3);
        wo.post();
        lines.goToRow(0);
        // The new kapster of the line reaches the first work row only; the row set by hand keeps
        // kap3.
        lines.setString("srepid", kap2);
        assertEquals(kap2, wo.getObject(0, "srepid"));
        assertEquals(kap3, wo.getObject(1, "srepid"));

        // Quantity 2: 2 × 100000 × 60% = 120000 and 2 × 100000 × 40% = 80000.
        lines.setBigDecimal("qty", new BigDecimal(2));
        assertEquals(0, new BigDecimal("120000").compareTo((BigDecimal) wo.getObject(0, "woitemtotal")));
        assertEquals(0, new BigDecimal("80000").compareTo((BigDecimal) wo.getObject(1, "woitemtotal")));
        // Discards the unsaved sale.
        form.doCancel();
    }

    /**
     * Payments that don't cover the total, or a card amount without its EDC machine, are refused
     * and nothing is saved; a sale without lines does not get as far as the payment.
     */
    @Test
    public void shortOrIncompletePaymentIsRefused() throws Exception {
        FrmSaleSalon empty = newSale(customer());
        // A sale with no lines is refused before any payment dialog is opened.
        empty.doSave();
        assertEquals("[Detail penjualan masih kosong !]", TestSupport.takeMessages().toString());

        FrmSaleSalon form = newSale(customer(), service()[0]);
        DlgSalonPayment dlg = payment(form);
        // "99.999" is taken as 99999, the dot being read as a thousands separator, so the payment
        // is short by 100000 − 99999 = 1.
        type(dlg, "txtCash", "99.999");
        dlg.doPay();
        assertFalse(dlg.isPaid());
        assertEquals("[Pembayaran kurang 1 !]", TestSupport.takeMessages().toString());

        type(dlg, "txtCash", "50000");
        // Cash 50000 plus debit 50000 covers the total, but no debit EDC machine is chosen.
        type(dlg, "txtDebit", "50000");
        dlg.doPay();
        assertFalse(dlg.isPaid());
        assertEquals("[Pilih mesin EDC untuk kartu debit !]", TestSupport.takeMessages().toString());

        type(dlg, "txtCash", "0");
        type(dlg, "txtDebit", "0");
        // A voucher of 150000 exceeds the sale's 100000, and non-cash payment may not exceed the
        // total.
        type(dlg, "txtVoucher", "150000");
        dlg.doPay();
        assertFalse(dlg.isPaid());
        assertEquals("[Pembayaran non tunai melebihi total penjualan !]", TestSupport.takeMessages().toString());
        // The number is still "AUTO", so none of the refused payments saved the sale.
        assertEquals("AUTO", saleno(form));
        form.doCancel();
    }

    /**
     * A credit card part with its machine and card type and a cash part with change: the receipts
     * are stored per kind, the change as its own row. The debit list holds the debit machines only.
     */
    @Test
    public void cardAndCashPaymentWithChangeIsStored() throws Exception {
        String edc = TestSupport.unique("E");
        // Two machines: the fresh id with type CC and the same id plus "D" with type DC.
        exec("INSERT INTO edc (edcid, cashid, edcname, edctype) VALUES (?, 'KAS', ?, 'CC'), (?, 'KAS', ?, 'DC')",
                edc, "EDC " + edc, edc + "D", "EDC " + edc + "D");
        FrmSaleSalon form = newSale(customer(), service()[0], goods());
        DlgSalonPayment dlg = payment(form);
        // The debit combo's list must not be empty and may hold DC machines only.
        DataSet debitList = ((JBComboBox) field(dlg.getContentPane(), "cboEdcDebit")).getListDataSet();
        assertTrue(debitList.getRowCount() > 0);
        for (int i = 0; i < debitList.getRowCount(); i++) {
            assertEquals("DC", debitList.getObject(i, "edctype"));
        }
        JBComboBox edcCombo = field(dlg.getContentPane(), "cboEdcCredit");
        edcCombo.setKeyValue(edc);
        JBComboBox ccType = field(dlg.getContentPane(), "cboCCType1");
        ccType.setKeyValue("VISA");
        // The total is 100000 + 25000 = 125000; credit 100000 + cash 30000 = 130000, leaving
        // change of 5000.
        type(dlg, "txtCredit", "100000");
        type(dlg, "txtCreditCardNo", "4111");
        type(dlg, "txtCash", "30000");
        dlg.doPay();

        assertTrue(TestSupport.takeMessages().toString(), dlg.isPaid());
        List<Object[]> rcv = query("SELECT rcvtype, rcvamt, edcid, cardno, cctype FROM salecrcv "
                + "WHERE saleno = ? ORDER BY rcvtype", saleno(form));
        // Ordered by receipt type: CASH with the 30000 as typed, CC with its machine, card number
        // and card type, and CHG holding the 5000 change.
        assertEquals(3, rcv.size());
        assertEquals("CASH", rcv.get(0)[0]);
        assertEquals(0, new BigDecimal("30000").compareTo((BigDecimal) rcv.get(0)[1]));
        assertEquals("CC", rcv.get(1)[0]);
        assertEquals(edc, rcv.get(1)[2]);
        assertEquals("4111", rcv.get(1)[3]);
        assertEquals("VISA", rcv.get(1)[4]);
        assertEquals("CHG", rcv.get(2)[0]);
        assertEquals(0, new BigDecimal("5000").compareTo((BigDecimal) rcv.get(2)[1]));
    }

    /**
     * A due recurring sale starts as a copy of its sale, with the lines, kapsters and work rows,
     * and once paid and saved is recorded as that date's execution of the recurring entry.
     */
    @Test
    public void recurringSaleIsCopiedAndRecorded() throws Exception {
        String cust = customer();
        String kap = kapster();
        String[] srv = service();
        String item = goods();
        FrmSaleSalon first = newSale(cust, srv[0], item);
        first.getSaleTrans().getDataSetDetail().goToRow(0);
        first.getSaleTrans().getDataSetDetail().setString("srepid", kap);
        // The first sale is paid with the dialog's defaults and saved; its number becomes the
        // recurring entry's reference.
        payment(first).doPay();
        String refNo = saleno(first);
        String recurNo = TestSupport.unique("R");
        exec("INSERT INTO recur (recurno, reftype, refno) VALUES (?, 'SALE', ?)", recurNo, refNo);
        // The recurring entry points to that sale, and execution 1 is due on the sale date.
        exec("INSERT INTO recurd (recurno, recurdno, recurddate) VALUES (?, 1, ?)", recurNo, SALE_DATE);
        TestSupport.takeMessages();

        FrmSaleSalon copy = new FrmSaleSalon();
        // Copies the referenced sale for that date and execution 1; the copy stays "AUTO" until
        // saved.
        copy.doEditAsNew(refNo, SALE_DATE, recurNo, (short) 1);
        SaleTransSalon trans = copy.getSaleTrans();
        assertEquals("AUTO", saleno(copy));
        assertEquals(cust, trans.getDataSetMaster().getString("custid"));
        assertEquals(recurNo, trans.getDataSetMaster().getString("recurno"));
        assertEquals(2, trans.getDataSetDetail().getRowCount());
        trans.getDataSetDetail().goToRow(0);
        assertEquals(srv[0], trans.getDataSetDetail().getString("itemid"));
        assertEquals(kap, trans.getDataSetDetail().getString("srepid"));
        assertEquals(2, trans.getDataSetDetail(SaleTransSalon.SALEDWO).getRowCount());
        assertEquals(kap, trans.getDataSetDetail(SaleTransSalon.SALEDWO).getObject(0, "srepid"));
        DlgSalonPayment dlg = payment(copy);
        dlg.doPay();

        assertTrue(TestSupport.takeMessages().toString(), dlg.isPaid());
        assertNotEquals(refNo, saleno(copy));
        // Saving the copy stores its new number as the execution's reference.
        assertEquals(saleno(copy), query("SELECT recurdref FROM recurd WHERE recurno = ?", recurNo).get(0)[0]);
        assertEquals(2, query("SELECT 1 FROM saled WHERE saleno = ?", saleno(copy)).size());
    }

    /**
     * The down-payment list shows the customer's open down payments only, and one used in the
     * payment is booked against its balance.
     */
    @Test
    public void openDownPaymentOfTheCustomerIsListedAndUsed() throws Exception {
        String cust = customer();
        String other = customer();
        String open = TestSupport.unique("DP");
        // Three down payments: the customer's open 40000, the customer's fully used one with
        // balance 0, and another customer's open 70000; only the first must be listed.
        exec("INSERT INTO dp (paidno, paidtype, bpid, dpdate, crcid, dpamt, usedamt, dpbal) VALUES "
                + "(?, 'RCV', ?, ?, 'IDR', 40000, 0, 40000), (?, 'RCV', ?, ?, 'IDR', 10000, 10000, 0), "
                + "(?, 'RCV', ?, ?, 'IDR', 70000, 0, 70000)",
                open, cust, SALE_DATE, open + "U", cust, SALE_DATE, open + "O", other, SALE_DATE);
        // dpid is assigned by the database and read back, because the picker's key is that id.
        long dpid = ((Number) query("SELECT dpid FROM dp WHERE paidno = ?", open).get(0)[0]).longValue();

        DlgDownPaymentSalon list = new DlgDownPaymentSalon();
        list.setDPMode(DlgDownPaymentSalon.DP_MODE.MODE_SO);
        list.filterActive();
        list.filterBPID(cust);
        // Mode, active filter and customer filter are set before doLoad reads the list.
        list.doLoad();
        assertEquals(1, list.getDataSet().getRowCount());
        assertEquals(open, list.getDataSet().getObject(0, "paidno"));

        FrmSaleSalon form = newSale(cust, service()[0]);
        DlgSalonPayment dlg = payment(form);
        JBSPicker dp = field(dlg.getContentPane(), "pikDPCust1");
        // The down-payment picker takes the id as a string.
        dp.setKeyValue(String.valueOf(dpid));
        dlg.doPay();

        assertTrue(TestSupport.takeMessages().toString(), dlg.isPaid());
        List<Object[]> rcv = query("SELECT rcvtype, rcvamt FROM salecrcv WHERE saleno = ? ORDER BY rcvtype", saleno(form));
        assertEquals(2, rcv.size());
        assertEquals("CASH", rcv.get(0)[0]);
        assertEquals(0, new BigDecimal("60000").compareTo((BigDecimal) rcv.get(0)[1]));
        assertEquals("DP", rcv.get(1)[0]);
        assertEquals(0, new BigDecimal("40000").compareTo((BigDecimal) rcv.get(1)[1]));
        // Of the 100000 total, 40000 comes from the down payment and the remaining 60000 as cash;
        // its balance goes from 40000 to 0.
        assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) query("SELECT dpbal FROM dp WHERE dpid = ?", dpid).get(0)[0]));
    }
}
