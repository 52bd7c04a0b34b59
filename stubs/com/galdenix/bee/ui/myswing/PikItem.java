// Stand-in for the host's item picker (com.galdenix.bee.ui.myswing.PikItem): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

/**
 * Picker of an item (host table item); shows itemdesc. The button opens a plain list of item.
 */
public class PikItem extends JBPicker {

    private JBDialog dialog;

    public PikItem() {
        setPreferredSize(new Dimension(180, 19));
        setToolTipText("Item");
    }

    @Override
    protected String getDescription(String id) {
        if (id == null || id.length() < 1) {
            return null;
        }
        return ItemList.getInstance().getItemDesc(id);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (dialog == null) {
            dialog = new DlgPickList("Daftar Item", "SELECT itemid, itemdesc FROM item ORDER BY itemdesc",
                    "itemid", "Kode", "itemdesc", "Nama Item");
        }
        return dialog;
    }
}
