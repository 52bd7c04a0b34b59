/*
 * Builds item work orders in memory through ItemWOTrans, saves or tries to save them, and reads
 * the itemwo and itemwod tables back with plain JDBC to see what was stored. Items and prepaid
 * links are inserted straight into the database under per-run unique ids, so repeated runs do not
 * clash on keys. workOrder and assertRefused wrap the New, fill and Save path. sql and rows run
 * statements on the connection that BDM.getDefault() hands out.
 */
package com.galdenix.beesalon.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.borland.dx.dataset.DataSet;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The checks of an item work order (a service split in percent over work items) on save. The form
 * test covers a plain service item and a split that is not 100%.
 */
public class ItemWOTransTest {

    /**
     * The lines argument is read in pairs of work item id and percent: ("W1", "70", "W2", "30")
     * gives two detail rows. An odd count indexes past the end of the array.
     */
    private static ItemWOTrans workOrder(String item, String... lines) {
        ItemWOTrans trans = new ItemWOTrans();
        trans.New();
        // A null item leaves woitemid unset, which is the case the first refusal needs.
        if (item != null) {
            trans.getDataSetMaster().setString("woitemid", item);
        }
        DataSet detail = trans.getDataSetDetail();
        for (int i = 0; i < lines.length; i += 2) {
            detail.insertRow(false);
            detail.setString("woditemid", lines[i]);
            detail.setBigDecimal("woitemprc", new BigDecimal(lines[i + 1]));
        }
        // Posts the row still being edited, so no line is left pending when Save runs.
        detail.post();
        return trans;
    }

    /**
     * Save must throw, and the message must match the given text exactly. A save that goes through
     * fails the test.
     */
    private static void assertRefused(ItemWOTrans trans, String message) {
        try {
            trans.Save();
            fail("saved: " + message);
        } catch (Exception ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    @Test
    public void workOrderWithoutServiceItemIsRefused() throws Exception {
        String work = TestSupport.unique("W");
        String goods = TestSupport.unique("G");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Cuci', 'SERV', 'X')", work);
        // The goods item is typed BRG, so the work order for it is refused on its type.
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Shampo', 'BRG', 'BTL')", goods);
        assertRefused(workOrder(null, work, "100"), "Kode item Work Order belum diisi !");
        assertRefused(workOrder(goods, work, "100"), "Kode item Work Order harus bertipe jasa atau prepaid jasa");
        // No itemwo row may exist for the goods id after the refused save.
        assertEquals(List.of(), rows("SELECT woitemid FROM itemwo WHERE woitemid = ?", goods));
    }

    /** A prepaid package of a service is typed PREP and saved with its lines. */
    @Test
    public void prepaidServiceIsSavedWithItsLines() throws Exception {
        String service = TestSupport.unique("S");
        String prepaid = TestSupport.unique("P");
        String work1 = TestSupport.unique("W");
        String work2 = TestSupport.unique("W");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Creambath', 'SERV', 'X')", service);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Paket Creambath', 'PREP', 'X')", prepaid);
        sql("INSERT INTO prepaid (prepaiditemid, oriitemid) VALUES (?, ?)", prepaid, service);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Cuci', 'SERV', 'X')", work1);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Pijat', 'SERV', 'X')", work2);

        // The two lines, 70 and 30, add up to 100.
        ItemWOTrans trans = workOrder(prepaid, work1, "70", work2, "30");
        assertEquals("PREP", trans.getDataSetMaster().getString("wotype"));
        // A new line takes the work order's key when it is added.
        assertEquals(prepaid, trans.getDataSetDetail().getString("woitemid"));
        // Save writes one itemwo row with the package description and one itemwod row per line,
        // each with its work item description.
        trans.Save();
        assertEquals(List.of("Paket Creambath PREP"),
                rows("SELECT woitemdesc || ' ' || wotype FROM itemwo WHERE woitemid = ?", prepaid));
        // Ordering by percent descending puts work1 (70.00) before work2 (30.00). Percents come
        // back with two decimals.
        assertEquals(List.of(work1 + " Cuci 70.00", work2 + " Pijat 30.00"),
                rows("SELECT woditemid || ' ' || woditemdesc || ' ' || woitemprc FROM itemwod WHERE woitemid = ? ORDER BY woitemprc DESC", prepaid));
    }

    static void sql(String sql, Object... args) throws Exception {
        // The statement is closed by try-with-resources. The connection is left open.
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Only the first column of each row is kept. A NULL value becomes a null entry.
     */
    static List<String> rows(String sql, Object... args) throws Exception {
        List<String> out = new ArrayList<>();
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    out.add(rs.getString(1));
                }
            }
        }
        return out;
    }
}
