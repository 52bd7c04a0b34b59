/*
 * Drives the make-appointment form as the menu opens it, through MakeAppointmentFormFactory.
 * Helpers insert a fresh customer and kapster, choose a far-future day, and type the date and the
 * start and end times into the form's pickers before saving. The tests check the stored appoint
 * row, and the open dialog narrowed to a day and a kapster returning the appointment number. They
 * also cover editing and deleting, refusing an overlapping appointment of the same kapster,
 * freeing a slot by cancelling, and refusing a missing kapster or an end before the start. The
 * helpers are package-visible statics, and the component lookups here throw instead of returning
 * null.
 */
package com.galdenix.beesalon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.swing.JCboIsCancel;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.beesalon.ui.formfactory.DlgMakeAppointmentFactory;
import com.galdenix.beesalon.ui.formfactory.MakeAppointmentFormFactory;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBTimePicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;

import java.awt.Component;
import java.awt.Container;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The make-appointment form as the menu opens it (MakeAppointmentFormFactory), driven through
 * New, Save, Open (its pick list), Edit and Delete.
 */
public class FrmMakeAppointmentTest {

    @BeforeClass
    public static void setUp() {
        // As the program's start does: the list boxes read their lists only when this is set.
        System.setProperty("bcon.date", LocalDate.now().toString());
        // Runs once for the class, after the property is set.
        TestSupport.closeDialogs();
    }

    @Test
    public void appointmentIsSavedFoundAgainAndDeleted() throws Exception {
        String cust = customer();
        String k = kapster();
        LocalDate day = freshDay();
        FrmMakeAppointment frm = newAppointment(cust, k, day, "10:00", "11:00");
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // The appointment number is read from the form's own number field after saving and is
        // expected to start with APPOINT.
        String appid = appidField(frm).getText();
        assertTrue(appid, appid.startsWith("APPOINT"));
        // Every column is read as text: the date in year-month-day form, the times with seconds,
        // and iscancel as "f" for an appointment that is not cancelled.
        assertEquals(List.of(cust, k, day.toString(), "10:00:00", "11:00:00", "f"), row(appid));

        // Open: the pick list narrowed to the day and the kapster; OK returns the number.
        dlgMakeAppointment dlg = (dlgMakeAppointment) DlgMakeAppointmentFactory.getDefault().getDialog();
        JBPeriode periode = find(dlg, JBPeriode.class);
        // Start and end are both the test's day and the kapster is new, so the refresh from
        // f5Action should list exactly this appointment.
        periode.setStartDate(java.sql.Date.valueOf(day));
        periode.setEndDate(java.sql.Date.valueOf(day));
        find(dlg, PikSrepSalon.class).setKeyValue(k);
        dlg.f5Action();
        DataSet list = find(dlg, JBdbTable.class).getDataSet();
        assertEquals(1, list.getRowCount());
        assertEquals("Pelanggan " + cust, list.getObject(0, "bpname"));
        find(dlg, BtnOK.class).doClick();
        // OK must not leave the dialog in its cancelled state, and must return the number of the
        // only row.
        assertFalse(dlg.isCancel());
        assertEquals(appid, dlg.getSelectedID());

        FrmMakeAppointment other = (FrmMakeAppointment) MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
        other.doEdit(dlg.getSelectedID());
        assertEquals(cust, find(other, PikCust.class).getKeyValue());
        assertEquals(k, find(other, PikSrepSalon.class).getKeyValue());
        // The first time picker in component order is the start time.
        assertEquals("10:00", findAll(other, JBTimePicker.class).get(0).getText());

        other.doDelete();
        assertEquals(List.of("Deleted, OK !"), TestSupport.takeMessages());
        assertEquals(0, count("SELECT count(*) FROM appoint WHERE appid = ?", appid));
        // After the delete the form clears its number field.
        assertEquals("", appidField(other).getText());
    }

    @Test
    public void overlappingAppointmentOfTheSameKapsterIsRefused() throws Exception {
        String cust = customer();
        String k = kapster();
        LocalDate day = freshDay();
        // 10:00–11:00 is stored first; 10:30–11:30 for the same kapster on the same day overlaps
        // it by half an hour.
        saveAppointment(cust, k, day, "10:00", "11:00");

        FrmMakeAppointment frm = newAppointment(cust, k, day, "10:30", "11:30");
        frm.doSave();
        List<String> messages = TestSupport.takeMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith("Save Gagal !\n"));
        assertTrue(messages.get(0), messages.get(0).contains("sudah ada appointment"));
        // Still only the first appointment for this kapster.
        assertEquals(1, count("SELECT count(*) FROM appoint WHERE srepid = ?", k));
        // The form keeps the refused appointment, so it can be moved and saved.
        type(findAll(frm, JBTimePicker.class).get(0), "11:00");
        // 11:00–12:00 starts exactly when the stored one ends and is accepted, so touching ends do
        // not count as an overlap.
        type(findAll(frm, JBTimePicker.class).get(1), "12:00");
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        assertEquals(2, count("SELECT count(*) FROM appoint WHERE srepid = ?", k));

        // Another kapster is free at the same time.
        saveAppointment(cust, kapster(), day, "10:30", "11:30");
    }

    @Test
    public void cancelledAppointmentFreesItsTime() throws Exception {
        String cust = customer();
        String k = kapster();
        LocalDate day = freshDay();
        String appid = saveAppointment(cust, k, day, "10:00", "11:00");

        FrmMakeAppointment frm = (FrmMakeAppointment) MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
        frm.doEdit(appid);
        // Setting the cancel combo to "true" and saving is expected to store iscancel as "t".
        find(frm, JCboIsCancel.class).setKeyValue("true");
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        assertEquals("t", row(appid).get(5));

        // The same kapster, day and hours save again without refusal, so a cancelled appointment
        // does not block its slot.
        saveAppointment(cust, k, day, "10:00", "11:00");
    }

    @Test
    public void appointmentWithoutKapsterOrWithEndBeforeStartIsRefused() throws Exception {
        String cust = customer();
        LocalDate day = freshDay();
        // A null kapster leaves the kapster picker empty.
        FrmMakeAppointment frm = newAppointment(cust, null, day, "10:00", "11:00");
        frm.doSave();
        assertEquals(List.of("Save Gagal !\nKode kapster belum diisi !"), TestSupport.takeMessages());

        String k = kapster();
        // An end of 10:00 before a start of 11:00.
        frm = newAppointment(cust, k, day, "11:00", "10:00");
        frm.doSave();
        List<String> messages = TestSupport.takeMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("Jam selesai harus lebih besar dari jam mulai !"));
        // Neither refused save wrote a row for this customer.
        assertEquals(0, count("SELECT count(*) FROM appoint WHERE custid = ?", cust));
    }

    /** An appointment typed into a new form, not yet saved; a null kapster is left empty. */
    static FrmMakeAppointment newAppointment(String cust, String kapster, LocalDate day, String start, String end) {
        FrmMakeAppointment frm = (FrmMakeAppointment) MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
        frm.doNew();
        find(frm, PikCust.class).setKeyValue(cust);
        find(frm, PikSrepSalon.class).setKeyValue(kapster);
        JBDatePicker date = null;
        // Takes the picker whose class is exactly JBDatePicker and skips subclasses; if several
        // match, the last one found is used.
        for (JBDatePicker d : findAll(frm, JBDatePicker.class)) {
            if (d.getClass() == JBDatePicker.class) {
                date = d;
            }
        }
        // The day is typed in the dd-MM-yyyy form the field takes, for example 2200-01-01 as
        // "01-01-2200".
        type(date, new SimpleDateFormat("dd-MM-yyyy").format(java.sql.Date.valueOf(day)));
        // The first two time pickers in component order are taken as start and end.
        List<JBTimePicker> times = findAll(frm, JBTimePicker.class);
        type(times.get(0), start);
        type(times.get(1), end);
        // Drains messages raised while typing, so callers compare only what the save reports.
        TestSupport.takeMessages();
        return frm;
    }

    /** An appointment made and saved through the form; returns its number. */
    static String saveAppointment(String cust, String kapster, LocalDate day, String start, String end) {
        FrmMakeAppointment frm = newAppointment(cust, kapster, day, start, end);
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // The number is read from the form after the save.
        return appidField(frm).getText();
    }

    /** A day far ahead that no other test uses. */
    static LocalDate freshDay() {
        // 2200-01-01 plus 0 to 199999 days; a draw of 365 gives 2201-01-01, because 2200 is not a
        // leap year.
        return LocalDate.of(2200, 1, 1).plusDays(ThreadLocalRandom.current().nextInt(200000));
    }

    /** Types into a field and presses Enter, as a user would. */
    static void type(JTextField field, String text) {
        field.setText(text);
        field.postActionEvent();
    }

    /**
     * The number field is the component whose class is exactly JBdbTextField; the first one in
     * component order is taken, and having none fails the test.
     */
    static JBdbTextField appidField(Container frm) {
        for (JBdbTextField f : findAll(frm, JBdbTextField.class)) {
            if (f.getClass() == JBdbTextField.class) {
                return f;
            }
        }
        throw new AssertionError("no appointment number field");
    }

    static String customer() throws Exception {
        String id = TestSupport.unique("C");
        // A bare bp row with id and name; the name "Pelanggan " plus the id is what the open
        // dialog's list is expected to show.
        exec("INSERT INTO bp (bpid, bpname) VALUES (?, ?)", id, "Pelanggan " + id);
        return id;
    }

    static String kapster() throws Exception {
        String id = TestSupport.unique("K");
        // A bare srep row, so each test's kapster has no other appointments.
        exec("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", id, "Kapster " + id);
        return id;
    }

    /** custid, srepid, appdate, starttime, endtime, iscancel of an appointment. */
    static List<String> row(String appid) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "SELECT custid, srepid, appdate, starttime, endtime, iscancel FROM appoint WHERE appid = ?")) {
            ps.setString(1, appid);
            try (ResultSet rs = ps.executeQuery()) {
                // Fails with the number in the message when the appointment is missing, instead of
                // reading an empty result.
                assertTrue("no appointment " + appid, rs.next());
                return List.of(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                        rs.getString(5), rs.getString(6));
            }
        }
    }

    /**
     * Expects a query with one parameter that returns a single row, such as a count, and returns
     * its first column.
     */
    static int count(String sql, String value) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(sql)) {
            ps.setString(1, value);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /**
     * Binds every value as a string, in order, and runs one update.
     */
    static void exec(String sql, String... values) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Unlike the search helpers of the other test classes, this one fails the test when nothing of
     * the type is found, and otherwise takes the first in component order.
     */
    static <T extends Component> T find(Container root, Class<T> type) {
        List<T> all = findAll(root, type);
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

    /**
     * A match is added but not searched further inside, so a matching component's own children are
     * never collected; the walk is depth first in component order.
     */
    private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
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
