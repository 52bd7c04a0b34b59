/*
 * Builds an in-memory two-row list that maps the text flags "false" and "true" to sale labels, in
 * that order.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class IsPrepaid extends BSimpleData {
    private static IsPrepaid isprepaid = null;
    public IsPrepaid() {
        super("isprepaid", "isprepaid");
    initBTable();
    }
    
    /**
     * This instance is not registered with InstanceMgr, so once built it is kept for the whole run
     * and never rebuilt.
     */
    public static synchronized IsPrepaid getInstance(){
        if(isprepaid==null){
            isprepaid = new IsPrepaid();
        }
        return isprepaid;
    }
    
    private void initBTable(){
        Column[] cols = new Column[] { 
            new Column("isprepaid", "Tipe", Variant.STRING),
            new Column("isprepaiddesc", "Keterangan", Variant.STRING)
        };
        
        createDataSet(cols);
        dataset.open();
        DataRow row = new DataRow(dataset);
        
        // Column values are text, not booleans: "false" is added first and "true" second.
        row.setString(0, "false");
        row.setString(1, "Penjualan");
        dataset.addRow(row);
        
        row.setString(0,"true");
        row.setString(1, "Penjualan PrePaid");
        dataset.addRow(row);
    }
}
