/*
 * Table of named time slots in mtime, keyed by timename, holding start and end times, a duration
 * and a description. getInstance creates and loads one shared instance lazily.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class MTime extends BTable {
    private static MTime singleton;

    public MTime() {
        super(BDM.getDefault(), "mtime", "timename");
        Column[] cols = new Column[]{
        new Column("timename", "timename", Variant.STRING),
        new Column("timestart", "timestart", Variant.TIME),
        new Column("timeend", "timeend", Variant.TIME),
        new Column("duration", "duration", Variant.BIGDECIMAL),
        new Column("desctime", "desctime", Variant.STRING)};
        this.createDataSet(cols);
        this.dataset.open();
    }

    /**
     * Exceptions are swallowed. A failed Load leaves an unloaded instance in place, and a failed
     * constructor leaves null, so the next call tries again.
     */
    public static synchronized MTime getInstance() {
        if (null == singleton)
            try {
                singleton = new MTime();
                singleton.Load();
            } catch (Exception ex) {
                /*do nothing*/
            }

        return singleton;
    }
}
