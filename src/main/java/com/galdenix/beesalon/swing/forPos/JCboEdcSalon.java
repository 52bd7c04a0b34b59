/*
 * Combo box of EDC rows keyed by edcid and shown by edcname, first bound to the whole Edc data set
 * when bcon.date is set. setFilterType later rebinds it to the rows EdcListSalon loads for one EDC
 * type. Tooltip and other text lookups go through LocaleInstance with this class as the key.
 */
package com.galdenix.beesalon.swing.forPos;

import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beesalon.bl.EdcListSalon;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboEdcSalon extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    private EdcListSalon edcList = new EdcListSalon();

    public JCboEdcSalon() {
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(Edc.getInstance().getDataSet());
        }

        this.setListKeyName("edcid");
        this.setListDisplayName("edcname");
        this.initLang();
    }

    public void setFilterType(String type) {
        // Reloads this combo's own EdcListSalon for the given type, then rebinds, replacing
        // whatever data set the constructor bound.
        edcList.LoadByEdcType(type);
        this.setListDataSet(edcList.getDataSet());
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
