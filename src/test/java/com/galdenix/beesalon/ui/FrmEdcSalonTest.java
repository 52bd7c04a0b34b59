/*
 * Opens the EDC machine master the way the host's menu entry does, by looking up the registered
 * EDCAction in the default Lookup and firing it. It then finds the internal frame this added to
 * the main desktop. The test fills a new row on the form's table dataset, saves it and reads the
 * edc table over JDBC to check the stored name and card type.
 */
package com.galdenix.beesalon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.core.bee.action.master.EDCAction;
import com.galdenix.lib.dx.BDM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The EDC machine master as the host's EDC menu entry opens it: the registered EDCAction.
 */
public class FrmEdcSalonTest {

    @BeforeClass
    public static void setUp() {
        TestSupport.closeDialogs();
    }

    @Test
    public void edcMachineIsSavedWithItsCardType() throws Exception {
        JDesktopPane desktop = ScreenManager.getMainFrame().getDesktopPane();
        // The frames present before the action are kept, so the form is the frame that was not
        // there; if several appear, the last one in the list is taken.
        List<JInternalFrame> before = List.of(desktop.getAllFrames());
        // A null event is passed because only the action's effect, a new frame, is checked.
        Lookup.getDefault().lookup(EDCAction.class).actionPerformed(null);
        FrmEdcSalon frm = null;
        for (JInternalFrame f : desktop.getAllFrames()) {
            if (!before.contains(f)) {
                // The cast fails the test if the new frame is not the salon EDC form; if no new
                // frame appears, frm stays null and the next call fails.
                frm = (FrmEdcSalon) f;
            }
        }
        String id = TestSupport.unique("E");
        // New adds a row to the table's dataset, which the setters below then fill.
        frm.getTable().New();
        DataSet ds = frm.getTable().getDataSet();
        ds.setString("edcid", id);
        ds.setString("cashid", "KAS");
        ds.setString("edcname", "BCA " + id);
        ds.setString("edctype", "CC");
        // Drains earlier messages so only the save's message is compared.
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Data berhasil disimpan."), TestSupport.takeMessages());
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT edcname, edctype FROM edc WHERE edcid = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                assertTrue(rs.next());
                assertEquals("BCA " + id, rs.getString(1));
                assertEquals("CC", rs.getString(2));
            }
        }
    }
}
