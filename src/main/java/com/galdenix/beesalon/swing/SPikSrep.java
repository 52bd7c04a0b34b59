/*
 * Sales-rep picker that opens its own DlgSRepListSalon list. The tooltip text is set from
 * resources during construction. Closing the dialog returns focus to the stored last focus owner
 * when there is one. All resource lookups use the PikSrep class as key.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.beesalon.ui.DlgSRepListSalon;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SPikSrep extends JBSPicker implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;

    public SPikSrep() {
        setDialog(new DlgSRepListSalon());
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }


    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }
    
    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }
    
    /**
     * Focus is requested only after the base close has finished, and only if an owner was set.
     */
    @Override
    protected void Close_Dialog() {
        super.Close_Dialog();        
        if (getLastFocusOwner() != null)
            getLastFocusOwner().requestFocus();
    }    

    public String getResourcesUI(String key) {
        return l.getMessageUI(PikSrep.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(PikSrep.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(PikSrep.class, key);
    }
}
