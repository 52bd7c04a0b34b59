/*
 * Combo box that stores the isfinish key and shows isfinishdesc; its rows come from the IsFinish
 * data set only when the bcon.date system property is set.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beesalon.bl.IsFinish;

public class JCboIsFinish extends BCboComboBox{

    public JCboIsFinish() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(IsFinish.getInstance().getDataSet());
        }
        setListKeyName("isfinish");
        setListDisplayName("isfinishdesc");
    }
    
}
