/*
 * Combo box that stores isconfirm and shows isconfirmdesc, loading the IsConfirm data set only
 * when the bcon.date system property is set.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.beesalon.bl.IsConfirm;

public class JCboIsConfirm extends JBBdbComboBox{

    public JCboIsConfirm() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(IsConfirm.getInstance().getDataSet());
        }
        setListKeyName("isconfirm");
        setListDisplayName("isconfirmdesc");
    }
    
}
