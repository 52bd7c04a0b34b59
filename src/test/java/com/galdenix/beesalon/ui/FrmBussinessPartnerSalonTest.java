/*
 * Drives the customer form and the customer browse list through the factories the host registers,
 * and checks the results in the bp table over the JDBC connection of the BDM database. The save
 * tests type into fields bound to columns and press Enter. Each clears the TestSupport message
 * list before the form action and compares what was reported after it. The birthday test inserts
 * its customer by SQL, then narrows the browse list by a period and refreshes it to see whether
 * that customer is listed. Component lookups walk the Swing tree depth first and return the first
 * match, or null.
 */
package com.galdenix.beesalon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.ui.abstraction.BPForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;
import com.galdenix.bee.ui.factory.form.BPFormFactory;
import com.galdenix.bee.ui.factory.form.browse.BrowseBPFormFactory;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;

import java.awt.Component;
import java.awt.Container;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The customer form and the customer list as the host menu opens them through the registered
 * factories.
 */
public class FrmBussinessPartnerSalonTest {

    @BeforeClass
    public static void setUp() {
        TestSupport.closeDialogs();
    }

    @Test
    public void customerWithBirthDateIsSavedAndFoundAgain() throws Exception {
        // Each test takes its own id from TestSupport.unique, and every later check looks rows up
        // by that id alone.
        String id = TestSupport.unique("C");
        BPForm form = BPFormFactory.getDefault().createBPForm();
        // The cast checks that the registered factory hands out the salon form; any other form
        // fails here with a ClassCastException.
        FrmBussinessPartnerSalon frm = (FrmBussinessPartnerSalon) form;
        frm.doNew();
        type(frm, "bpid", id);
        type(frm, "bpname", "Rina " + id);
        // The birth date is typed as day-month-year: "15-03-1990" must come back as the same text
        // and be stored as the date 1990-03-15.
        type(frm, "birth", "15-03-1990");
        // Drains messages left by earlier steps, so the assertion after doSave sees only what the
        // save reported.
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Data pelanggan tersimpan."), TestSupport.takeMessages());

        // A second form instance reads the row back with doEdit, so the check covers what was
        // stored and not the first form's buffer.
        FrmBussinessPartnerSalon again = (FrmBussinessPartnerSalon) BPFormFactory.getDefault().createBPForm();
        again.doEdit(id);
        assertEquals("Rina " + id, field(again, "bpname").getText());
        assertEquals("15-03-1990", field(again, "birth").getText());
        // Reads the column straight from the database to check that a real DATE was stored,
        // independent of the form's text format.
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT birth FROM bp WHERE bpid = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                assertTrue(rs.next());
                assertEquals(Date.valueOf("1990-03-15"), rs.getDate(1));
            }
        }
    }

    @Test
    public void customerWithoutNameIsRefused() throws Exception {
        String id = TestSupport.unique("C");
        FrmBussinessPartnerSalon frm = (FrmBussinessPartnerSalon) BPFormFactory.getDefault().createBPForm();
        frm.doNew();
        type(frm, "bpid", id);
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Nama pelanggan harus diisi."), TestSupport.takeMessages());
        // The refused save must not have written a bp row.
        assertFalse(exists(id));
    }

    @Test
    public void birthdayFilterFindsTheCustomerOnlyInAPeriodCoveringHerBirthday() throws Exception {
        String id = TestSupport.unique("C");
        String name = "Ulang " + id;
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("INSERT INTO bp (bpid, bpname, birth) VALUES (?, ?, ?)")) {
            ps.setString(1, id);
            ps.setString(2, name);
            ps.setDate(3, Date.valueOf("1988-07-14"));
            ps.executeUpdate();
        }
        // The browse form is created with the customer's own name, and each refresh below is
        // expected to list her row or nothing.
        BrowseBPForm form = BrowseBPFormFactory.getDefault().createBrowseForm(name);
        FrmBPExpressSalon frm = (FrmBPExpressSalon) form;
        JBPeriode periode = find(frm, JBPeriode.class);
        DataSet list = find(frm, JBdbTable.class).getDataSet();
        // The period check is switched on before the refreshes, so each refresh is expected to
        // filter by the dates set.
        periode.setPeriodCheck(true);

        // Her birthday is 14 July and the period is 10–20 July 2024, so she is found even though
        // she was born in 1988: the match is on month and day.
        periode.setStartDate(Date.valueOf("2024-07-10"));
        periode.setEndDate(Date.valueOf("2024-07-20"));
        frm.doRefresh();
        assertEquals(1, list.getRowCount());
        assertEquals(id, list.getString("bpid"));

        // 1–13 July ends one day before the 14th, so the list must be empty.
        periode.setStartDate(Date.valueOf("2024-07-01"));
        periode.setEndDate(Date.valueOf("2024-07-13"));
        frm.doRefresh();
        assertEquals(0, list.getRowCount());

        // A period that crosses a month end, 20 June to 20 July, still covers the 14th.
        periode.setStartDate(Date.valueOf("2024-06-20"));
        periode.setEndDate(Date.valueOf("2024-07-20"));
        frm.doRefresh();
        assertEquals(1, list.getRowCount());
    }

    /**
     * True when a bp row with this id exists; reads only whether the query returns a row.
     */
    private static boolean exists(String id) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT 1 FROM bp WHERE bpid = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    /** Types the text into the field bound to the column and presses Enter. */
    private static void type(Container form, String column, String text) {
        // Returns null when no field is bound to the column, so a wrong column name fails here
        // with a NullPointerException.
        JdbTextField f = field(form, column);
        f.setText(text);
        // postActionEvent fires the field's action listeners, as pressing Enter would, so the form
        // handles the value as it would a typed one.
        f.postActionEvent();
    }

    /**
     * Depth-first search in component order for the JdbTextField whose column name matches; each
     * nested container is searched before its later siblings.
     */
    private static JdbTextField field(Container c, String column) {
        for (Component child : c.getComponents()) {
            if (child instanceof JdbTextField f && column.equals(f.getColumnName())) {
                return f;
            }
            if (child instanceof Container sub) {
                JdbTextField f = field(sub, column);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search by class; returns the first instance of the type found, or null.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container sub) {
                T t = find(sub, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
