package com.galdenix.beesalon.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataRow;
import com.galdenix.beesalon.bl.procedure.spBill_Delete;
import com.galdenix.lib.BHelp;

import java.time.LocalDate;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

/**
 * Tickets (bill) as the ticket dialog saves them and as the queue reads them.
 */
public class BillSalonTest {

    /** A new ticket of the given day, saved. */
    private static BillSalon saveTicket(java.sql.Date day) throws Exception {
        BillSalon bill = new BillSalon();
        bill.New();
        bill.getDataSet().setDate("billdate", day);
        bill.saveChanges();
        return bill;
    }

    @Test
    public void ticketsOfOneDayAreNumberedInTurnAndAnEditedOneKeepsItsNumber() throws Exception {
        // A day of its own, far from the days other tests use.
        ThreadLocalRandom r = ThreadLocalRandom.current();
        java.sql.Date day = java.sql.Date.valueOf(LocalDate.of(2200 + r.nextInt(90), 1, 1).plusDays(r.nextInt(360)));
        BillSalon first = saveTicket(day);
        BillSalon second = saveTicket(day);
        assertEquals(1, first.getDataSet().getInt("queno"));
        assertEquals(2, second.getDataSet().getInt("queno"));

        first.getDataSet().setString("billnote", "pindah kapster");
        first.saveChanges();
        BillSalon reread = new BillSalon();
        reread.LoadID(first.getDataSet().getString("billno"));
        assertEquals("pindah kapster", reread.getDataSet().getString("billnote"));
        assertEquals(1, reread.getDataSet().getInt("queno"));
    }

    @Test
    public void deletedTicketLeavesTheQueue() throws Exception {
        String billno = saveTicket(BHelp.getCurrentDate_SQL()).getDataSet().getString("billno");
        assertTrue(inQueue(billno));
        new spBill_Delete().execute(billno);
        assertFalse(inQueue(billno));
    }

    /** Whether the queue's list of today's open tickets holds the ticket. */
    private static boolean inQueue(String billno) throws Exception {
        BillSalon queue = new BillSalon();
        queue.Load("paystatus='N' And billstatus  != 'C' AND billdate = '" + BHelp.getCurrentDate_SQL() + "' ");
        DataRow key = new DataRow(queue.getDataSet(), "billno");
        key.setString("billno", billno);
        return queue.getDataSet().locate(key, 32);
    }
}
