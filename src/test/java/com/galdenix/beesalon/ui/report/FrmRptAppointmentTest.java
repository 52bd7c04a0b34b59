/*
 * Checks that the appointment report keeps only rows matching every filter. It fills the report
 * through a subclass that calls prepareReport and returns the inherited jasperPrint. All test rows
 * carry the per-test prefix t, so linesWith picks out only this test's printed lines, and
 * removeRows deletes them by that prefix after each test.
 */
package com.galdenix.beesalon.ui.report;

import static com.galdenix.beesalon.ui.report.ReportTestData.day;
import static com.galdenix.beesalon.ui.report.ReportTestData.find;
import static com.galdenix.beesalon.ui.report.ReportTestData.freshDate;
import static com.galdenix.beesalon.ui.report.ReportTestData.insert;
import static com.galdenix.beesalon.ui.report.ReportTestData.linesWith;
import static com.galdenix.beesalon.ui.report.ReportTestData.sqlDate;
import static org.junit.Assert.assertEquals;

import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.lib.dbswing.JBPeriode;

import java.time.LocalDate;
import java.util.Arrays;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.Test;

public class FrmRptAppointmentTest {

    /** The form with its own prepareReport; hands out the filled report. */
    private static class Form extends FrmRptAppointment {
        /**
         * Relies on prepareReport leaving its result in the inherited jasperPrint field.
         */
        JasperPrint fill() throws Exception {
            prepareReport();
            return jasperPrint;
        }
    }

    /**
     * JUnit builds a new instance for each test, so every test gets its own prefix.
     */
    private final String t = TestSupport.unique("RA");

    @After
    public void removeRows() throws Exception {
        // Runs after each test, even a failed one, so rows never leak into later runs.
        ReportTestData.removeRows(t);
    }

    @Test
    public void listsOnlyTheAppointmentsOfThePeriodCustomerKapsterAndItem() throws Exception {
        LocalDate d = freshDate();
        insert("INSERT INTO bp (bpid, bpname) VALUES (?, ?), (?, ?)", t + "C", "Pelanggan " + t, t + "C2", "Lain " + t);
        insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?), (?, ?)", t + "K", "Kapster " + t, t + "K2", "Kapster2 " + t);
        insert("INSERT INTO item (itemid, itemdesc, itemtype) VALUES (?, ?, 'SERV'), (?, ?, 'SERV')",
                t + "I", "Potong " + t, t + "I2", "Creambath " + t);
        String sql = "INSERT INTO appoint (appid, custid, srepid, appdate, starttime, endtime, itemid, appnote)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        // A1 and A2 match every filter; A3 falls after the period, A4 before it, and A5, A6 and A7
        // each differ in exactly one of customer, kapster and item.
        insert(sql, t + "A1", t + "C", t + "K", sqlDate(d), "10:00", "11:00", t + "I", "masuk-1 " + t);
        insert(sql, t + "A2", t + "C", t + "K", sqlDate(d.plusDays(2)), "09:30", "10:15", t + "I", "masuk-2 " + t);
        insert(sql, t + "A3", t + "C", t + "K", sqlDate(d.plusDays(3)), "10:00", "11:00", t + "I", "lewat periode " + t);
        insert(sql, t + "A4", t + "C", t + "K", sqlDate(d.minusDays(1)), "10:00", "11:00", t + "I", "sebelum periode " + t);
        insert(sql, t + "A5", t + "C2", t + "K", sqlDate(d), "12:00", "13:00", t + "I", "pelanggan lain " + t);
        insert(sql, t + "A6", t + "C", t + "K2", sqlDate(d), "12:00", "13:00", t + "I", "kapster lain " + t);
        insert(sql, t + "A7", t + "C", t + "K", sqlDate(d), "14:00", "15:00", t + "I2", "item lain " + t);

        Form form = new Form();
        JBPeriode periode = find(form.getContentPane(), JBPeriode.class);
        periode.setStartDate(sqlDate(d));
        // The period is d to d+2, and A2 on d+2 is expected in the report, so the end date counts
        // as inside the period.
        periode.setEndDate(sqlDate(d.plusDays(2)));
        find(form.getContentPane(), PikCust.class).setKeyValue(t + "C");
        find(form.getContentPane(), PikSrepSalon.class).setKeyValue(t + "K");
        find(form.getContentPane(), PikItem.class).setKeyValue(t + "I");

        JasperPrint print = form.fill();

        // Expects one kapster header and then the two matching appointments in date order, with
        // times printed to the second.
        assertEquals(Arrays.asList(
                "Kapster: " + t + "K - Kapster " + t,
                day(d) + " | 10:00:00 | 11:00:00 | Pelanggan " + t + " | Potong " + t + " | masuk-1 " + t,
                day(d.plusDays(2)) + " | 09:30:00 | 10:15:00 | Pelanggan " + t + " | Potong " + t + " | masuk-2 " + t),
                linesWith(print, t));
    }
}
