/*
 * Binds the boolean combo box to a column of a data DataSet in both directions. Dataset opening,
 * navigation and data changes call dataSetChanged, which selects the text mapped to the current
 * row's boolean; a user selection reaches itemStateChanged and userChanged, which write the mapped
 * boolean back into the column. The userchanged and datasetchanged flags stop each direction from
 * echoing into the other, and doChanged switches both off. A right click resets the value to false
 * unless right click or the component is disabled.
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
import javax.swing.JComboBox;
import javax.swing.UIManager;

public class JBBdbComboBox extends JBBComboBox
    implements ItemListener, AccessListener, NavigationListener,
    DataChangeListener, ColumnChangeListener {
  private DataSet ds;
  private String colname;
  /**
   * True while userChanged writes to the dataset, so the dataset events that follow do not
   * reselect.
   */
  private boolean userchanged = false;
  /**
   * True while dataSetChanged applies a dataset value, so the item events it causes are not
   * written back.
   */
  private boolean datasetchanged=false;
  private boolean internal_change = false;
  /**
   * Effective right-click flag; old_enable_rightclick keeps the caller's choice so that
   * setEnabled(true) can restore it.
   */
  private boolean enable_rightclick = true;
  private boolean old_enable_rightclick = enable_rightclick;
  /**
   * Only ever set to true, by setSelectedItem with non-empty text.
   */
  private boolean dataValid = false;

  private boolean doChanged = true;

  public JBBdbComboBox() {
    this.setMinimumSize(new Dimension( 68, 19 ));
    // With a look and feel whose name contains Plastic, the listener goes on the first child
    // component, otherwise on the combo box itself; either way a right click calls this class's
    // setKeyValue(false), which also writes false to the column.
    if (this.getComponent(0) != null) {
      if (UIManager.getLookAndFeel().toString().contains("Plastic")) {
        this.getComponent(0).addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent evt) {
            if (evt.getButton() == MouseEvent.BUTTON3 && enable_rightclick) {
              setKeyValue(false);
            }
          }
        });
      }else{
        this.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent evt) {
            if (evt.getButton() == MouseEvent.BUTTON3 && enable_rightclick) {
              setKeyValue(false);
            }
          }
        });
      }
    }
    else {
      this.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent evt) {
          if (evt.getButton() == MouseEvent.BUTTON3 && enable_rightclick) {
            setKeyValue(false);
          }
        }
      });
    }
  }

  /**
   * Listeners are bound only once both dataset and column are set; each later call adds the
   * dataset listeners again, but the item listener is never added twice.
   */
  private void bindListener() {
    if ((ds != null) && (colname != null)) {
      ds.addAccessListener(this);
      ds.addNavigationListener(this);
      ds.addDataChangeListener(this);
      this.removeItemListener(this);
      this.addItemListener(this);
      // Shows the current row's value right away instead of waiting for the next dataset event.
      dataSetChanged();
    }
  }

  // buat rightclick
  public void setEnableRightClickEvent(boolean enabled){
    // Applied at once, even while disabled; a later setEnabled(false) turns it off again.
    old_enable_rightclick = enabled;
    enable_rightclick = old_enable_rightclick;
  }

  public boolean isEnableRightClickEvent() {
    return enable_rightclick;
  }

  private void setEnabledInternalRightClickEvent(boolean enabled) {
    enable_rightclick = enabled;
  }

  @Override
  public void setEnabled(boolean b) {
    this.setEnabledInternalRightClickEvent(b);
    if (b) {
      this.setEnableRightClickEvent(old_enable_rightclick);
    }
    super.setEnabled(b);
  }

  protected void dataSetChanged() {
    // Skipped while a user write is in progress, while the dataset is closed, or when doChanged is
    // off; the finally clears datasetchanged even if reading or selecting fails.
    if (!userchanged && ds.isOpen() && this.isDoChanged()) {
      datasetchanged = true;
      try {
        Changed(ds.getBoolean(colname));
      }
      finally {
        datasetchanged = false;
      }
    }
  }

  private void userChanged(Boolean key) {
    if (!this.isDoChanged())
      return;

    // Selects the text for the key first, then writes the key to the column.
    super.setKeyValue(key);

    userchanged = true;
    try {
      if (ds != null && colname != null && ds.isOpen()) {
        ds.setBoolean(getColumnName(), key.booleanValue());
      }
    }
    catch (Exception ex) {
      // If the dataset rejects the write, the selection reverts to the text for the value the
      // column still holds.
      if (ds != null && colname != null && ds.isOpen()) {
        super.setSelectedItem(hm2.get(ds.getBoolean(getColumnName())));
      }
    }
    finally {
      userchanged = false;
    }
  }

  public boolean isDataValid(){
    return dataValid;
  }

  private void setDataValid(boolean dataValid) {
    this.dataValid = dataValid;
  }

  public boolean isDoChanged() {
    return doChanged;
  }

  public void setDoChanged(boolean doChanged){
    this.doChanged = doChanged;
  }

  public void setDataSet(DataSet dataset) {
    this.ds = dataset;
    bindListener();
  }

  public DataSet getDataSet() {
    return this.ds;
  }

  public void setColumnName(String cn) {
    this.colname = cn;
    bindListener();
  }

  public String getColumnName() {
    return this.colname;
  }

  public void itemStateChanged(ItemEvent e) {
    // Only SELECTED events that the dataset sync did not cause are written; the item text is
    // turned into its key through hm.
    if ((e.getStateChange() == ItemEvent.SELECTED)&&!datasetchanged)
      userChanged(hm.get(e.getItem().toString()));
  }

  public void setKeyValue(boolean key) {
    userChanged(key);
    // Fires an action event after the write, so action listeners also see values set in code, by
    // right click or by Delete.
    this.fireActionEvent();
  }

  public void navigated(NavigationEvent navigationEvent) {
    dataSetChanged();
  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
  }

  /**
   * Refreshes the selection when the dataset data changes.
   * @param dataChangeEvent DataChangeEvent
   */
  public void dataChanged(DataChangeEvent dataChangeEvent) {
    dataSetChanged();
  }

  public void accessChange(AccessEvent accessEvent) {
    if (accessEvent.getID() == AccessEvent.OPEN) {
      dataSetChanged();
    }
  }

  /**
   * Column change callbacks do nothing; validate never throws, so every value passes.
   */
  public void changed(DataSet dataSet, Column column, Variant variant) {
  }

  public void validate(DataSet dataSet, Column column, Variant variant) throws
      Exception, DataSetException {
  }

/**
   * selectWithKeyChar
   * selects the next item whose text starts with the given character
   * @param c char
   * @return boolean
   */
  public boolean selectWithKeyChar(char c) {
    if (keySelectionManager == null) {
      keySelectionManager = createDefaultKeySelectionManager();
    }

    int index = keySelectionManager.selectionForKey(c, getModel());

    if (index != -1) {
      setSelectedIndex(index);
      return true;
    }
    else {
      return false;
    }
  }
  protected JComboBox.KeySelectionManager createDefaultKeySelectionManager() {
    return new DefaultKeySelectionManager();
  }

  class DefaultKeySelectionManager
      implements JComboBox.KeySelectionManager, Serializable {

    public int selectionForKey(char aKey, ComboBoxModel aModel) {
      int i, c;
      int currentSelection = -1;
      Object selectedItem = aModel.getSelectedItem();
      String v;
      String pattern;

      if (selectedItem != null) {
        // The current item is found by identity, not equals; if none matches, the search starts at
        // index 0.
        for (i = 0, c = aModel.getSize(); i < c; i++) {
          if (selectedItem == aModel.getElementAt(i)) {
            currentSelection = i;
            break;
          }
        }
      }

      pattern = ("" + aKey).toLowerCase();
      aKey = pattern.charAt(0);

      // Example: items No and Yes with No selected; key 'y' checks index 1 and returns it, while
      // key 'n' finds nothing after index 0, so the wrap loop returns index 0, the current item.
      for (i = ++currentSelection, c = aModel.getSize(); i < c; i++) {
        Object elem = aModel.getElementAt(i);
        if (elem != null && elem.toString() != null) {
          v = elem.toString().toLowerCase();
          if (v.length() > 0 && v.charAt(0) == aKey) {
            return i;
          }
        }
      }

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

  @Override
   public void setSelectedItem(Object anObject) {
     // Non-empty text marks the data valid and fires combokey; with a null old value the event
     // fires even when the same text is selected again.
     if(anObject != null && anObject.toString().length() > 0)
     {
       setDataValid(true);
       firePropertyChange("combokey", null, anObject.toString());
     }
     super.setSelectedItem(anObject);
   }
}
