/*
 * Checks the customer history report: for one customer and period it lists each posted sale with
 * its header amounts, note, sale lines and the work rows of kapsters on those lines. Sales are
 * seeded for two customers, one of them a draft and one outside the period, and each is given a
 * sale line and some work rows. The report is filled through a subclass that exposes jasperPrint,
 * and only the lines carrying the test prefix are compared.
 */
package com.galdenix.beesalon.ui.report;

import static com.galdenix.beesalon.ui.report.ReportTestData.day;
import static com.galdenix.beesalon.ui.report.ReportTestData.find;
import static com.galdenix.beesalon.ui.report.ReportTestData.freshDate;
import static com.galdenix.beesalon.ui.report.ReportTestData.insert;
import static com.galdenix.beesalon.ui.report.ReportTestData.linesWith;
import static com.galdenix.beesalon.ui.report.ReportTestData.money;
import static com.galdenix.beesalon.ui.report.ReportTestData.sqlDate;
import static org.junit.Assert.assertEquals;

import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.lib.dbswing.JBPeriode;

import java.time.LocalDate;
import java.util.Arrays;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.Test;

public class FrmRptHistorySalonTest {

    /** The form with its own prepareReport; hands out the filled report. */
    private static class Form extends FrmRptHistorySalon {
        JasperPrint fill() throws Exception {
            prepareReport();
            return jasperPrint;
        }
    }

    private final String t = TestSupport.unique("RH");

    @After
    public void removeRows() throws Exception {
        ReportTestData.removeRows(t);
    }

    @Test
    public void showsTheCustomersPostedSalesOfThePeriodWithTheirLinesAndKapsterWork() throws Exception {
        LocalDate d = freshDate();
        insert("INSERT INTO bp (bpid, bpname) VALUES (?, ?), (?, ?)", t + "C", "Pelanggan " + t, t + "C2", "Lain " + t);
        insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?), (?, ?)", t + "K", "Rina " + t, t + "K2", "Dewi " + t);
        insert("INSERT INTO item (itemid, itemdesc, itemtype) VALUES (?, ?, 'SERV')", t + "I", "Potong " + t);
        // Branch PST and currency IDR are fixed, so each sale varies only in number, date,
        // customer, draft flag, amounts and note.
        String sale = "INSERT INTO sale (saleno, saledate, custid, branchid, crcid, isdraft, subtotal, discamt, total, salenote)"
                + " VALUES (?, ?, ?, 'PST', 'IDR', ?, ?, ?, ?, ?)";
        // S1 is the only sale that should show: S2 is a draft, S3 on d+5 lies outside d-1 to d+1,
        // and S4 belongs to the other customer.
        insert(sale, t + "S1", sqlDate(d), t + "C", false, 100000, 10000, 90000, "langganan " + t);
        insert(sale, t + "S2", sqlDate(d), t + "C", true, 70000, 0, 70000, null);
        insert(sale, t + "S3", sqlDate(d.plusDays(5)), t + "C", false, 80000, 0, 80000, null);
        insert(sale, t + "S4", sqlDate(d), t + "C2", false, 60000, 0, 60000, null);
        // Each sale gets a single line, number 1, with unit X and conversion 1.
        String saled = "INSERT INTO saled (saleno, saledno, itemid, itemdesc, srepid, qty, unit, conv, listprice, subtotal)"
                + " VALUES (?, 1, ?, ?, ?, ?, 'X', 1, ?, ?)";
        insert(saled, t + "S1", t + "I", "Potong " + t, t + "K", 2, 50000, 100000);
        insert(saled, t + "S2", t + "I", "Potong " + t, t + "K", 1, 70000, 70000);
        insert(saled, t + "S3", t + "I", "Potong " + t, t + "K", 1, 80000, 80000);
        insert(saled, t + "S4", t + "I", "Potong " + t, t + "K", 1, 60000, 60000);
        String wo = "INSERT INTO saledwo (saleno, saledno, itemid, srepid, woitemprc, qty, woitemtotal, salewonote)"
                + " VALUES (?, 1, ?, ?, ?, 2, ?, ?)";
        insert(wo, t + "S1", t + "I", t + "K", 60, 60000, "gunting " + t);
        // The work item is inserted before the work row that uses it.
        insert("INSERT INTO item (itemid, itemdesc, itemtype) VALUES (?, ?, 'SERV')", t + "W", "Keramas " + t);
        insert(wo, t + "S1", t + "W", t + "K2", 40, 40000, null);
        // This work row is on draft sale S2, so it and its note must not appear.
        insert(wo, t + "S2", t + "I", t + "K", 100, 70000, "draf " + t);

        Form form = new Form();
        JBPeriode periode = find(form.getContentPane(), JBPeriode.class);
        periode.setStartDate(sqlDate(d.minusDays(1)));
        periode.setEndDate(sqlDate(d.plusDays(1)));
        find(form.getContentPane(), PikCust.class).setKeyValue(t + "C");

        JasperPrint print = form.fill();

        // The header shows subtotal 100000, discount 10000 and total 90000, that is 100000 -
        // 10000, with two zero columns between. Both work rows follow the sale line, and the null
        // note prints as an empty last column.
        assertEquals(Arrays.asList(
                "Pelanggan: " + t + "C - Pelanggan " + t,
                t + "S1 | " + day(d) + " | Rp | " + money(100000) + " | " + money(10000) + " | " + money(0)
                        + " | " + money(0) + " | " + money(90000),
                "Catatan: langganan " + t,
                "1 | " + t + "I | Potong " + t + " | 2 | X | " + money(50000) + " | " + money(100000),
                t + "I | Potong " + t + " | " + t + "K - Rina " + t + " | 60 | 2 | " + money(60000) + " | gunting " + t,
                t + "W | Keramas " + t + " | " + t + "K2 - Dewi " + t + " | 40 | 2 | " + money(40000) + " | "),
                linesWith(print, t));
    }
}
