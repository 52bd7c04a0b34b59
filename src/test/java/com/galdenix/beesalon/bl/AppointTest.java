/*
 * Saves an appointment that has a kapster but no customer, and checks two things: the save throws
 * the customer message, and no appoint row with that kapster id was written.
 */
package com.galdenix.beesalon.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.galdenix.beesalon.TestSupport;
import com.galdenix.lib.dx.BDM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

public class AppointTest {

    @Test
    public void appointmentWithoutCustomerIsRefused() throws Exception {
        // A fresh kapster id means the query at the end can only match rows this test wrote.
        String kapster = TestSupport.unique("K");
        Appoint appoint = new Appoint();
        appoint.New();
        appoint.getDataSet().setString("srepid", kapster);
        try {
            appoint.saveChanges();
            fail("saved without a customer");
        } catch (Exception ex) {
            assertEquals("Kode customer belum diisi !", ex.getMessage());
        }
        // Queries the table directly, so a row stored before the check threw would still be
        // caught.
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT 1 FROM appoint WHERE srepid = ?")) {
            ps.setString(1, kapster);
            try (ResultSet rs = ps.executeQuery()) {
                assertFalse(rs.next());
            }
        }
    }
}
