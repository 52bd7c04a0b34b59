/*
 * Fixed two-row lookup of edctype codes to edcname labels, built in memory rather than loaded from
 * a table: DC maps to Debit and CC to Kredit. The shared instance registers with InstanceMgr.
 * doUpdate clears it, so the next getInstance rebuilds the same two rows.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class DCType extends BSimpleData implements InstanceObserver {
    private static DCType dCType = null;

    public DCType() {
        super("edctype", "edcname");        
        initBTable();
    }

    public static synchronized DCType getInstance() {
        if(dCType == null) {
            dCType = new DCType();
            InstanceMgr.getInstance().addObserver(dCType);
        }
        return dCType;
    }

    @Override
    public void doUpdate() {
        dCType = null;
    }

    private void initBTable() {
        Column[] cols = {
            new Column("edctype", "edctype", Variant.STRING),
            new Column("edcname", "edcname", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
        DataRow row = new DataRow(dataset);
        // Columns are set by index in the order of cols: 0 is edctype and 1 is edcname.
        row.setString(0, "DC");
        row.setString(1, "Debit");
        dataset.addRow(row);

        row.setString(0, "CC");
        row.setString(1, "Kredit");
        dataset.addRow(row);
        
    }

}
