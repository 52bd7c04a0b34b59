/*
 * Tests the item work order form as the menu opens it, through ItemWOFormFactory. Before each test
 * four fresh items are inserted: three of type SERV and one of type BRG. A helper starts a new
 * work order, sets the service item in its picker and enters two percentage lines in the grid. The
 * tests then check save, opening through DlgItemWOFactory's dialog, edit and void against the
 * itemwo and itemwod tables by SQL. They also check that lines summing to less than 100 are
 * refused, and that the service item dialog lists service items only and returns the chosen id.
 */
package com.galdenix.beesalon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgItemWO;
import com.galdenix.beesalon.ui.formfactory.DlgItemWOFactory;
import com.galdenix.beesalon.ui.formfactory.ItemWOFormFactory;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The item work order form as the menu opens it: a service item split over two work items, saved,
 * found again in the open dialog, and voided; and a split that does not make 100%.
 */
public class FrmItemWorkOrderTest {

    /**
     * Set afresh before each test: service is the work order's own item, work1 and work2 its
     * lines, and goods a non-service item used to check what the pick list leaves out.
     */
    private String service;
    private String work1;
    private String work2;
    private String goods;

    @BeforeClass
    public static void setUpClass() {
        TestSupport.closeDialogs();
    }

    @Before
    public void setUp() throws Exception {
        service = TestSupport.unique("S");
        work1 = TestSupport.unique("W");
        work2 = TestSupport.unique("W");
        goods = TestSupport.unique("G");
        // The item type decides the pick list: the three SERV items are expected in the service
        // dialog, the BRG one is not.
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Creambath', 'SERV', 'X')", service);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Cuci', 'SERV', 'X')", work1);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Pijat', 'SERV', 'X')", work2);
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1) VALUES (?, 'Shampo', 'BRG', 'BTL')", goods);
        // Drains messages from earlier tests so each test compares only its own.
        TestSupport.takeMessages();
    }

    @Test
    public void workOrderIsSavedOpenedAgainAndVoided() throws Exception {
        FrmItemWorkOrder frm = (FrmItemWorkOrder) ItemWOFormFactory.getDefault().createItemWOForm();
        newWorkOrder(frm, "60", "40");
        frm.doSave();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // The header row takes wotype SERV from the picked item.
        assertEquals(List.of("SERV"), rows("SELECT wotype FROM itemwo WHERE woitemid = ?", service));
        // Each line comes back as id, description and percentage in one string; ordering by
        // percentage descending puts 60 before 40, and both are expected with two decimals.
        assertEquals(List.of(work1 + " Cuci 60.00", work2 + " Pijat 40.00"),
                rows("SELECT woditemid || ' ' || woditemdesc || ' ' || woitemprc FROM itemwod WHERE woitemid = ? ORDER BY woitemprc DESC", service));

        // Open: the dialog's list holds the saved work order, and OK hands its id to the form.
        AbstractDlgItemWO dlg = DlgItemWOFactory.getDefault().getDialog();
        DataSet list = find(dlg, JBdbTable.class).getDataSet();
        // Scans the whole list for the service id; -1 means not listed, and if it appears twice
        // the last row wins.
        int row = -1;
        for (int i = 0; i < list.getRowCount(); i++) {
            if (service.equals(list.getObject(i, "woitemid"))) {
                row = i;
            }
        }
        assertTrue("work order not listed", row >= 0);
        list.goToRow(row);
        // The list shows the description of the item type; SERV is expected to read "Jasa".
        assertEquals("Jasa", list.getString("itemtypedesc"));
        // OK is expected to store the current row's id in the dialog, read back through
        // getSelectedID.
        find(dlg, BtnOK.class).doClick();
        assertEquals(service, dlg.getSelectedID());

        FrmItemWorkOrder again = (FrmItemWorkOrder) ItemWOFormFactory.getDefault().createItemWOForm();
        // A fresh form loads the work order by the id the dialog returned and must show both lines
        // and the service item's description.
        again.doEdit(dlg.getSelectedID());
        DataSet lines = find(again, JBdbTable.class).getDataSet();
        assertEquals(2, lines.getRowCount());
        assertEquals("Creambath", find(again, PikItem.class).getDescription());

        // Void must remove the header and every line row.
        again.doVoid();
        assertEquals(List.of("Void, OK !"), TestSupport.takeMessages());
        assertEquals(List.of(), rows("SELECT woitemid FROM itemwo WHERE woitemid = ?", service));
        assertEquals(List.of(), rows("SELECT woitemid FROM itemwod WHERE woitemid = ?", service));
    }

    @Test
    public void linesSummingTo90AreRefused() throws Exception {
        FrmItemWorkOrder frm = (FrmItemWorkOrder) ItemWOFormFactory.getDefault().createItemWOForm();
        // 60 + 30 = 90, short of the required 100.
        newWorkOrder(frm, "60", "30");
        frm.doSave();
        assertEquals(List.of("Save Gagal\nTotal Prosentase harus 100%"), TestSupport.takeMessages());
        // The refused save wrote no header row.
        assertEquals(List.of(), rows("SELECT woitemid FROM itemwo WHERE woitemid = ?", service));
    }

    /** The pick list of the lines' item cell: service items only, and OK returns the chosen id. */
    @Test
    public void serviceDialogListsServiceItemsAndReturnsTheChosenOne() throws Exception {
        DlgItemService dlg = DlgItemService.getInstance();
        // setVisible runs on the event dispatch thread through invokeLater, so this thread is not
        // held by it and can poll.
        SwingUtilities.invokeLater(() -> dlg.setVisible(true));
        // Waits at most 100 × 50 ms = 5 seconds for the dialog to show; if it never shows, the
        // test goes on and fails further down.
        for (int i = 0; i < 100 && !dlg.isShowing(); i++) {
            Thread.sleep(50);
        }
        DataSet list = find(dlg, JBdbTable.class).getDataSet();
        List<Object> ids = new ArrayList<>();
        // Reading the list and clicking OK run on the event thread, and invokeAndWait holds this
        // thread until they are done, so the assertions see the result.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < list.getRowCount(); i++) {
                ids.add(list.getObject(i, "itemid"));
            }
            // indexOf gives -1 if work2 is not in the list.
            list.goToRow(ids.indexOf(work2));
            find(dlg, BtnOK.class).doClick();
        });
        assertTrue(ids.contains(service));
        assertFalse(ids.contains(goods));
        assertFalse(dlg.isVisible());
        assertEquals(work2, dlg.getSelectedID());
    }

    /** New, the service item in the picker, and two lines entered in the grid. */
    private void newWorkOrder(FrmItemWorkOrder frm, String prc1, String prc2) {
        // doNew clears the form; the picker then takes the service item as the work order's item.
        frm.doNew();
        find(frm, PikItem.class).setKeyValue(service);
        DataSet lines = find(frm, JBdbTable.class).getDataSet();
        // insertRow(false) adds a row to the grid's dataset, which the setters then fill with item
        // id and percentage.
        lines.insertRow(false);
        lines.setString("woditemid", work1);
        lines.setBigDecimal("woitemprc", new BigDecimal(prc1));
        lines.insertRow(false);
        lines.setString("woditemid", work2);
        lines.setBigDecimal("woitemprc", new BigDecimal(prc2));
    }

    /**
     * Depth-first search in component order; returns the first instance of the type, or null.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Binds the arguments in order with setObject and runs one update; the statement is closed,
     * the shared connection is not.
     */
    private static void sql(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Returns the first column of each row as a string, in the query's order, or an empty list
     * when no row matches.
     */
    private static List<String> rows(String sql, Object... args) throws Exception {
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
