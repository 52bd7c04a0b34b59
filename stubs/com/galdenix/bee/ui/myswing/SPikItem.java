// Stand-in for the host's item picker without data binding (com.galdenix.bee.ui.myswing.SPikItem): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.Dimension;

/**
 * Item picker for table cells; its button opens a plain list of item (host table item).
 */
public class SPikItem extends JBSPicker {

    public SPikItem() {
        setDialog(new DlgPickList("Daftar Item", "SELECT itemid, itemdesc FROM item ORDER BY itemdesc",
                "itemid", "Kode", "itemdesc", "Nama Item"));
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(LocaleInstance.getInstance().getMessageUI(SPikItem.class, "toolTipText"));
    }
}
