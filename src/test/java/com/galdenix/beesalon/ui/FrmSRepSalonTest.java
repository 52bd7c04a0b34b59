/*
 * Drives the kapster master form as the host menu opens it, through the registered
 * SRepFormFactory. Each test adds a row on the form's table dataset, saves, and checks the message
 * against the SRepList lookup. A saved kapster must then be found there by name, and a refused
 * one, without a name, must not be found.
 */
package com.galdenix.beesalon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.factory.form.SRepFormFactory;
import com.galdenix.beesalon.TestSupport;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The kapster master as the host menu opens it through the registered SRepFormFactory.
 */
public class FrmSRepSalonTest {

    @BeforeClass
    public static void setUp() {
        TestSupport.closeDialogs();
    }

    @Test
    public void kapsterIsSaved() {
        String id = TestSupport.unique("K");
        FrmSRepSalon frm = (FrmSRepSalon) SRepFormFactory.getDefault().createSRepForm();
        // New adds a row to the table's dataset, which the setters then fill.
        frm.getTable().New();
        DataSet ds = frm.getTable().getDataSet();
        ds.setString("srepid", id);
        ds.setString("srepname", "Dewi " + id);
        // Drains earlier messages so only the save's message is compared.
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Data berhasil disimpan."), TestSupport.takeMessages());
        // The form dropped the cached list, so the new name is read from the database.
        assertEquals("Dewi " + id, SRepList.getInstance().getSRepName(id));
    }

    @Test
    public void kapsterWithoutNameIsRefused() {
        String id = TestSupport.unique("K");
        FrmSRepSalon frm = (FrmSRepSalon) SRepFormFactory.getDefault().createSRepForm();
        frm.getTable().New();
        frm.getTable().getDataSet().setString("srepid", id);
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Nama kapster harus diisi."), TestSupport.takeMessages());
        // A null name means no kapster row with this id was saved.
        assertNull(SRepList.getInstance().getSRepName(id));
    }
}
