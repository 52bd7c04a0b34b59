/*
 * Checks the kapster sales recap report end to end by writing tagged rows straight into the
 * database, setting the form's period, kapster and branch widgets, filling the report and
 * comparing its printed lines that hold the tag. ReportTestData does the inserts, widget lookup
 * and line extraction, and the @After method deletes every row whose key starts with the tag. The
 * first test puts rows just outside each filter to prove that only they are left out. The second
 * proves that several sale lines and several returns of one item are each summed once.
 */
package com.galdenix.beesalon.ui.report;

import static com.galdenix.beesalon.ui.report.ReportTestData.find;
import static com.galdenix.beesalon.ui.report.ReportTestData.freshDate;
import static com.galdenix.beesalon.ui.report.ReportTestData.insert;
import static com.galdenix.beesalon.ui.report.ReportTestData.linesWith;
import static com.galdenix.beesalon.ui.report.ReportTestData.money;
import static com.galdenix.beesalon.ui.report.ReportTestData.sqlDate;
import static org.junit.Assert.assertEquals;

import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.lib.dbswing.JBPeriode;

import java.time.LocalDate;
import java.util.Arrays;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.Test;

public class FrmRptRekapPenjualanKapsterTest {

    /** The form with its own prepareReport; hands out the filled report. */
    private static class Form extends FrmRptRekapPenjualanKapster {
        /**
         * Runs the form's own prepareReport and hands back the jasperPrint field it fills, so the
         * test reads the report directly.
         */
        JasperPrint fill() throws Exception {
            prepareReport();
            return jasperPrint;
        }
    }

    /**
     * Every key inserted starts with this tag, so removeRows can delete by "tag%" and linesWith
     * keeps only this test's printed lines.
     */
    private final String t = TestSupport.unique("RP");

    @After
    public void removeRows() throws Exception {
        ReportTestData.removeRows(t);
    }

    @Test
    public void sumsTheKapstersSaleLinesOfPostedSalesOfThePeriodAndBranch() throws Exception {
        // A random far-future day, so rows from other tests are unlikely to fall inside the
        // period.
        LocalDate d = freshDate();
        insert("INSERT INTO branch (branchid, branchname) VALUES (?, ?)", t, "Cabang " + t);
        insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?), (?, ?)", t + "K", "Rina " + t, t + "K2", "Dewi " + t);
        for (int i = 1; i <= 5; i++) {
            insert("INSERT INTO item (itemid, itemdesc, itemtype) VALUES (?, ?, 'SERV')", t + "I" + i, "Jasa" + i + " " + t);
        }
        String sale = "INSERT INTO sale (saleno, saledate, custid, branchid, crcid, isdraft, subtotal, total)"
                + " VALUES (?, ?, 'CASH', ?, 'IDR', ?, 100000, 100000)";
        // S1 and S5 are the only sales that pass every filter. S2 is a draft, S3 falls a day
        // before the period and S4 belongs to branch PST.
        insert(sale, t + "S1", sqlDate(d), t, false);
        insert(sale, t + "S5", sqlDate(d.plusDays(2)), t, false);
        insert(sale, t + "S2", sqlDate(d), t, true);
        insert(sale, t + "S3", sqlDate(d.minusDays(1)), t, false);
        insert(sale, t + "S4", sqlDate(d), "PST", false);
        String line = "INSERT INTO saled (saleno, saledno, itemid, itemdesc, srepid, qty, unit, conv, listprice, subtotal)"
                + " VALUES (?, ?, ?, ?, ?, ?, 'X', ?, 0, ?)";
        insert(line, t + "S1", 1, t + "I1", "Jasa1 " + t, t + "K", 2, 1, 50000);
        // This line belongs to kapster K2, so the kapster picker set to K leaves it out and "Dewi"
        // never prints.
        insert(line, t + "S1", 2, t + "I5", "Jasa5 " + t, t + "K2", 1, 1, 30000);
        insert(line, t + "S5", 1, t + "I1", "Jasa1 " + t, t + "K", 1, 3, 45000);
        insert(line, t + "S2", 1, t + "I2", "Jasa2 " + t, t + "K", 1, 1, 70000);
        insert(line, t + "S3", 1, t + "I3", "Jasa3 " + t, t + "K", 1, 1, 80000);
        insert(line, t + "S4", 1, t + "I4", "Jasa4 " + t, t + "K", 1, 1, 90000);
        insert("INSERT INTO sret (sretno, sretdate) VALUES (?, ?)", t + "R", sqlDate(d.plusDays(1)));
        insert("INSERT INTO sretd (sretno, sretdno, saleno, saledno, itemid, qty, conv, subtotal)"
                + " VALUES (?, 1, ?, 1, ?, 1, 1, 25000)", t + "R", t + "S1", t + "I1");

        System.setProperty("bcon.date", LocalDate.now().toString());
        Form form = new Form();
        JBPeriode periode = find(form.getContentPane(), JBPeriode.class);
        periode.setStartDate(sqlDate(d));
        // The period d..d+2 takes in S1 on d and S5 on d+2 but not S3 on d-1.
        periode.setEndDate(sqlDate(d.plusDays(2)));
        find(form.getContentPane(), PikSrepSalon.class).setKeyValue(t + "K");
        find(form.getContentPane(), JCboBranch.class).setKeyValue(t);

        JasperPrint print = form.fill();

        // qty*conv: 2*1 + 1*3
        String sums = " | 5 | " + money(95000) + " | 1 | " + money(25000);
        // Expected lines are the kapster header, the one item row for I1 and the kapster total.
        // Sales are 50,000 + 45,000 = 95,000 and returns are 1 unit for 25,000.
        assertEquals(Arrays.asList(
                "Kapster: " + t + "K - Rina " + t,
                t + "I1 | Jasa1 " + t + sums,
                "Total kapster " + t + "K" + sums),
                linesWith(print, t));
    }

    /**
     * The item has two sale lines and two return documents. If each sale line were joined to each
     * return row, every figure would double: 6 units and 300,000 sold, 4 units and 80,000
     * returned.
     */
    @Test
    public void countsEachSaleLineAndReturnOnceWithTwoLinesOfAnItemAndTwoReturns() throws Exception {
        LocalDate d = freshDate();
        insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", t + "K", "Rina " + t);
        insert("INSERT INTO item (itemid, itemdesc, itemtype) VALUES (?, ?, 'SERV')", t + "I1", "Jasa1 " + t);
        insert("INSERT INTO sale (saleno, saledate, custid, branchid, crcid, isdraft, subtotal, total)"
                + " VALUES (?, ?, 'CASH', 'PST', 'IDR', false, 150000, 150000)", t + "S1", sqlDate(d));
        String line = "INSERT INTO saled (saleno, saledno, itemid, itemdesc, srepid, qty, unit, conv, listprice, subtotal)"
                + " VALUES (?, ?, ?, ?, ?, ?, 'X', 1, 50000, ?)";
        insert(line, t + "S1", 1, t + "I1", "Jasa1 " + t, t + "K", 2, 100000);
        insert(line, t + "S1", 2, t + "I1", "Jasa1 " + t, t + "K", 1, 50000);
        ReportTestData.returnLineOneTwice(t, t + "S1", t + "I1", d);

        System.setProperty("bcon.date", LocalDate.now().toString());
        Form form = new Form();
        ReportTestData.filterDayAndKapster(form.getContentPane(), d, t);

        // Sold qty*conv is 2*1 + 1*1 = 3 for 100,000 + 50,000. Returned is one unit of 20,000 in
        // each of the two documents, giving 2 units and 40,000.
        String sums = " | 3 | " + money(150000) + " | 2 | " + money(40000);
        assertEquals(ReportTestData.kapsterWithOneItem(t, sums), linesWith(form.fill(), t));
    }
}
