/*
 * Item picker whose selection dialog is the shared DlgItemService instance. When the dialog
 * closes, focus goes back to the component set as last focus owner, if one is set. Tooltip and
 * resource texts are looked up under the SPikItem class key, not this class.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.beesalon.ui.DlgItemService;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPikItemService extends JBSPicker implements ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(SPikItem.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    public SPikItemService() {
        setDialog(DlgItemService.getInstance());
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(getResourcesUI("toolTipText"));
    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }
    
    /**
     * Runs the base close first, then moves focus. With no owner set, focus stays where the base
     * close leaves it.
     */
    @Override
    protected void Close_Dialog() {
        super.Close_Dialog();
        
        if (getLastFocusOwner() != null)
            getLastFocusOwner().requestFocus();
    }    

    public String getResourcesUI(String key) {
        return l.getMessageUI(SPikItem.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(SPikItem.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(SPikItem.class, key);
    }
}
