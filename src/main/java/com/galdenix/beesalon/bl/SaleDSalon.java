/*
 * Extends SaleD so that choosing a service or prepaid item (type SERV or PREP from
 * ImportItemTypeSalon) fills the line's sales rep, srepid. What happens depends on the registry
 * value AUTO_SREP. When it is 1, the rep is remembered in lastSrepid or found by scanning earlier
 * rows. Otherwise the rep set from outside through SetLastSrepid is applied once and then cleared.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleD;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public class SaleDSalon extends SaleD {

    private String lastSrepid = null;
    /**
     * Read once, when the instance is constructed, so a later change to the registry value is not
     * seen by this instance.
     */
    private int AUTO_SREP = Reg.getInstance().getValueInt("AUTO_SREP");

    public SaleDSalon() {
        super();


    }

    public void SetLastSrepid(String Srepid) {
        this.lastSrepid = Srepid;
    }

    public String GetLastSrepid() {
        return this.lastSrepid;
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        super.changed(dataSet, column, variant);
        if (bypass) {
            return;
        }

        String columnName = column.getColumnName();
        String srepid = null;

        // Only itemid edits are handled, and other item types leave srepid untouched.
        if ("itemid".equalsIgnoreCase(columnName) ) {
            // The current row is the row being edited.
            int i = this.getDataSet().getRow();
            int index = i;
            String itemtype = ImportItemTypeSalon.getInstance().getType(dataSet.getString("itemid"));
            
            if ( ("SERV".equalsIgnoreCase(itemtype) ||
                  "PREP".equalsIgnoreCase(itemtype)) && AUTO_SREP == 1)
            {
                // The scan runs only on a row after the first and only while no rep is remembered.
                // It walks back from row i-1 to row 0, treating an empty string as no rep. For
                // example, when editing row 3, with "" on row 2 and "S01" on row 1, it stops at
                // row 1 and remembers S01. If no rep is found, lastSrepid stays null.
                if ( (i > 0) && (GetLastSrepid() == null) ) {
                    while ((srepid == null) && (i != 0)) {                    
                        i--;
                        this.getDataSet().goToRow(i);
                        srepid = this.getDataSet().getString("srepid");
                        if ("".equalsIgnoreCase(srepid) )
                            {srepid = null;}
                    }                
                    SetLastSrepid(srepid);                
                } 
                // The scan moved the cursor, so it is returned to the edited row before srepid is
                // written.
                this.getDataSet().goToRow(index);
                // In auto mode the remembered rep is kept, so every later service line reuses it
                // without scanning again.
                this.getDataSet().setString("srepid", GetLastSrepid());
                
            } 
            else if ( ("SERV".equalsIgnoreCase(itemtype) ||
                  "PREP".equalsIgnoreCase(itemtype)) && AUTO_SREP != 1)
            {
                // In manual mode the rep is used for this line only and then forgotten.
                getDataSet().setString ("srepid", GetLastSrepid());
                SetLastSrepid(null);
            }

        }      
    }
}
