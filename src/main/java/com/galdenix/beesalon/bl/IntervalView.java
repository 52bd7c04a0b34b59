/*
 * Builds a fixed in-memory list of interval values with display labels, without reading a
 * database. It has five rows, in the order 10, 15, 20, 30 and 60. getInstance keeps one shared
 * instance registered with InstanceMgr, and doUpdate drops it so the next call rebuilds the same
 * rows.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

/**
 * menyimpan view berupa interval
 */
public class IntervalView extends BSimpleData implements InstanceObserver{
    private static IntervalView interval = null;
    public IntervalView(){
         super("interval", "interval");
    initBTable();
    }
    @Override
    public void doUpdate() {
        interval = null;
    }
    
    public static synchronized IntervalView getInstance(){
        if(interval==null){
            interval = new IntervalView();
            InstanceMgr.getInstance().addObserver(interval);
        }
        return interval;
    }
    
    private void initBTable(){
        Column[] cols = new Column[] { 
            new Column("interval", "interval", Variant.INT),
            new Column("view", "view", Variant.STRING)
        };
        
        createDataSet(cols);
        dataset.open();
        // One DataRow is refilled and added for each entry, with values set by index: 0 is
        // interval and 1 is view.
        DataRow row = new DataRow(dataset);
        
        row.setInt(0, 10);
        row.setString(1, "10 Menit");
        dataset.addRow(row);
        
        row.setInt(0, 15);
        row.setString(1, "15 Menit");
        dataset.addRow(row);
        
        row.setInt(0, 20);
        row.setString(1, "20 Menit");
        dataset.addRow(row);
        
        row.setInt(0, 30);
        row.setString(1, "30 Menit");
        dataset.addRow(row);
        
        // Unlike the other four entries, the 60 row's label is not written in minutes.
        row.setInt(0, 60);
        row.setString(1, "1 jam");
        dataset.addRow(row);
    }
}
