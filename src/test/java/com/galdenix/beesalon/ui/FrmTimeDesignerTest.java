/*
 * Tests drive the time designer form, built as the menu builds it, through its action methods, and
 * check both the slots in the form's table and the saved mtime and dtime rows, counted by SQL.
 * Each test types a scheme under a unique name through newScheme. After each action, takeMessages
 * returns the dialog messages it raised, so an empty list means the action passed silently. Tests
 * that save a scheme void it at the end, which removes its mtime row and all its dtime rows.
 */
package com.galdenix.beesalon.ui;

import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.count;
import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.find;
import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.findAll;
import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.type;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.DataSet;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.swing.JCboInterval;
import com.galdenix.beesalon.ui.formfactory.TimeDesignerFormFactory;
import com.galdenix.lib.dbswing.JBTimePicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The time designer as the menu opens it (TimeDesignerFormFactory), driven through New, Process,
 * Save, Edit and Void.
 */
public class FrmTimeDesignerTest {

    @BeforeClass
    public static void setUp() {
        // As the program's start does: the list boxes read their lists only when this is set.
        System.setProperty("bcon.date", LocalDate.now().toString());
        TestSupport.closeDialogs();
    }

    @Test
    public void schemeIsSplitIntoSlotsSavedAndVoided() throws Exception {
        String name = TestSupport.unique("JAM");
        // 09:00 to 12:00 is 180 minutes, which at 30 minutes gives 180 / 30 = 6 slots starting
        // 09:00, 09:30 … 11:30; 12:00 ends the last slot and starts none.
        FrmTimeDesigner frm = newScheme(name, "09:00", "12:00", 30);
        frm.doProcess();
        // A valid Process raises no message at all, so the list is empty.
        assertEquals(List.of(), TestSupport.takeMessages());
        assertEquals(List.of("1 09:00:00 09:00", "2 09:30:00 09:30", "3 10:00:00 10:00",
                "4 10:30:00 10:30", "5 11:00:00 11:00", "6 11:30:00 11:30"), slots(frm));
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // Duration 3 matches the three-hour span, as duration 2 matches the two-hour span in the
        // next test.
        assertEquals(1, count("SELECT count(*) FROM mtime WHERE timename = ? AND duration = 3", name));
        assertEquals(6, count("SELECT count(*) FROM dtime WHERE timename = ?", name));
        // The form's table shows timedetail with seconds, yet the stored row still matches '11:30'
        // as text.
        assertEquals(1, count("SELECT count(*) FROM dtime WHERE timename = ? AND timeno = 6 "
                + "AND timedetail = '11:30' AND timedesc = '11:30'", name));

        // Void works on the scheme just saved and takes the master row and all six detail rows
        // with it.
        frm.doVoid();
        assertEquals(List.of("Void, OK !"), TestSupport.takeMessages());
        assertEquals(0, count("SELECT count(*) FROM mtime WHERE timename = ?", name));
        assertEquals(0, count("SELECT count(*) FROM dtime WHERE timename = ?", name));
    }

    @Test
    public void processingAnEditedSchemeAgainReplacesItsSlots() throws Exception {
        String name = TestSupport.unique("JAM");
        FrmTimeDesigner frm = newScheme(name, "09:00", "12:00", 30);
        frm.doProcess();
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());

        // A second form loads the scheme by name, so the edit starts from what was saved rather
        // than from the first form's state.
        FrmTimeDesigner other = (FrmTimeDesigner) TimeDesignerFormFactory.getDefault().createTimeDesignerForm();
        other.doEdit(name);
        assertEquals(6, slots(other).size());
        // Index 1 is the end time, in the same picker order that newScheme uses.
        type(findAll(other, JBTimePicker.class).get(1), "11:00");
        find(other, JCboInterval.class).setKeyValue(60);
        other.doProcess();
        other.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // 09:00 to 11:00 at 60 minutes gives 2 slots, 09:00 and 10:00, and a count of 2 rather
        // than 8 shows that the six old rows were replaced.
        assertEquals(2, count("SELECT count(*) FROM dtime WHERE timename = ?", name));
        assertEquals(1, count("SELECT count(*) FROM mtime WHERE timename = ? AND duration = 2", name));
        assertEquals(1, count("SELECT count(*) FROM dtime WHERE timename = ? AND timeno = 2 "
                + "AND timedetail = '10:00'", name));
        // Leaves no test scheme in the users' list.
        other.doVoid();
        // The void message is dropped without checking it.
        TestSupport.takeMessages();
    }

    @Test
    public void schemeIsNotSavedWithoutSlots() throws Exception {
        String name = TestSupport.unique("JAM");
        FrmTimeDesigner frm = newScheme(name, "09:00", "12:00", 30);
        // Save comes before any Process, so the slot table is still empty and the save is refused.
        frm.doSave();
        assertEquals(List.of("Save Gagal\nJadwal jam kerja harus dilakukan proses terlebih dahulu !"),
                TestSupport.takeMessages());
        assertEquals(0, count("SELECT count(*) FROM mtime WHERE timename = ?", name));
    }

    @Test
    public void processRefusesAWrongSpanOrNoInterval() throws Exception {
        // Start is after end, so Process refuses before it builds any slot.
        FrmTimeDesigner frm = newScheme(TestSupport.unique("JAM"), "12:00", "09:00", 30);
        frm.doProcess();
        assertEquals(List.of("Proses Gagal\nJam selesai harus lebih besar dari jam mulai !"),
                TestSupport.takeMessages());
        assertEquals(0, slots(frm).size());

        // Interval -1 leaves the interval box empty, which Process rejects even though the span is
        // valid.
        frm = newScheme(TestSupport.unique("JAM"), "09:00", "12:00", -1);
        frm.doProcess();
        assertEquals(List.of("Proses Gagal\nInterval belum dipilih !"), TestSupport.takeMessages());
        assertEquals(0, slots(frm).size());
    }

    /** A new scheme typed into the form; interval -1 leaves the interval box empty. */
    private static FrmTimeDesigner newScheme(String name, String start, String end, int interval) {
        FrmTimeDesigner frm = (FrmTimeDesigner) TimeDesignerFormFactory.getDefault().createTimeDesignerForm();
        frm.doNew();
        type(find(frm, JBdbTextField.class), name);
        // The first picker found is taken as the start time and the second as the end time.
        List<JBTimePicker> times = findAll(frm, JBTimePicker.class);
        type(times.get(0), start);
        type(times.get(1), end);
        find(frm, JCboInterval.class).setKeyValue(interval);
        // Drops any messages raised while typing, so the caller's first takeMessages shows only
        // what its own action raised.
        TestSupport.takeMessages();
        return frm;
    }

    /** "timeno timedetail timedesc" of each slot in the form's table. */
    private static List<String> slots(FrmTimeDesigner frm) {
        // Reads the DataSet behind the table by row index, not the cells as drawn.
        DataSet d = find(frm, JBdbTable.class).getDataSet();
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < d.getRowCount(); i++) {
            slots.add(d.getObject(i, "timeno") + " " + d.getObject(i, "timedetail") + " "
                    + d.getObject(i, "timedesc"));
        }
        return slots;
    }
}
