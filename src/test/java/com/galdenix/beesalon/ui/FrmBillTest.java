/*
 * Drives FrmBill as BillFormFactory builds it, through doNew, doSave, doEdit and doDelete, and
 * checks the bill row over JDBC after each step. The open list DlgBill from DlgBillFactory is
 * filtered and confirmed so that it returns the ticket number. Its package-visible static helpers
 * (customer, kapster, saveTicket, row, find, findAll and others) are shared with other form tests,
 * such as the queue test. Fixtures use ids from TestSupport.unique, and freshDay picks a far-off
 * random day so that queue numbers start at 1.
 */
package com.galdenix.beesalon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.beesalon.ui.formfactory.BillFormFactory;
import com.galdenix.beesalon.ui.formfactory.DlgBillFactory;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ticket form as the menu opens it (BillFormFactory), driven through its own New, Save, Edit
 * and Delete, with the open list DlgBill finding the ticket.
 */
public class FrmBillTest {

    @BeforeClass
    public static void setUp() {
        // Closes dialogs left open by other tests.
        TestSupport.closeDialogs();
    }

    @Test
    public void ticketIsMadeFoundEditedAndDeleted() throws Exception {
        String cust = customer();
        String k1 = kapster();
        String k2 = kapster();
        LocalDate day = freshDay();
        FrmBill frm = (FrmBill) BillFormFactory.getDefault().createBillForm();

        frm.doNew();
        find(frm, PikCust.class).setKeyValue(cust);
        find(frm, PikSrepSalon.class).setKeyValue(k1);
        typeDate(frm, day);
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // The number is generated on save and read back from the form's own number field.
        String billno = billnoField(frm).getText();
        assertTrue(billno, billno.startsWith("BILL"));
        // The names stored on the bill are the fixture names, queno is 1 because the day is fresh,
        // and billstatus is "N".
        assertEquals(List.of(cust, "Pelanggan " + cust, k1, "Kapster " + k1, "1", "N"), row(billno));

        // Open: DlgBill narrowed to the day, the kapster and walk-in tickets; OK returns the number.
        DlgBill dlg = (DlgBill) DlgBillFactory.getDefault().getDialog();
        JBPeriode periode = find(dlg, JBPeriode.class);
        periode.setStartDate(java.sql.Date.valueOf(day));
        periode.setEndDate(java.sql.Date.valueOf(day));
        find(dlg, PikSrep.class).setKeyValue(k1);
        find(dlg, BCboComboBox.class).setSelectedIndex(1);
        // f5Action runs the search with the filters set above.
        dlg.f5Action();
        DataSet list = find(dlg, JBdbTable.class).getDataSet();
        // Exactly one row is expected: the only ticket of this unique kapster on this day.
        assertEquals(1, list.getRowCount());
        assertEquals(billno, list.getObject(0, "billno"));
        find(dlg, BtnOK.class).doClick();
        // OK leaves the dialog not cancelled and returns the chosen number.
        assertFalse(dlg.isCancel());
        assertEquals(billno, dlg.getSelectedID());

        frm.doEdit(dlg.getSelectedID());
        find(frm, PikSrepSalon.class).setKeyValue(k2);
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // The kapster's name follows the picker, and the ticket keeps its place in the queue.
        assertEquals(List.of(cust, "Pelanggan " + cust, k2, "Kapster " + k2, "1", "N"), row(billno));

        frm.doDelete();
        assertEquals(List.of("Deleted, OK !"), TestSupport.takeMessages());
        // The delete sets billstatus to "C"; the row still exists, because row asserts that it is
        // present.
        assertEquals("C", row(billno).get(5));
    }

    @Test
    public void queueNumbersCountPerDay() throws Exception {
        String cust = customer();
        String k = kapster();
        LocalDate day = freshDay();
        String first = saveTicket(cust, k, day);
        String second = saveTicket(cust, k, day);
        String nextDay = saveTicket(cust, k, day.plusDays(1));
        // On a fresh day the first two tickets get 1 and 2, and the ticket on the next day starts
        // again at 1.
        assertEquals("1", row(first).get(4));
        assertEquals("2", row(second).get(4));
        assertEquals("1", row(nextDay).get(4));

        // Saving the first ticket again (edited) does not move it behind the second.
        FrmBill frm = (FrmBill) BillFormFactory.getDefault().createBillForm();
        frm.doEdit(first);
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // The re-saved first ticket still has queue number 1.
        assertEquals("1", row(first).get(4));
    }

    @Test
    public void ticketWithoutCustomerIsRefused() throws Exception {
        String k = kapster();
        FrmBill frm = (FrmBill) BillFormFactory.getDefault().createBillForm();
        frm.doNew();
        // The customer is cleared, so the save must fail with a message and write nothing.
        find(frm, PikCust.class).setKeyValue(null);
        find(frm, PikSrepSalon.class).setKeyValue(k);
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Save Gagal !\nKode Customer belum diisi !"), TestSupport.takeMessages());
        // The kapster id is unique, so any bill carrying its srepid could only come from this
        // save; a count of 0 shows that none was written.
        assertEquals(0, count("SELECT count(*) FROM bill WHERE srepid = ?", k));
    }

    @Test
    public void ticketWithSaleIsNotDeleted() throws Exception {
        String cust = customer();
        String k = kapster();
        String billno = saveTicket(cust, k, freshDay());
        // Links the ticket to a sale number in billsale; the number is unique and no sale row is
        // inserted for it.
        exec("INSERT INTO billsale (billno, saleno) VALUES (?, ?)", billno, TestSupport.unique("S"));
        FrmBill frm = (FrmBill) BillFormFactory.getDefault().createBillForm();
        frm.doEdit(billno);
        frm.doDelete();
        List<String> messages = TestSupport.takeMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith("Delete Gagal\n"));
        // The refused delete leaves billstatus at "N".
        assertEquals("N", row(billno).get(5));
    }

    /** A ticket made and saved through the form on the given day; returns its number. */
    static String saveTicket(String cust, String kapster, LocalDate day) {
        FrmBill frm = (FrmBill) BillFormFactory.getDefault().createBillForm();
        frm.doNew();
        find(frm, PikCust.class).setKeyValue(cust);
        find(frm, PikSrepSalon.class).setKeyValue(kapster);
        // A null day keeps whatever date the form sets on doNew.
        if (day != null) {
            typeDate(frm, day);
        }
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        return billnoField(frm).getText();
    }

    /** A day far ahead that no other test uses, so its queue starts at 1. */
    static LocalDate freshDay() {
        // Adds 0 to 199999 days to 1 January 2200, which spans about 547 years. For example, 365
        // gives 1 January 2201, since 2200 is not a leap year. Because the offset is random, two
        // tests are unlikely to share a day.
        return LocalDate.of(2200, 1, 1).plusDays(ThreadLocalRandom.current().nextInt(200000));
    }

    static void typeDate(Container frm, LocalDate day) {
        JBDatePicker date = find(frm, JBDatePicker.class);
        // For example, 2201-01-01 is typed as "01-01-2201". postActionEvent then fires the field's
        // action listeners, as pressing Enter does.
        date.setText(new SimpleDateFormat("dd-MM-yyyy").format(java.sql.Date.valueOf(day)));
        date.postActionEvent();
    }

    static JBdbTextField billnoField(Container frm) {
        for (JBdbTextField f : findAll(frm, JBdbTextField.class)) {
            // The exact class comparison skips subclasses of JBdbTextField; the first plain one in
            // tree order is taken as the bill number field.
            if (f.getClass() == JBdbTextField.class) {
                return f;
            }
        }
        throw new AssertionError("no bill number field");
    }

    static String customer() throws Exception {
        String id = TestSupport.unique("C");
        // The name "Pelanggan " + id is the form the assertions across these tests expect.
        exec("INSERT INTO bp (bpid, bpname) VALUES (?, ?)", id, "Pelanggan " + id);
        return id;
    }

    static String kapster() throws Exception {
        String id = TestSupport.unique("K");
        // The name "Kapster " + id is the form the ticket assertions expect in srepname.
        exec("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", id, "Kapster " + id);
        return id;
    }

    /** bpid, bpname, srepid, srepname, queno, billstatus of a ticket. */
    static List<String> row(String billno) throws Exception {
        try (PreparedStatement ps = connection().prepareStatement(
                "SELECT bpid, bpname, srepid, srepname, queno, billstatus FROM bill WHERE billno = ?")) {
            ps.setString(1, billno);
            try (ResultSet rs = ps.executeQuery()) {
                // Fails, naming the ticket number, when the row is missing. All columns are read
                // as strings, so queno compares with "1".
                assertTrue("no ticket " + billno, rs.next());
                return java.util.Arrays.asList(rs.getString(1), rs.getString(2), rs.getString(3),
                        rs.getString(4), rs.getString(5), rs.getString(6));
            }
        }
    }

    static int count(String sql, String value) throws Exception {
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            ps.setString(1, value);
            try (ResultSet rs = ps.executeQuery()) {
                // Reads the first column of the first row; with count(*) and no GROUP BY, the
                // query returns exactly one row.
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    static void exec(String sql, String... values) throws Exception {
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // Every parameter is bound as a string, in order, to the 1-based positions.
                ps.setString(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    static Connection connection() {
        // The helpers here all run on this JDBC connection of the default BDM database.
        return BDM.getDefault().getDatabase().getJdbcConnection();
    }

    static <T extends Component> T find(Container root, Class<T> type) {
        List<T> all = findAll(root, type);
        // Throws AssertionError naming the type when none is found; otherwise returns the first
        // match in depth-first pre-order.
        if (all.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return all.get(0);
    }

    static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
        // A matching component is collected and not searched further, so a match nested inside
        // another match is never found.
        if (type.isInstance(c)) {
            found.add(type.cast(c));
            return;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }
}
