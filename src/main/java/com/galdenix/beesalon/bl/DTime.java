/*
 * Holds the rows of the dtime table in a BTable with four columns (timename, timeno, timedetail,
 * timedesc). The constructor builds and opens an empty dataset, and getInstance fills it through
 * Load.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class DTime extends BTable {
        private static DTime singleton;
    public DTime() {
        // The third argument lists timename and timeno together, and the dataset is opened empty
        // here; rows arrive only when Load runs.
        super(BDM.getDefault(), "dtime", "timename, timeno");
        Column[] cols = new Column[] {
          new Column("timename", "timename", Variant.STRING),
          new Column("timeno", "timeno", Variant.INT),
          new Column("timedetail", "timedetail", Variant.STRING),
          new Column("timedesc", "timedesc", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }
    
       /**
        * A failed load is reported and leaves the instance null; a null instance is retried on
        * the next call.
        */
       public static synchronized DTime getInstance(){
      if (null == singleton) {
        try {
          singleton = new DTime();
          singleton.Load();
        } catch (Exception ex) {
          singleton = null;
          ex.printStackTrace();
        }
      }
      return singleton;
    }
}
