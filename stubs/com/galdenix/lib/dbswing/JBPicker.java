// Stand-in for the maker library (com.galdenix.lib.dbswing.JBPicker): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.Set;

import javax.swing.JOptionPane;

import org.slf4j.LoggerFactory;

/**
 * A data-aware lookup field: its key is the column of the current row of a DataSet, and it
 * shows getDescription(key) beside it. The button opens getDefaultDialog(); a picked or typed
 * key is written into the column.
 */
public class JBPicker extends JBSPicker implements AccessListener, NavigationListener,
        DataChangeListener {

    private final Set<DataSet> listened = Collections.newSetFromMap(new IdentityHashMap<>());
    private DataSet dataSet;
    private String columnName;
    private boolean writing;

    public JBPicker() {
    }

    /** The description of a non-empty key; "" by default. */
    protected String getDescription(String id) {
        return "";
    }

    /** The description shown, or null when no key is shown. */
    public String getDescription() {
        return shownDescription();
    }

    /** The dialog the button opens; none by default. */
    public JBDialog getDefaultDialog() {
        return null;
    }

    @Override
    JBDialog dialog() {
        JBDialog d = super.dialog();
        return d != null ? d : getDefaultDialog();
    }

    @Override
    String describe(String key) {
        try {
            return getDescription(key);
        } catch (RuntimeException ex) {
            LoggerFactory.getLogger(getClass()).warn("Deskripsi untuk '" + key + "' tidak terbaca", ex);
            return null;
        }
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        if (dataSet != null && listened.add(dataSet)) {
            dataSet.addAccessListener(this);
            dataSet.addNavigationListener(this);
            dataSet.addDataChangeListener(this);
        }
        refresh();
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
        refresh();
    }

    /** Takes a key and writes it into the bound column. */
    @Override
    public void setKeyValue(String key) {
        showKey(key);
        if (bound() && !Objects.equals(getKeyValue(), columnKey())) {
            writing = true;
            try {
                dataSet.setString(columnName, getKeyValue());
            } catch (RuntimeException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage() != null ? ex.getMessage()
                        : ex.toString(), "Kesalahan", JOptionPane.ERROR_MESSAGE);
            } finally {
                writing = false;
            }
            refresh();
        }
    }

    private boolean bound() {
        if (dataSet == null || columnName == null || !dataSet.isOpen()
                || dataSet.getRowCount() == 0) {
            return false;
        }
        for (Column c : dataSet.getColumns()) {
            if (c.getColumnName().equalsIgnoreCase(columnName)) {
                return true;
            }
        }
        return false;
    }

    private String columnKey() {
        Object v = dataSet.getObject(columnName);
        return v == null || v.toString().isEmpty() ? null : v.toString();
    }

    private void refresh() {
        if (writing || dataSet == null || columnName == null) {
            return;
        }
        String key = bound() ? columnKey() : null;
        if (!Objects.equals(key, getKeyValue()) || (key != null && getDescription() == null)) {
            showKey(key);
        }
    }

    @Override
    public void accessChange(AccessEvent event) {
        refresh();
    }

    @Override
    public void navigated(NavigationEvent event) {
        refresh();
    }

    @Override
    public void dataChanged(DataChangeEvent event) {
        refresh();
    }

    @Override
    public void postRow(DataChangeEvent event) {
    }
}
