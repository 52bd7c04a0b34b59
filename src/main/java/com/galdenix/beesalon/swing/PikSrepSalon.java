/*
 * Picker that shows a sales rep's name for the chosen id and opens the salon sales-rep list dialog
 * for selection. getDescription returns null for a null or empty id; otherwise it returns the name
 * from SRepList. The tooltip and all resource text come from PikSrep's messages, not from this
 * class's. The dialog is fetched on the first getDefaultDialog call and then reused.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.beesalon.ui.DlgSRepListSalon;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikSrepSalon extends JBPicker implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgSRepListSalon dialog;

    public PikSrepSalon()  {
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }
    
    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }
    
    @Override
    protected String getDescription(String id) {
        if (id == null || id.length() < 1)
            return null;
        return SRepList.getInstance().getSRepName(id);
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(PikSrep.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(PikSrep.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(PikSrep.class, key);
    }
    
    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgSRepListSalon.getInstance();
        }
        return dialog;
    }
    
}
