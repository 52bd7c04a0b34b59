/*
 * Checks the prepaid path of a salon sale end to end against the database. Rows are inserted for a
 * customer, a service split 60/40 between two work items, a prepaid item that points at that
 * service, and a balance of 2 units at 250000. SPikItemSalon and SaleTransSalon are then driven in
 * order: the picker accepts the item, a sale of quantity 2 is saved and its stored lines are read
 * back with rows, the picker refuses the used-up item, and after Void it accepts the item again. A
 * daemon thread started before the class presses OK on DlgUsePrepaid whenever it shows, and it is
 * interrupted after the class.
 */
package com.galdenix.beesalon.swing.forPrepaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.bl.SaleTransSalon;
import com.galdenix.lib.dx.BDM;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A prepaid item on a sale line: the item picker takes it only while the customer's prepaid
 * balance of it is above zero; the sale books the use, prices the line's work rows at the prepaid
 * unit price split by the original service's work order, and voiding gives the balance back.
 */
public class SPikItemSalonTest {

    /**
     * Poller thread, started by confirmPrepaidDialog and interrupted by stopConfirming.
     */
    private static Thread confirmer;

    /** Confirms DlgUsePrepaid whenever it shows, as the user pressing OK. */
    @BeforeClass
    public static void confirmPrepaidDialog() {
        // Dialogs left open by earlier tests are closed first, so the poller only meets dialogs
        // raised by this class.
        TestSupport.closeDialogs();
        confirmer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    // Checks every 100 ms, and any pass that finds the dialog still showing queues
                    // another click. The click is run on the Swing event thread through
                    // invokeLater, not on this thread.
                    if (w instanceof DlgUsePrepaid && w.isShowing()) {
                        BtnOK ok = find((Container) w);
                        SwingUtilities.invokeLater(ok::doClick);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt that arrives during sleep ends the loop here; one that arrives
                    // outside sleep is caught by the while condition.
                    return;
                }
            }
        }, "test-prepaid-confirm");
        // Daemon, so a poller that is still running does not keep the JVM alive once the tests
        // finish.
        confirmer.setDaemon(true);
        confirmer.start();
    }

    @AfterClass
    public static void stopConfirming() {
        confirmer.interrupt();
    }

    @Test
    public void prepaidItemIsRefusedOnceTheBalanceIsUsedUp() throws Exception {
        String cust = TestSupport.unique("C");
        String service = TestSupport.unique("S");
        String work1 = TestSupport.unique("W");
        String work2 = TestSupport.unique("W");
        String prepaid = TestSupport.unique("P");
        sql("INSERT INTO bp (bpid, bpname) VALUES (?, ?)", cust, "Pelanggan " + cust);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES (?, 'Smoothing', 'SERV', 'X', 300000)", service);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Cuci', 'SERV', 'X')", work1);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Catok', 'SERV', 'X')", work2);
        sql("INSERT INTO itemwo (woitemid, woitemdesc, wotype) VALUES (?, 'Smoothing', 'SERV')", service);
        // The two itemwod rows form the service's work order: work1 takes 60 of each 100 of the
        // price and work2 takes 40.
        sql("INSERT INTO itemwod (woitemid, woditemid, woitemprc) VALUES (?, ?, 60)", service, work1);
        sql("INSERT INTO itemwod (woitemid, woditemid, woitemprc) VALUES (?, ?, 40)", service, work2);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Paket Smoothing', 'PREP', 'X')", prepaid);
        sql("INSERT INTO prepaid (prepaiditemid, oriitemid) VALUES (?, ?)", prepaid, service);
        // The balance the picker checks: 2 units of the prepaid item for this customer, at a unit
        // price of 250000.
        sql("INSERT INTO prepaidstock (bpid, prepaiditemid, qty, priceunit) VALUES (?, ?, 2, 250000)", cust, prepaid);

        SPikItemSalon picker = new SPikItemSalon();
        picker.setBP(cust);
        // The balance is 2, which is above zero, so the key is kept.
        picker.setKeyValue(prepaid);
        assertEquals(prepaid, picker.getKeyValue());

        SaleTransSalon trans = new SaleTransSalon();
        trans.New();
        trans.getDataSetMaster().setString("custid", cust);
        trans.getDetail().New();
        DataSet d = trans.getDataSetDetail();
        d.setString("itemid", prepaid);
        // A quantity of 2 uses up the whole balance of 2.
        d.setBigDecimal("qty", new BigDecimal(2));
        trans.generateSaleCRcv(null, null, null, null, null,
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        trans.Save();
        String saleno = trans.getDataSetMaster().getString("saleno");
        // The line keeps the prepaid unit price of 250000 as its list price, but both the line
        // subtotal and the sale total are 0.
        assertEquals(List.of("250000.00 0.00 0.00"), rows("SELECT d.listprice, d.subtotal, s.total FROM saled d JOIN sale s USING (saleno) WHERE saleno = ?", saleno));
        // The work rows are priced from 250000 by the split. work1 at 60 gives 150000 per unit
        // and, times a quantity of 2, 300000. work2 at 40 gives 100000 and 200000. Sorting by
        // woitemprc descending puts the 60 row first.
        assertEquals(List.of(work1 + " 60.00 150000.00 300000.00", work2 + " 40.00 100000.00 200000.00"),
                rows("SELECT itemid, woitemprc, woitemsubtotal, woitemtotal FROM saledwo WHERE saleno = ? ORDER BY woitemprc DESC", saleno));

        // Drains the messages left by the sale, so that waitForMessages sees only the picker's
        // refusal.
        TestSupport.takeMessages();
        picker.setKeyValue(prepaid);
        // The balance is now 0, so the picker drops the key to null and reports its message, which
        // may arrive later.
        assertNull(picker.getKeyValue());
        assertEquals(List.of("Sisa Saldo item prepaid harus lebih dari 0"), waitForMessages());

        // Void gives the 2 units back, so the same key is accepted again.
        trans.Void();
        picker.setKeyValue(prepaid);
        assertEquals(prepaid, picker.getKeyValue());
    }

    /**
     * Polls TestSupport.takeMessages up to 50 times, 100 ms apart, for about 5 seconds in all.
     * Returns the first non-empty batch, or an empty list if none arrives, and the caller's
     * equality check then fails.
     */
    private static List<String> waitForMessages() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            List<String> m = TestSupport.takeMessages();
            if (!m.isEmpty()) {
                return m;
            }
            Thread.sleep(100);
        }
        return List.of();
    }

    /**
     * Depth-first search of the component tree. Returns the first BtnOK found, or null when there
     * is none.
     */
    private static BtnOK find(Container parent) {
        for (Component c : parent.getComponents()) {
            if (c instanceof BtnOK) {
                return (BtnOK) c;
            }
            if (c instanceof Container) {
                BtnOK b = find((Container) c);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Runs a single update on the connection from BDM, binding the values in order to the 1-based
     * parameters with setObject.
     */
    private static void sql(String sql, Object... values) throws Exception {
        Connection c = BDM.getDefault().getDatabase().getJdbcConnection();
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Each result row becomes one string, its columns joined by single spaces, with SQL null shown
     * as "null". For example, a saledwo row reads work1 + " 60.00 150000.00 300000.00".
     */
    private static List<String> rows(String sql, Object... values) throws Exception {
        Connection c = BDM.getDefault().getDatabase().getJdbcConnection();
        List<String> out = new ArrayList<>();
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    StringBuilder b = new StringBuilder();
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
