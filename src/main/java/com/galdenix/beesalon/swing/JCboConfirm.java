/*
 * Lists confirm values, loading the Confirm dataset only when the system property bcon.date is
 * set, keyed by confirmid and showing confirmdesc.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beesalon.bl.Confirm;

public class JCboConfirm extends BCboComboBox {

    public JCboConfirm() {
     boolean loadData = System.getProperty("bcon.date") != null;
       if (loadData) setListDataSet(Confirm.getInstance().getDataSet());
        this.setListKeyName("confirmid");
        this.setListDisplayName("confirmdesc");
    }
 
}
