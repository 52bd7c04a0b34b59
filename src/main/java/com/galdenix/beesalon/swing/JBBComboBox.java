/*
 * A combo box whose items are the display strings of a list DataSet, each paired with a boolean
 * key read from another column of the same row. populateItems rebuilds a live model and two lookup
 * maps whenever the list dataset, key name or display name is set, or the list dataset opens; it
 * does nothing until all three are present. getKeyValue and setKeyValue translate between the
 * selected text and its boolean through those maps. Delete resets the value to false when
 * clearable, and Enter moves focus on.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.lib.dbswing.JBComboBox;
import com.galdenix.lib.dbswing.util.LogUtil;
import com.borland.dbswing.JdbComboBox;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.OpenListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.UIResource;

public class JBBComboBox extends JdbComboBox
    implements OpenListener {
  /**
   * Logger category used for constructor errors.
   */
  private Class clazz = JBComboBox.class;
  /**
   * Selection storage for the model built in populateItems, which keeps it here instead of in the
   * model.
   */
  private Object selected;
  protected DataSet listDataSet;
  protected String listDisplayName;
  protected String listKeyName;
  /**
   * Display text to key; if two rows share a text, the later row wins.
   */
  protected Map<String, Boolean> hm = new HashMap<String, Boolean>();
  /**
   * Key to display text, so it holds at most two entries; with duplicate keys the later row wins,
   * so rows (Yes, true) then (Ja, true) map true to Ja.
   */
  protected Map<Boolean, String> hm2 = new HashMap<Boolean, String>();
  private boolean _isNextFocusOnEnter = true;
  protected boolean clearable = true;
  /**
   * One adapter instance is added to each list dataset passed to setListDataSet.
   */
  private ListDataSetAccessAdapter listaccessadapter = new ListDataSetAccessAdapter();

  public JBBComboBox(ComboBoxModel aModel) {
    super(aModel);
    init();
    try {
      jbInit();
      setPreferredSize( new Dimension( 140, 20 ));     // default prefer size
    }
    catch (Exception ex) {
      LogUtil.getLogger(this.clazz).error("", ex);
    }
  }

  public JBBComboBox(Object[] items) {
    super(items);
    init();
    try {
      jbInit();
      setPreferredSize( new Dimension( 140, 20 ));     // default prefer size
    }
    catch (Exception ex) {
      LogUtil.getLogger(this.clazz).error("", ex);
    }
  }

  public JBBComboBox() {
    init();
    try {
      jbInit();
      setPreferredSize( new Dimension( 140, 20 ));     // default prefer size
    }
    catch (Exception ex) {
      LogUtil.getLogger(this.clazz).error("", ex);
    }
  }

  private void init() {
        setOpaque(true);
        updateUI();
  }

  protected void populateItems() {
    if(this.listDataSet != null && this.listDisplayName != null && this.listKeyName != null){
      // This is important, if this method is executed when listener worked
      // although we have remove some listeners before invoked this method,
      // it cause double data exist
      hm.clear();
      hm2.clear();

      // The model reads the dataset live: getSize is the current row count, and getElementAt moves
      // the list dataset's cursor to the requested row before reading the display column, so any
      // rendering or lookup of items repositions that cursor.
      ComboBoxModel m = new DefaultComboBoxModel() {
        @Override
        public int getSize() {
          return getListDataSet().getRowCount();
        }

        @Override
        public Object getElementAt(int index) {
          getListDataSet().goToRow(index);
          return getListDataSet().getString(getListDisplayName());
        }

        @Override
        public void setSelectedItem(Object anItem) {
          selected = anItem;
        }

        @Override
        public Object getSelectedItem() {
          return selected;
        }

      };
      this.setModel(m);

      // Walks every row from first to last; stops after atLast rather than on a failed next, and
      // reads nothing from an empty list.
      boolean eof = this.getListDataSet().getRowCount() == 0;
      DataSet ds = this.getListDataSet();
      ds.first();
      while (!eof) {
        // Example: rows (Yes, true) and (No, false) give hm {Yes=true, No=false} and hm2
        // {true=Yes, false=No}.
        hm.put(ds.getString(this.getListDisplayName()),
            ds.getBoolean(this.getListKeyName()));
        hm2.put(ds.getBoolean(this.getListKeyName()),
            ds.getString(this.getListDisplayName()));
        if (!ds.atLast()) {
          ds.next();
        }
        else {
          eof = true;
        }
      }
    }
  }

  /**
   * Fallback used by getListDataSet when no list dataset has been set; here it is null.
   */
  public DataSet getDefaultListDataSet(){
     return null;
  }

  public DataSet getListDataSet(){
    return null != listDataSet ? listDataSet : getDefaultListDataSet();
  }

  /**
   * The dataset must be non-null because a listener is added to it directly; the adapter is added
   * again on every call.
   */
  public void setListDataSet(DataSet dataset) {
    this.listDataSet = dataset;
    this.listDataSet.addAccessListener(listaccessadapter);
    populateItems();
  }

  public String getListKeyName() {
    return listKeyName;
  }

  public void setListKeyName(String keyname) {
    this.listKeyName = keyname;
    populateItems();
  }

 public String getListDisplayName(){
    return listDisplayName;
  }

  public void setListDisplayName(String display) {
    this.listDisplayName = display;
    populateItems();
  }

  /**
   * Looks up the selected item's text in hm; text with no matching row gives null, and no
   * selection gives false.
   */
  public Boolean getKeyValue() {
   if (this.getSelectedItem() != null) {
     return hm.get(this.getSelectedItem().toString());
   }
   else {
     return false;
   }

 }

  /**
   * Selects the text hm2 holds for the key; a key that no row carried selects null.
   */
  protected void Changed(boolean key) {
    if (key == false) {
      this.setSelectedItem(hm2.get(key));
    }
    else {
      this.setSelectedItem(hm2.get(key));
    }
    repaint();
  }

 /**
  * JBBdbComboBox overrides this, so the Delete key in this_keyPressed also writes false to its
  * bound column.
  */
 public void setKeyValue(boolean key) {
   Changed(key);
 }

 public boolean isNextFocusOnEnter() {
    return _isNextFocusOnEnter;
  }
  public void setNextFocusOnEnter(boolean b) {
    _isNextFocusOnEnter = b;
  }

  public boolean getclearable(){
    return clearable;
   }

  public void setclearable(boolean clearable){
    this.clearable = clearable;
   }

  /**
   * Delete clears the value to false; Enter moves focus when enabled.
   */
  public void this_keyPressed(KeyEvent keyEvent) {

   if(keyEvent.getKeyCode()==KeyEvent.VK_DELETE){
      if (clearable) {
        this.setKeyValue(false);
      }
   }
   else if(keyEvent.getKeyCode()==KeyEvent.VK_ENTER&&_isNextFocusOnEnter){
      transferFocus();
   }
 }

  private void jbInit() throws Exception {
    this.addKeyListener(new JBComboBox_this_keyAdapter(this));
  }

  /**
   * Besides reinstalling the UI delegate, refreshes a custom renderer component that is not a
   * UIResource so it follows a look-and-feel change.
   */
  public void updateUI()
    {
     setUI((ComboBoxUI)UIManager.getUI(this));
     ListCellRenderer renderer = getRenderer();
      if (!(renderer instanceof UIResource)) {
        if ((renderer instanceof Component)) {
          SwingUtilities.updateComponentTreeUI((Component)renderer);
        }
      }
   }

  public void closed(DataSet dataSet) {
  }

  public void closing(DataSet dataSet) {
  }

  /**
   * A dataset open notification rebuilds the items; the other OpenListener callbacks do nothing.
   */
  public void opened(DataSet dataSet) {
      populateItems();
  }

  public void opening(DataSet dataSet) {
  }

  /**
   * Delegates unchanged; the JComboBox search reads elements through the model, which moves the
   * list dataset cursor.
   */
  @Override
  public int getSelectedIndex(){
    return super.getSelectedIndex();
  }

  /**
   * Forwards key presses to this_keyPressed; registered in jbInit.
   */
  class JBComboBox_this_keyAdapter extends KeyAdapter {
  private JBBComboBox adaptee;
  JBComboBox_this_keyAdapter(JBBComboBox adaptee) {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent keyEvent) {
    adaptee.this_keyPressed(keyEvent);
  }
}

  /**
   * Registered on each list dataset by setListDataSet.
   */
  class ListDataSetAccessAdapter implements AccessListener {

    @Override
    public void accessChange(AccessEvent accessEvent) {
      // An OPEN access event of the current list dataset triggers a rebuild of the items; a list
      // dataset given earlier is ignored.
      if (accessEvent.getID() == AccessEvent.OPEN && accessEvent.getSource() == listDataSet) {
        populateItems();
      }
    }
  }

}
