/*
 * Binds the lookup combo box to an integer column of a second DataSet. The column's value on the
 * current row selects the matching item, and choosing an item writes its key back to the column.
 * The flags userchanged and datasetchanged keep each direction from echoing into the other. A
 * right click clears the box to key -1 unless right-click is disabled. Selection changes fire the
 * "combokey" property with the key or the text, and update dataValid.
 */
package com.galdenix.beesalon.swing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.ComboBoxModel;
import javax.swing.UIManager;

public class JBTdbComboBox extends JBTComboBox
                         implements ItemListener, AccessListener,
                                    NavigationListener,
                                    DataChangeListener,
                                    ColumnChangeListener {

    private DataSet ds;
    private String colname;
    private boolean userchanged = false;
    private boolean datasetchanged = false;
    private boolean internal_change = false;
    private boolean enable_rightclick = true;
    /**
     * Holds the public right-click setting, so that setEnabled(false) followed by setEnabled(true)
     * can restore it.
     */
    private boolean old_enable_rightclick = enable_rightclick;
    private boolean dataValid = false;
    private boolean doChanged = true;

    public JBTdbComboBox() {
        this.setMinimumSize(new Dimension(68, 19));
        
        // With a look and feel whose name contains "Plastic", the click listener goes on the first
        // child component; otherwise it goes on the box itself.
        if (this.getComponent(0) != null 
            && UIManager.getLookAndFeel().toString().contains("Plastic")) {
            this.getComponent(0).addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON3 && enable_rightclick) {
                        // Clears through setKeyValue, so -1 is also written to the bound column.
                        setKeyValue(-1);
                    }
                }
            });
        } else {
            this.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON3 && enable_rightclick) {
                        setKeyValue(-1);
                    }
                }
            });
        }
    }

    /**
     * Waits until both the dataset and the column are set, then shows the current row. Each later
     * call adds the dataset listeners again, but the item listener is never added twice.
     */
    private void bindListener() {

        if (ds != null && colname != null) {
            ds.addAccessListener(this);
            ds.addNavigationListener(this);
            ds.addDataChangeListener(this);
            this.removeItemListener(this);
            this.addItemListener(this);
            dataSetChanged();
        }
    }

    public void setEnableRightClickEvent(boolean flag) {
        old_enable_rightclick = flag;
        enable_rightclick = old_enable_rightclick;
    }

    public boolean isEnableRightClickEvent() {
        return enable_rightclick;
    }

    private void setEnabledInternalRightClickEvent(boolean flag) {
        enable_rightclick = flag;
    }

    protected void dataSetChanged() {
// Skipped while a user write is in progress, while the dataset is closed, and while doChanged is
// false; ds must already be set.
if (userchanged || !ds.isOpen() || !isDoChanged()) {
            return;
        }
        // While this flag is set, itemStateChanged ignores the selection made by Changed; the
        // finally block clears it even if getInt throws.
        datasetchanged = true;
        try {
            Changed(ds.getInt(colname));
        } finally {
            datasetchanged = false;
        }
    }

    private void userChanged(int key) {
        if (!isDoChanged()) {
            return;
        }
        // The box shows the new key first, then the key is written; userchanged makes
        // dataSetChanged ignore the write's own echo.
        super.setKeyValue(key);
        userchanged = true;
        try {

            if (ds != null && colname != null && ds.isOpen()) {
                ds.setInt(getColumnName(), key);
            }

        } catch (Exception ex) {
            // If the write fails, the exception is dropped and the box returns to the text of the
            // column's current value.
            if (ds != null && colname != null && ds.isOpen()) {
                super.setSelectedItem(hm2.get(ds.getInt(getColumnName())));
            }
        } finally {
            userchanged = false;
        }
    }

    public boolean isDataValid() {
        return dataValid;
    }

    private void setDataValid(boolean dataValid) {
        this.dataValid = dataValid;
    }

    public boolean isDoChanged() {
        return doChanged;
    }

    public void setDoChanged(boolean doChanged) {
        this.doChanged = doChanged;
    }

    public void setDataSet(DataSet dataset) {
        ds = dataset;
        bindListener();
    }

    public DataSet getDataSet() {
        return ds;
    }

    public void setColumnName(String cn) {
        colname = cn;
        bindListener();
    }

    public String getColumnName() {
        return colname;
    }

    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events that do not come from dataSetChanged are written back; the item
        // text is turned into a key through hm.
        if (e.getStateChange() == ItemEvent.SELECTED && !datasetchanged) {

            userChanged( (hm.get(e.getItem().toString())).intValue());
        }
    }

    public void changed(DataSet dataSet, Column column, Variant variant) {
    }

    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
    }

    /**
     * For example, setKeyValue(-1) clears the selection, writes -1 to the column, sets dataValid
     * to false and fires "combokey" with -1. A positive key instead reaches the overridden
     * setSelectedItem, which fires its text. Every call ends with an action event.
     */
    public void setKeyValue(int key) {
        userChanged(key);

        if (key < 0) {
            setDataValid(false);
            firePropertyChange("combokey", null, Integer.valueOf(key));
        }
        this.fireActionEvent();
    }

    public void navigated(NavigationEvent navigationEvent) {
        dataSetChanged();
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        dataSetChanged();
    }

    public void accessChange(AccessEvent accessEvent) {
        // An OPEN event makes the box show the current row again.
        if (accessEvent.getID() == AccessEvent.OPEN) {
            dataSetChanged();
        }
    }

    public boolean selectWithKeyChar(char c) {
        // The manager is created on first use.
        if (keySelectionManager == null) {
            keySelectionManager = createDefaultKeySelectionManager();
        }
        int index = keySelectionManager.selectionForKey(c, getModel());
        if (index != -1) {
            setSelectedIndex(index);
            return true;
        }
        return false;
    }

    protected KeySelectionManager createDefaultKeySelectionManager() {
        return new DefaultKeySelectionManager();
    }

// Internal Key Selection Manager class.
    class DefaultKeySelectionManager
                        implements KeySelectionManager, Serializable {
        /**
         * The current index is found by identity (==), not equals. The search starts after that
         * index, runs to the end, then wraps to the start. For example, with "Ash", "Alder",
         * "Birch", current 0 and key 'a', it returns 1; from 1, nothing matches after it, so the
         * wrap returns 0.
         */
        public int selectionForKey(char aKey, ComboBoxModel aModel) {
            int i, c;
            int currentSelection = -1;
            Object selectedItem = aModel.getSelectedItem();
            String v;
            String pattern;

            if (selectedItem != null) {
                for (i = 0, c = aModel.getSize(); i < c; i++) {
                    if (selectedItem == aModel.getElementAt(i)) {
                        currentSelection = i;
                        break;
                    }
                }
            }
// Convert the character to a string and make it lower case.
            pattern = ("" + aKey).toLowerCase();
            aKey = pattern.charAt(0);
// Search for an element whose first character matches the key pressed.
            for (i = ++currentSelection, c = aModel.getSize(); i < c; i++) {
                Object elem = aModel.getElementAt(i);
                if (elem != null && elem.toString() != null) {
                    v = elem.toString().toLowerCase();
                    if (v.length() > 0 && v.charAt(0) == aKey) {
                        return i;
                    }
                }
            }
            // currentSelection was already incremented, so this wrap also checks the current item
            // itself.
            for (i = 0; i < currentSelection; i++) {
                Object elem = aModel.getElementAt(i);
                if (elem != null && elem.toString() != null) {
                    v = elem.toString().toLowerCase();
                    if (v.length() > 0 && v.charAt(0) == aKey) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Disabling turns off right-click clearing; enabling restores the saved public setting instead
     * of forcing it on.
     */
    public void setEnabled(boolean b) {

        setEnabledInternalRightClickEvent(b);
        if (b) {
                setEnableRightClickEvent(old_enable_rightclick);
        }
        super.setEnabled(b);
    }

    public void setSelectedItem(Object anObject) {
        // Only a non-empty item marks the data valid and fires "combokey" with its text; null or
        // empty leaves dataValid unchanged.
        if (anObject != null && anObject.toString().length() > 0) {
            this.setDataValid(true);
            firePropertyChange("combokey", null, anObject.toString());
        }
        super.setSelectedItem(anObject);
    }
}
