// Stand-in for the maker library (com.galdenix.lib.dbswing.JBComboBox): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import com.borland.dbswing.JdbComboBox;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box over a list: the rows of a DataSet (key column listKeyName, shown column
 * listDisplayName; rebuilt each time the list opens) or fixed items (key = the item's text).
 * The key of the selection is a String.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JBComboBox extends JdbComboBox {

    protected DataSet listDataSet;
    protected String listKeyName;
    protected String listDisplayName;
    private final List<String> keys = new ArrayList<>();

    public JBComboBox() {
    }

    public DataSet getListDataSet() {
        return listDataSet;
    }

    public void setListDataSet(DataSet dataSet) {
        if (dataSet != null && dataSet != listDataSet) {
            dataSet.addAccessListener(e -> {
                if (e.getID() == AccessEvent.OPEN && e.getSource() == listDataSet) {
                    populateItems();
                }
            });
        }
        listDataSet = dataSet;
        populateItems();
    }

    public String getListKeyName() {
        return listKeyName;
    }

    public void setListKeyName(String name) {
        listKeyName = name;
        populateItems();
    }

    public String getListDisplayName() {
        return listDisplayName;
    }

    public void setListDisplayName(String name) {
        listDisplayName = name;
        populateItems();
    }

    /** Fixed items instead of a list DataSet; each item is its own key. */
    public void setItems(Object[] items) {
        listDataSet = null;
        List<Object> shown = new ArrayList<>();
        List<String> newKeys = new ArrayList<>();
        for (Object item : items) {
            shown.add(item);
            newKeys.add(item == null ? null : item.toString());
        }
        fill(newKeys, shown);
    }

    /** Reads the list rows once all of DataSet, key and display name are given. */
    protected void populateItems() {
        if (listDataSet == null || listKeyName == null || listDisplayName == null
                || !listDataSet.isOpen()) {
            return;
        }
        List<Object> shown = new ArrayList<>();
        List<String> newKeys = new ArrayList<>();
        for (int i = 0; i < listDataSet.getRowCount(); i++) {
            Object key = listDataSet.getObject(i, listKeyName);
            Object text = listDataSet.getObject(i, listDisplayName);
            newKeys.add(key == null ? null
                    : key instanceof BigDecimal b ? b.toPlainString() : key.toString());
            shown.add(text == null ? "" : text.toString());
        }
        fill(newKeys, shown);
    }

    private void fill(List<String> newKeys, List<Object> shown) {
        String selected = getKeyValue();
        keys.clear();
        keys.addAll(newKeys);
        setModel(new DefaultComboBoxModel(shown.toArray()));
        setKeyValue(selected);
    }

    /** The key of the selected item, or null. */
    public String getKeyValue() {
        int i = getSelectedIndex();
        return i >= 0 && i < keys.size() ? keys.get(i) : null;
    }

    /** Selects the item with this key; null or an unknown key clears the selection. */
    public void setKeyValue(String key) {
        setSelectedIndex(key == null ? -1 : keys.indexOf(key));
    }
}
