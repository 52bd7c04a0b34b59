/*
 * Checks the kapster work recap: for one kapster, branch and period it sums the quantity and value
 * of work rows on posted sales, and the quantity and value returned, per item and per kapster. The
 * sales are seeded so that each unwanted one fails one filter, and the work rows and returns are
 * seeded so the sums can be worked out by hand. The second test checks that a work row is counted
 * once even when its sale line is returned in two documents.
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

public class FrmRptRekapKerjaKapsterTest {

    /** The form with its own prepareReport; hands out the filled report. */
    private static class Form extends FrmRptRekapKerjaKapster {
        JasperPrint fill() throws Exception {
            prepareReport();
            return jasperPrint;
        }
    }

    /**
     * Also used as the branch id, so the seeded branch is unique to each test.
     */
    private final String t = TestSupport.unique("RK");

    @After
    public void removeRows() throws Exception {
        ReportTestData.removeRows(t);
    }

    @Test
    public void sumsTheKapstersWorkOnPostedSalesOfThePeriodAndBranch() throws Exception {
        LocalDate d = freshDate();
        insert("INSERT INTO branch (branchid, branchname) VALUES (?, ?)", t, "Cabang " + t);
        insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?), (?, ?)", t + "K", "Rina " + t, t + "K2", "Dewi " + t);
        for (int i = 1; i <= 4; i++) {
            insert("INSERT INTO item (itemid, itemdesc, itemtype) VALUES (?, ?, 'SERV')", t + "I" + i, "Jasa" + i + " " + t);
        }
        String sale = "INSERT INTO sale (saleno, saledate, custid, branchid, crcid, isdraft, subtotal, total)"
                + " VALUES (?, ?, 'CASH', ?, 'IDR', ?, 100000, 100000)";
        // S1 and S5 count; S2 is a draft, S3 on d+4 lies outside d to d+2, and S4 is on branch PST
        // rather than t.
        insert(sale, t + "S1", sqlDate(d), t, false);
        insert(sale, t + "S5", sqlDate(d.plusDays(1)), t, false);
        insert(sale, t + "S2", sqlDate(d), t, true);
        insert(sale, t + "S3", sqlDate(d.plusDays(4)), t, false);
        insert(sale, t + "S4", sqlDate(d), "PST", false);
        String wo = "INSERT INTO saledwo (saleno, saledno, itemid, srepid, woitemprc, qty, woitemtotal)"
                + " VALUES (?, ?, ?, ?, 50, ?, ?)";
        insert(wo, t + "S1", 1, t + "I1", t + "K", 1, 60000);
        // K2's work on S1 is left out by the kapster filter.
        insert(wo, t + "S1", 1, t + "I2", t + "K2", 1, 40000);
        insert(wo, t + "S5", 1, t + "I1", t + "K", 2, 30000);
        insert(wo, t + "S2", 1, t + "I2", t + "K", 1, 70000);
        insert(wo, t + "S3", 1, t + "I3", t + "K", 1, 80000);
        insert(wo, t + "S4", 1, t + "I4", t + "K", 1, 90000);
        insert("INSERT INTO sret (sretno, sretdate) VALUES (?, ?)", t + "R", sqlDate(d.plusDays(1)));
        insert("INSERT INTO sretd (sretno, sretdno, saleno, saledno, itemid, qty, conv, subtotal)"
                + " VALUES (?, 1, ?, 1, ?, 1, 1, 10000)", t + "R", t + "S1", t + "I1");

        // Set before the form is built, as the time designer test does, so its list boxes read
        // their lists.
        System.setProperty("bcon.date", LocalDate.now().toString());
        Form form = new Form();
        JBPeriode periode = find(form.getContentPane(), JBPeriode.class);
        periode.setStartDate(sqlDate(d));
        periode.setEndDate(sqlDate(d.plusDays(2)));
        find(form.getContentPane(), PikSrepSalon.class).setKeyValue(t + "K");
        find(form.getContentPane(), JCboBranch.class).setKeyValue(t);

        JasperPrint print = form.fill();

        // K's work is 1 + 2 = 3 units worth 60000 + 30000 = 90000, and 1 unit worth 10000 is
        // returned. With a single item, the item line and the kapster total carry the same sums.
        String sums = " | 3 | " + money(90000) + " | 1 | " + money(10000);
        assertEquals(Arrays.asList(
                "Kapster: " + t + "K - Rina " + t,
                t + "I1 | Jasa1 " + t + sums,
                "Total kapster " + t + "K" + sums),
                linesWith(print, t));
    }

    @Test
    public void countsAWorkRowOnceWhenItsSaleLineIsReturnedInTwoDocuments() throws Exception {
        LocalDate d = freshDate();
        insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", t + "K", "Rina " + t);
        insert("INSERT INTO item (itemid, itemdesc, itemtype) VALUES (?, ?, 'SERV')", t + "I1", "Jasa1 " + t);
        insert("INSERT INTO sale (saleno, saledate, custid, branchid, crcid, isdraft, subtotal, total)"
                + " VALUES (?, ?, 'CASH', 'PST', 'IDR', false, 100000, 100000)", t + "S1", sqlDate(d));
        insert("INSERT INTO saledwo (saleno, saledno, itemid, srepid, woitemprc, qty, woitemtotal)"
                + " VALUES (?, 1, ?, ?, 100, 2, 100000)", t + "S1", t + "I1", t + "K");
        ReportTestData.returnLineOneTwice(t, t + "S1", t + "I1", d);

        System.setProperty("bcon.date", LocalDate.now().toString());
        Form form = new Form();
        ReportTestData.filterDayAndKapster(form.getContentPane(), d, t);

        // The work figures match the seeded row exactly: quantity 2 and value 100000.
        String sums = " | 2 | " + money(100000) + " | 2 | " + money(40000);
        assertEquals(ReportTestData.kapsterWithOneItem(t, sums), linesWith(form.fill(), t));
    }
}
