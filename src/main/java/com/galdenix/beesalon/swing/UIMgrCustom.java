/*
 * Configures the item-code column of a salon transaction detail data set. It installs the picker
 * as the column's cell editor and, when cached lists are enabled, adds typing hints backed by the
 * item list. Columns other than "itemid" are left untouched.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.ItemHintFilter;
import com.galdenix.beesalon.swing.forPrepaid.SPikItemSalon;
import com.galdenix.lib.dbswing.BCellEditor;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JComponent;

public class UIMgrCustom {
    public static void setDataSetDetailTransSalon(DataSet ds, String columnName,
            final HashMap<String, JComponent> mapLastFocusOwner, ActionListener actionListener,
            final ItemHintFilter hintFilter, final SPikItemSalon pik) {

        // Both registry flags default to true when the key is not set.
        boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
        boolean isShowHidden = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");

        if ("itemid".equalsIgnoreCase(columnName)) {

            // The focus owner is set before the hints are built, because PickerIntelliHints
            // receives pik.getLastFocusOwner() at construction.
            if (mapLastFocusOwner != null) {
                pik.setLastFocusOwner(mapLastFocusOwner.get(columnName));
            }


            if (isCached) {
                IntelliHintAccept accept = new IntelliHintAccept() {
                    public void accept(String value) {
                        pik.setKeyValue(value);
                    }

                    // Item ids "0" and "-1" are always hidden from the hints. Other rows pass when
                    // there is no hintFilter or when the hintFilter accepts them.
                    public boolean filter(ReadRow row) {
                        String id = row.getString("itemid");

                        if (!"0".equals(id) && !"-1".equals(id)) {
                            if (null == hintFilter || hintFilter.accept(row)) {
                                return true;
                            }
                        }

                        return false;
                    }
                };
                new PickerIntelliHints(pik.getTextComponent(), ItemList.getInstance().getDataSet(), "itemid", "itemdesc", pik.getLastFocusOwner(), accept);
            }


            // Editing a cell goes through the same picker, so hint selections and dialog picks
            // share one key value.
            ds.getColumn(columnName).setItemEditor(new BCellEditor(pik));
            ds.getColumn(columnName).setVisible(1);
            ds.getColumn(columnName).setCaption("Kode Item");
            ds.getColumn(columnName).setWidth(7);
        }

    }
}
