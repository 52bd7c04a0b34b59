/*
 * Exercises FrmAppointment as AppointmentFormFactory builds it. Appointments are saved with
 * FrmMakeAppointmentTest's helpers, a month is shown with doShowMonth, and the test reads the
 * JBCalendarPnlButtonApp day cells, their HTMLGeneratorApp text and the PnlApp list that a click
 * on a cell loads. setUp runs first and sets bcon.date to today. The three tests cover a day's
 * text and list order, the 42-cell layout of a month, and the page of a cell that has no
 * appointment text.
 */
package com.galdenix.beesalon.ui;

import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.customer;
import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.find;
import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.findAll;
import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.freshDay;
import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.kapster;
import static com.galdenix.beesalon.ui.FrmMakeAppointmentTest.saveAppointment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.swing.HTMLGeneratorApp;
import com.galdenix.beesalon.swing.JBCalendarPnlButtonApp;
import com.galdenix.beesalon.swing.PnlApp;
import com.galdenix.beesalon.ui.formfactory.AppointmentFormFactory;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The appointment board as the menu opens it (AppointmentFormFactory): its month of day cells and
 * the day list a click on a cell loads.
 */
public class FrmAppointmentTest {

    @BeforeClass
    public static void setUp() {
        // As the program's start does: the list boxes read their lists only when this is set.
        System.setProperty("bcon.date", LocalDate.now().toString());
        // Closes dialogs left open by other tests.
        TestSupport.closeDialogs();
    }

    @Test
    public void dayOfASavedAppointmentListsIt() throws Exception {
        String cust = customer();
        LocalDate day = freshDay();
        // The late appointment is saved first and the early one second, so the order checked below
        // must come from start time and not from save order.
        String late = saveAppointment(cust, kapster(), day, "14:00", "15:00");
        String early = saveAppointment(cust, kapster(), day, "09:30", "10:00");
        // An appointment for the same customer on the next day must not appear on this day's cell.
        saveAppointment(cust, kapster(), day.plusDays(1), "09:00", "10:00");

        FrmAppointment board = (FrmAppointment) AppointmentFormFactory.getDefault().createAppointmentForm();
        board.doShowMonth(day.getYear(), day.getMonthValue());
        JBCalendarPnlButtonApp cell = cell(board, day);
        // The cell text has one line per appointment, each "start name", sorted by start time and
        // separated by a newline.
        assertEquals("09:30 Pelanggan " + cust + "\n14:00 Pelanggan " + cust,
                cell.getHTMLGenerator().getDivAppointment());

        // The click loads that day's appointments into the PnlApp dataset read below.
        cell.doClick();
        DataSet shown = find(board, PnlApp.class).getDataSet();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < shown.getRowCount(); i++) {
            ids.add((String) shown.getObject(i, "appid"));
        }
        assertEquals(List.of(early, late), ids);
        // getString reads the current row; both rows belong to the same customer, so either row
        // gives this name.
        assertEquals("Pelanggan " + cust, shown.getString("bpname"));
    }

    @Test
    public void monthStartsUnderItsWeekdayAndShowsOnlyItsOwnDays() throws Exception {
        FrmAppointment board = (FrmAppointment) AppointmentFormFactory.getDefault().createAppointmentForm();
        board.doShowMonth(2201, 3);
        List<JBCalendarPnlButtonApp> cells = findAll(board, JBCalendarPnlButtonApp.class);
        // 42 cells make six weeks of seven days.
        assertEquals(42, cells.size());
        // 1 March 2201 is a Sunday (weekday 7), so it takes the very first cell; the eleven
        // cells after the 31st stay empty.
        int first = LocalDate.of(2201, 3, 1).getDayOfWeek().getValue() % 7;
        for (int i = 0; i < cells.size(); i++) {
            JBCalendarPnlButtonApp c = cells.get(i);
            if (i >= first && i < first + 31) {
                // For example, i = 10 with first = 0 gives day 1 + 10 - 0 = 11, which is 11 March
                // 2201.
                assertEquals(LocalDate.of(2201, 3, 1 + i - first), c.getSqlDate().toLocalDate());
                assertTrue(c.isEnabled());
            } else {
                assertEquals(null, c.getSqlDate());
                assertFalse(c.isEnabled());
            }
        }
    }

    @Test
    public void cellGivenNoAppointmentTextResetsAndShowsAnEmptyPage() throws Exception {
        FrmAppointment board = (FrmAppointment) AppointmentFormFactory.getDefault().createAppointmentForm();
        board.doShowMonth(2201, 3);
        HTMLGeneratorApp html = findAll(board, JBCalendarPnlButtonApp.class).get(0).getHTMLGenerator();
        // The text is set to null and then resetData runs; the page must then contain an empty
        // cell that spans 10 rows and 12 columns.
        html.setDivAppointment(null);
        html.resetData();
        assertTrue(html.getHTMLCode().contains("<td rowspan=\"10\" colspan=\"12\"></td>"));
    }

    /**
     * Returns the first cell whose date equals the given day, skipping cells with a null date.
     * Throws when the month shown does not contain that day.
     */
    private static JBCalendarPnlButtonApp cell(FrmAppointment board, LocalDate day) {
        for (JBCalendarPnlButtonApp c : findAll(board, JBCalendarPnlButtonApp.class)) {
            if (c.getSqlDate() != null && c.getSqlDate().toLocalDate().equals(day)) {
                return c;
            }
        }
        throw new AssertionError("no cell for " + day);
    }
}
