/*
 * Drives SaleTransSalon the way a sale screen would, then checks either the data set in memory or
 * the saved sale, saled and saledwo rows, read back by plain JDBC. setUp inserts fresh rows before
 * each test: a customer, a kapster, a service priced 150000 whose work order splits it 60/40 over
 * two work items, and a bill ticket for them. Tests add lines with getDetail().New() and then set
 * fields on the detail data set.
 */
package com.galdenix.beesalon.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.borland.dx.dataset.DataSet;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Before;
import org.junit.Test;

/**
 * The salon sale as the sale form drives SaleTransSalon: a sale opened from a queue ticket, its
 * service lines split into work rows per kapster by the item's work order, paid and saved, and
 * voided again.
 */
public class SaleTransSalonTest {

    /**
     * These fields are filled anew for each test by setUp.
     */
    private String cust;
    private String kapster;
    private String service;
    private String work1;
    private String work2;
    private String bill;
    private java.sql.Date day;

    /** A customer, a kapster, a service whose work order splits it 60/40, and a ticket of the customer. */
    @Before
    public void setUp() throws Exception {
        cust = TestSupport.unique("C");
        kapster = TestSupport.unique("K");
        service = TestSupport.unique("S");
        work1 = TestSupport.unique("W");
        work2 = TestSupport.unique("W");
        bill = TestSupport.unique("B");
        ThreadLocalRandom r = ThreadLocalRandom.current();
        // Picks a year from 2060 to 2089, then moves up to 299 days past the first of January. For
        // example, draws of 5 and 40 give 2065-02-10.
        day = java.sql.Date.valueOf(LocalDate.of(2060 + r.nextInt(30), 1, 1).plusDays(r.nextInt(300)));
        sql("INSERT INTO bp (bpid, bpname) VALUES (?, ?)", cust, "Pelanggan " + cust);
        sql("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", kapster, "Kapster " + kapster);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES (?, 'Creambath', 'SERV', 'X', 150000)", service);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Cuci', 'SERV', 'X')", work1);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Pijat', 'SERV', 'X')", work2);
        sql("INSERT INTO itemwo (woitemid, woitemdesc, wotype) VALUES (?, 'Creambath', 'SERV')", service);
        sql("INSERT INTO itemwod (woitemid, woditemid, woitemprc) VALUES (?, ?, 60)", service, work1);
        sql("INSERT INTO itemwod (woitemid, woditemid, woitemprc) VALUES (?, ?, 40)", service, work2);
        // The ticket carries queue number 1 and branch PST, and names the same customer and
        // kapster.
        sql("INSERT INTO bill (billno, bpid, bpname, billdate, srepid, queno, branchid) VALUES (?, ?, ?, ?, ?, 1, 'PST')",
                bill, cust, "Pelanggan " + cust, day, kapster);
    }

    /** Lines keep their work rows in step: a second line gets its own, deleting the first drops its rows and renumbers. */
    @Test
    public void deletingALineKeepsWorkRowsOfTheOthers() throws Exception {
        String goods = TestSupport.unique("G");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES (?, 'Sampo', 'BRG', 'BTL', 40000)", goods);
        SaleTransSalon trans = new SaleTransSalon();
        trans.New();
        trans.getDataSetMaster().setString("custid", cust);
        DataSet d = trans.getDataSetDetail();
        // Three lines are added: service, goods, service. Only the service lines get the kapster.
        trans.getDetail().New();
        d.setString("itemid", service);
        d.setString("srepid", kapster);
        trans.getDetail().New();
        d.setString("itemid", goods);
        trans.getDetail().New();
        d.setString("itemid", service);
        d.setString("srepid", kapster);
        d.post();
        // Deleting row 0 leaves the goods line first and the second service line second.
        d.goToRow(0);
        d.deleteRow();
        // Passes the master total in the first amount slot and zero in the other four.
        trans.generateSaleCRcv(null, null, null, null, null,
                trans.getDataSetMaster().getBigDecimal("total"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        trans.Save();
        String saleno = trans.getDataSetMaster().getString("saleno");

        // Lines are renumbered after the delete: goods becomes 1 and the remaining service becomes
        // 2.
        assertEquals(List.of("1 " + goods + " 40000.00", "2 " + service + " 150000.00"),
                rows("SELECT saledno, itemid, subtotal FROM saled WHERE saleno = ? ORDER BY saledno", saleno));
        assertEquals(List.of("1 " + goods + " 100.00", "2 " + work1 + " 60.00", "2 " + work2 + " 40.00"),
                rows("SELECT saledno, itemid, woitemprc FROM saledwo WHERE saleno = ? ORDER BY saledno, itemid", saleno));
        // 40000 + 150000 = 190000. The deleted service is not counted.
        assertEquals(List.of("190000.00"), rows("SELECT total FROM sale WHERE saleno = ?", saleno));
    }

    /** The ticket's kapster goes to the line whose item becomes a service, not to the last line. */
    @Test
    public void kapsterGoesToTheEditedLine() throws Exception {
        String goods = TestSupport.unique("G");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES (?, 'Sampo', 'BRG', 'BTL', 40000)", goods);
        SaleTransSalon trans = new SaleTransSalon();
        trans.New();
        // A BILLSALE detail row is opened before NewFromBill is given the ticket's values.
        trans.getDetail(SaleTransSalon.BILLSALE).New();
        trans.NewFromBill(bill, cust, day, kapster, "PST");
        DataSet d = trans.getDataSetDetail();
        trans.getDetail().New();
        d.setString("itemid", goods);
        trans.getDetail().New();
        d.setString("itemid", goods);
        d.post();

        // Row 0 becomes a service while row 1 stays goods.
        d.goToRow(0);
        d.setString("itemid", service);

        // The cursor is still on row 0, only that row takes the ticket's kapster, and row 1 has
        // none.
        assertEquals(0, d.getRow());
        assertEquals(kapster, d.getObject(0, "srepid"));
        assertEquals(null, d.getObject(1, "srepid"));
    }

    @Test
    public void saleWithoutLinesOrCustomerIsRefused() throws Exception {
        SaleTransSalon trans = new SaleTransSalon();
        trans.New();
        trans.getDataSetMaster().setString("custid", cust);
        // With a customer set but no lines, the empty-detail message comes first.
        assertRefused(trans, "Detail penjualan masih kosong !");

        trans.getDetail().New();
        trans.getDataSetDetail().setString("itemid", service);
        // With a line present and the customer blanked, the customer message is raised instead.
        trans.getDataSetMaster().setString("custid", "");
        assertRefused(trans, "Pelanggan belum diisi !");
        // Neither refused save left a number starting with SALE in the master.
        assertFalse(trans.getDataSetMaster().getString("saleno").startsWith("SALE"));
    }

    private static void assertRefused(SaleTransSalon trans, String message) {
        try {
            trans.Save();
            fail("saved: " + message);
        } catch (Exception ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    static void sql(String sql, Object... values) throws Exception {
        Connection c = BDM.getDefault().getDatabase().getJdbcConnection();
        // The statement is closed by try-with-resources. The shared connection is left open.
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /** Each row of the query as its values joined by spaces. */
    static List<String> rows(String sql, Object... values) throws Exception {
        Connection c = BDM.getDefault().getDatabase().getJdbcConnection();
        List<String> out = new ArrayList<>();
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    StringBuilder b = new StringBuilder();
                    // A NULL column is appended as the text "null".
                    for (int k = 1; k <= rs.getMetaData().getColumnCount(); k++) {
                        b.append(k > 1 ? " " : "").append(rs.getString(k));
                    }
                    out.add(b.toString());
                }
            }
        }
        return out;
    }
}
