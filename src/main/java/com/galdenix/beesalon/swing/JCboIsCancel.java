/*
 * Combo box that stores the iscancel key and shows iscanceldesc; its rows come from the IsCancel
 * data set only when the bcon.date system property is set.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beesalon.bl.IsCancel;

public class JCboIsCancel extends BCboComboBox{

    public JCboIsCancel() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(IsCancel.getInstance().getDataSet());
        }
        setListKeyName("iscancel");
        setListDisplayName("iscanceldesc");
    }
    
}
