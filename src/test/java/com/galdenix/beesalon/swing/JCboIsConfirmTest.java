package com.galdenix.beesalon.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.galdenix.beesalon.bl.Appoint;

import org.junit.Test;

/**
 * The confirmation box of an appointment, bound to Appoint's isconfirm column.
 */
public class JCboIsConfirmTest {

    private boolean refuse;

    @Test
    public void boxWritesTheKeyFollowsTheRowAndShowsTheValueAfterARefusedWrite() throws Exception {
        // The list of the box is read only in the running program (the run date is set).
        System.setProperty("bcon.date", "2026-01-01");
        Appoint appoint = new Appoint();
        appoint.New();
        appoint.New();
        DataSet ds = appoint.getDataSet();
        ds.addColumnChangeListener(new ColumnChangeListener() {
            public void validate(DataSet dataSet, Column column, Variant value) throws Exception {
                if (refuse && column.getColumnName().equals("isconfirm")) {
                    throw new Exception("ditolak");
                }
            }

            public void changed(DataSet dataSet, Column column, Variant value) {
            }
        });
        JCboIsConfirm box = new JCboIsConfirm();
        box.setDataSet(ds);
        box.setColumnName("isconfirm");

        // Choosing an item writes its key into the current row.
        ds.goToRow(1);
        box.setSelectedItem("Sudah Konfirmasi");
        assertTrue(ds.getBoolean("isconfirm"));

        // Moving the cursor shows the row's value.
        ds.goToRow(0);
        assertEquals("Belum Konfirmasi", box.getSelectedItem());
        ds.goToRow(1);
        assertEquals("Sudah Konfirmasi", box.getSelectedItem());

        // A refused write leaves the column as it was, and the box shows that value again.
        refuse = true;
        box.setSelectedItem("Belum Konfirmasi");
        assertTrue(ds.getBoolean("isconfirm"));
        assertEquals("Sudah Konfirmasi", box.getSelectedItem());
    }
}
