/*
 * Builds an in-memory two-row list that maps the text flags "true" and "false" to labels. The
 * shared instance registers with InstanceMgr, and doUpdate clears it so the next getInstance
 * rebuilds the rows.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class IsFinish extends BSimpleData implements InstanceObserver{
    private static IsFinish isFinish = null;
    
    public IsFinish() {
         super("isfinish", "isfinish");
    initBTable();
    }
    
    public static synchronized IsFinish getInstance(){
        if(isFinish==null){
            isFinish = new IsFinish();
            InstanceMgr.getInstance().addObserver(isFinish);
        }
        return isFinish;
    }

    @Override
    public void doUpdate() {
        isFinish = null;
    }
    
    private void initBTable(){
        // The isfinish column is a STRING with caption "finish", so callers must compare against
        // the text "true" or "false".
        Column[] cols = new Column[] { 
            new Column("isfinish", "finish", Variant.STRING),
            new Column("isfinishdesc", "keterangan", Variant.STRING)
        };
        
        createDataSet(cols);
        dataset.open();
        DataRow row = new DataRow(dataset);
        
        // The "true" row is added before the "false" row, both through the same reused DataRow.
        row.setString(0, "true");
        row.setString(1, "Sudah Datang");
        dataset.addRow(row);
        
        row.setString(0,"false");
        row.setString(1, "Belum Datang");
        dataset.addRow(row);
    }
}
