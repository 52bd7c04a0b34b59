/*
 * Builds an in-memory two-row list that maps the status values "true" and "false" to display
 * labels. The shared instance is registered with InstanceMgr, and doUpdate drops it for a rebuild.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class IsCancel extends BSimpleData implements InstanceObserver{
   private static IsCancel isCancel = null;
   
    public IsCancel() {
                 super("iscancel", "iscancel");
    initBTable();
    }
    
    public static synchronized IsCancel getInstance(){
        if(isCancel==null){
            isCancel = new IsCancel();
            InstanceMgr.getInstance().addObserver(isCancel);
        }
        return isCancel;
    }
    @Override
    public void doUpdate() {
        isCancel = null;
    }
    
    private void initBTable(){
        // The status column is a STRING, so values matched against it must be the text "true" or
        // "false", not booleans.
        Column[] cols = new Column[] { 
            new Column("iscancel", "status", Variant.STRING),
            new Column("iscanceldesc", "keterangan", Variant.STRING)
        };
        
        createDataSet(cols);
        dataset.open();
        // One DataRow is refilled for both entries; "true" is added first, then "false".
        DataRow row = new DataRow(dataset);
        
        row.setString(0, "true");
        row.setString(1, "Cancel");
        dataset.addRow(row);
        
        row.setString(0,"false");
        row.setString(1, "Aktif");
        dataset.addRow(row);
    }
}
