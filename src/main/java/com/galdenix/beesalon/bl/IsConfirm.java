/*
 * Builds an in-memory two-row list that maps a boolean confirmation flag to its display label. The
 * shared instance is registered with InstanceMgr, and doUpdate clears it so the next getInstance
 * rebuilds it.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class IsConfirm extends BSimpleData implements InstanceObserver{
    private static IsConfirm isConfirm = null;
    
    public IsConfirm() {
         super("isconfirm", "isconfirm");
    initBTable();
    }
    
    public static synchronized IsConfirm getInstance(){
        if(isConfirm==null){
            isConfirm = new IsConfirm();
            InstanceMgr.getInstance().addObserver(isConfirm);
        }
        return isConfirm;
    }

    @Override
    public void doUpdate() {
        isConfirm = null;
    }
    
    private void initBTable(){
        // Unlike IsCancel and IsFinish, this status column is typed BOOLEAN, so matching values
        // must be booleans rather than the strings "true" and "false".
        Column[] cols = new Column[] { 
            new Column("isconfirm", "status", Variant.BOOLEAN),
            new Column("isconfirmdesc", "keterangan", Variant.STRING)
        };
        
        createDataSet(cols);
        dataset.open();
        DataRow row = new DataRow(dataset);
        
        // true is added first and false second; each row is filled through the same DataRow.
        row.setBoolean(0, true);
        row.setString(1, "Sudah Konfirmasi");
        dataset.addRow(row);
        
        row.setBoolean(0, false);
        row.setString(1, "Belum Konfirmasi");
        dataset.addRow(row);
    }
}
