/*
 * Drives FrmAntrianSalon as AntrianSalonFormFactory builds it. Tickets are added through doNew and
 * the DlgNewBill dialog, and the result is read back from the QueuePanelSalon dataset and its
 * TouchButtons. Customers, kapsters, component lookup and bill rows come from FrmBillTest's static
 * helpers, and a ticket for another day is saved through FrmBillTest.saveTicket. One test checks
 * queue order, the filtering out of other days and the button captions. The other deletes a ticket
 * through FrmBill and checks that the ticket leaves the queue once it is refreshed.
 */
package com.galdenix.beesalon.ui;

import static com.galdenix.beesalon.ui.FrmBillTest.customer;
import static com.galdenix.beesalon.ui.FrmBillTest.find;
import static com.galdenix.beesalon.ui.FrmBillTest.findAll;
import static com.galdenix.beesalon.ui.FrmBillTest.kapster;
import static com.galdenix.beesalon.ui.FrmBillTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.beesalon.swing.QueuePanelSalon;
import com.galdenix.beesalon.ui.formfactory.AntrianSalonFormFactory;
import com.galdenix.beesalon.ui.formfactory.BillFormFactory;
import com.galdenix.core.ui.touch.TouchButton;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The queue screen as the menu opens it (AntrianSalonFormFactory): tickets added with its own
 * button through the new-ticket dialog, and the buttons it shows.
 */
public class FrmAntrianSalonTest {

    @BeforeClass
    public static void setUp() {
        // Closes dialogs left open by other tests, so that addTicket finds the dialog opened here.
        TestSupport.closeDialogs();
    }

    @Test
    public void queueShowsTodaysOpenTicketsInQueueOrder() throws Exception {
        String k = kapster();
        String first = customer();
        String second = customer();
        String tomorrow = customer();
        FrmAntrianSalon frm = (FrmAntrianSalon) AntrianSalonFormFactory.getDefault().createAntrianForm();
        addTicket(frm, first, k);
        addTicket(frm, second, k);
        // A ticket dated tomorrow, saved through the bill form; it must not appear in today's
        // queue.
        FrmBillTest.saveTicket(tomorrow, k, java.time.LocalDate.now().plusDays(1));

        List<String> names = queueNames(frm);
        // first was added before second, so it must appear at an earlier position.
        assertTrue(names.indexOf("Pelanggan " + first) >= 0);
        assertTrue(names.indexOf("Pelanggan " + first) < names.indexOf("Pelanggan " + second));
        assertFalse(names.contains("Pelanggan " + tomorrow));

        // The buttons of the page show the tickets in that order, each with its queue number.
        QueuePanelSalon panel = find(frm, QueuePanelSalon.class);
        DataSet ds = panel.getDataSet();
        List<TouchButton> buttons = findAll(panel, TouchButton.class);
        // The panel shows at most nine buttons: 12 queue rows give 9 buttons, while 4 rows give 4.
        assertEquals(Math.min(9, ds.getRowCount()), buttons.size());
        for (int i = 0; i < buttons.size(); i++) {
            Object queno = ds.getObject(i, "queno");
            Object bpname = ds.getObject(i, "bpname");
            String text = buttons.get(i).getText();
            // Button i matches row i, with a null queno shown as 0 and a null name as empty text.
            // For example, queno 3 and name "Pelanggan C1" must appear as "(3) Pelanggan C1".
            assertTrue(text, text.contains("(" + (queno == null ? 0 : queno) + ") "
                    + (bpname == null ? "" : bpname)));
        }
    }

    @Test
    public void deletedTicketLeavesTheQueue() throws Exception {
        String k = kapster();
        String cust = customer();
        FrmAntrianSalon frm = (FrmAntrianSalon) AntrianSalonFormFactory.getDefault().createAntrianForm();
        addTicket(frm, cust, k);
        assertTrue(queueNames(frm).contains("Pelanggan " + cust));
        // The ticket number is read from the queue row, so that the bill form opens the same
        // ticket.
        String billno = billnoOf(frm, "Pelanggan " + cust);

        FrmBill bill = (FrmBill) BillFormFactory.getDefault().createBillForm();
        bill.doEdit(billno);
        bill.doDelete();
        assertEquals(List.of("Deleted, OK !"), TestSupport.takeMessages());
        // After the delete the ticket row still exists, with its sixth column, billstatus, set to
        // "C".
        assertEquals("C", row(billno).get(5));

        // The queue is checked only after doRefresh, so the assertion covers the reloaded list.
        frm.doRefresh();
        assertFalse(queueNames(frm).contains("Pelanggan " + cust));
    }

    /** Tiket Baru: the new-ticket dialog opens, the user picks customer and kapster and presses OK. */
    private static void addTicket(FrmAntrianSalon frm, String cust, String kapster) {
        // doNew is expected to show DlgNewBill. The scan keeps the last visible one in
        // Window.getWindows order and leaves null when none is found.
        frm.doNew();
        DlgNewBill dlg = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof DlgNewBill && w.isVisible()) {
                dlg = (DlgNewBill) w;
            }
        }
        assertTrue("new-ticket dialog not shown", dlg != null);
        find(dlg, PikCust.class).setKeyValue(cust);
        find(dlg, PikSrepSalon.class).setKeyValue(kapster);
        // Drains earlier messages, so that only the save's message is compared.
        TestSupport.takeMessages();
        find(dlg, BtnOK.class).doClick();
        assertEquals(List.of("Saved, OK !"), TestSupport.takeMessages());
        // After a successful save the dialog is hidden.
        assertFalse(dlg.isVisible());
    }

    /** The customer names of the tickets in the queue, in the panel's order. */
    private static List<String> queueNames(FrmAntrianSalon frm) {
        DataSet ds = find(frm, QueuePanelSalon.class).getDataSet();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ds.getRowCount(); i++) {
            names.add((String) ds.getObject(i, "bpname"));
        }
        return names;
    }

    /**
     * Returns the billno of the first row whose bpname equals the given name. When no row matches
     * it throws AssertionError, so the test fails at the lookup itself.
     */
    private static String billnoOf(FrmAntrianSalon frm, String bpname) {
        DataSet ds = find(frm, QueuePanelSalon.class).getDataSet();
        for (int i = 0; i < ds.getRowCount(); i++) {
            if (bpname.equals(ds.getObject(i, "bpname"))) {
                return (String) ds.getObject(i, "billno");
            }
        }
        throw new AssertionError("not in the queue: " + bpname);
    }
}
