package com.galdenix.beesalon.bl;

import static com.galdenix.beesalon.bl.ItemWOTransTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.borland.dx.dataset.DataSet;
import com.galdenix.beesalon.TestSupport;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

/**
 * A working-hour design (mtime) and its slots (dtime), saved through TimeTrans.
 */
public class TimeTransTest {

    private static TimeTrans design(String name) {
        TimeTrans trans = new TimeTrans();
        trans.New();
        DataSet master = trans.getDataSetMaster();
        master.setString("timename", name);
        master.setTime("timestart", java.sql.Time.valueOf("09:00:00"));
        master.setTime("timeend", java.sql.Time.valueOf("10:00:00"));
        master.setBigDecimal("duration", BigDecimal.ONE);
        master.setString("desctime", "Pagi");
        return trans;
    }

    @Test
    public void designWithoutSlotsIsRefused() throws Exception {
        String name = TestSupport.unique("T");
        try {
            design(name).Save();
            fail("saved without slots");
        } catch (Exception ex) {
            assertEquals("Jadwal jam kerja harus dilakukan proses terlebih dahulu !", ex.getMessage());
        }
        assertEquals(List.of(), rows("SELECT timename FROM mtime WHERE timename = ?", name));
    }

    /** Each slot added gets the design's name and its number in turn. */
    @Test
    public void designWithSlotsIsSavedWithThem() throws Exception {
        String name = TestSupport.unique("T");
        TimeTrans trans = design(name);
        DataSet slots = trans.getDataSetDetail();
        for (String t : new String[] {"09:00", "09:30"}) {
            slots.insertRow(false);
            slots.setString("timedetail", t);
            slots.setString("timedesc", t);
        }
        trans.Save();
        assertEquals(List.of("Pagi"), rows("SELECT desctime FROM mtime WHERE timename = ?", name));
        assertEquals(List.of("1 09:00", "2 09:30"),
                rows("SELECT timeno || ' ' || timedesc FROM dtime WHERE timename = ? ORDER BY timeno", name));
    }
}
