/*
 * A combo box that takes its items from a lookup DataSet. The display column supplies the list
 * text, and hm and hm2 map display text to key and key to display text. Setting the dataset, the
 * key name or the display name each calls populateItems, which does nothing until all three are
 * set. It then installs a model that reads rows from the dataset on demand and stores the
 * selection in the field selected. getKeyValue and setKeyValue convert between keys and text
 * through the maps. Delete clears the box when clearable is set, and Enter moves focus on.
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

public class JBTComboBox extends JdbComboBox implements OpenListener {
  /**
   * Used only as the logger category for constructor failures.
   */
  private Class clazz = JBComboBox.class;
  protected DataSet listDataSet;
  protected String listDisplayName;
  protected String listKeyName;

  private boolean _isNextFocusOnEnter = true;
  private Object selected;
   /**
    * Keyed by display text, so rows with the same text keep the key of the last row read.
    */
   protected Map<String, Integer>  hm = new HashMap<String, Integer>();
   /**
    * Keyed by the integer key, so a repeated key keeps the text of the last row read.
    */
   protected Map<Integer, String>  hm2 = new HashMap<Integer, String>();
  protected boolean clearable = true;
  private ListDataSetAccessAdapter listaccessadapter = new
      ListDataSetAccessAdapter();

  public JBTComboBox(ComboBoxModel aModel) {
    super(aModel);
    init();

    try {
      jbInit();
      setPreferredSize(new Dimension(140, 20));

    }
    catch (Exception ex) {
      LogUtil.getLogger(clazz).error("", ex);
    }
  }

  public JBTComboBox(final Object[] items) {
    super(items);
    init();
    try {
      jbInit();
      setPreferredSize(new Dimension(140, 20));

    }
    catch (Exception ex) {
      LogUtil.getLogger(clazz).error("", ex);
    }
  }

  public JBTComboBox() {
    init();
    try {
      jbInit();
      setPreferredSize(new Dimension(140, 20));

    }
    catch (Exception ex) {
      LogUtil.getLogger(clazz).error("", ex);
    }
  }

  private void init() {
    setOpaque(true);
    updateUI();

  }

  protected void populateItems() {
    if (listDataSet == null || listDisplayName == null || listKeyName == null) {
      return;
    }

    hm.clear();
    hm2.clear();

    // getSize and getElementAt read the dataset live, and each getElementAt moves the dataset's
    // current row to that index; the selection sits in the outer field selected.
    DefaultComboBoxModel m = new DefaultComboBoxModel() {

      public int getSize() {
        return getListDataSet().getRowCount();
      }

      public Object getElementAt(int index) {

        getListDataSet().goToRow(index);
        return getListDataSet().getString(getListDisplayName());
      }

      public void setSelectedItem(Object anItem) {
        selected = anItem;
      }

      public Object getSelectedItem() {
        return selected;
      }
    };

    setModel(m);
    boolean eof = getListDataSet().getRowCount() == 0;
    DataSet ds = getListDataSet();
    // The cursor goes to the first row before the loop, which reads the current row on each pass.
    ds.first();
    // Walks every row from the first to the last; the loop ends when atLast becomes true, and an
    // empty list is not read at all.
    while (!eof) {
      hm.put(ds.getString(getListDisplayName()), ds.getInt(getListKeyName()));
      hm2.put(ds.getInt(getListKeyName()), ds.getString(getListDisplayName()));
      if (!ds.atLast()) {
        ds.next();
      }
      else {
        eof = true;
      }

    }
  }

  /**
   * The fallback used by getListDataSet when no list dataset has been set; here it yields null.
   */
  public DataSet getDefaultListDataSet() {
    return null;
  }

  public DataSet getListDataSet() {
    return null != listDataSet ? listDataSet : getDefaultListDataSet();
  }

  public void setListDataSet(final DataSet dataset) {
    // The dataset must be non-null; each call adds the same access adapter again before the items
    // are rebuilt.
    this.listDataSet = dataset;
    this.listDataSet.addAccessListener(listaccessadapter);
    populateItems();

  }

  public String getListKeyName() {
    return this.listKeyName;
  }

  public void setListKeyName(final String keyname) {
    this.listKeyName = keyname;
    populateItems();
  }

  public String getListDisplayName() {
    return this.listDisplayName;
  }

  public void setListDisplayName(final String display) {
    this.listDisplayName = display;
    populateItems();
  }

  /**
   * Looks up the selected text in hm, so that text must be a key there; with nothing selected the
   * result is 0.
   */
  public int getKeyValue() {
    if (getSelectedItem() != null) {
      return (hm.get(getSelectedItem().toString())).intValue();
    }

    return 0;
  }

  /**
   * A key of 0 or less clears the selection; a positive key selects its text from hm2, and an
   * unknown key gives null, which also clears it. For example, Delete calls setKeyValue(-1) and
   * empties the box.
   */
  protected void Changed(int key) {
    if (key <= 0) {
      setSelectedItem(null);
    }
    else {
      setSelectedItem(hm2.get(key));
    }
    repaint();

  }

  public void setKeyValue(int key) {
    Changed(key);

  }

  public boolean isNextFocusOnEnter() {
    return _isNextFocusOnEnter;
  }

  public void setNextFocusOnEnter(boolean b) {
    _isNextFocusOnEnter = b;
  }

  public boolean getclearable() {
    return this.clearable;
  }

  public void setclearable(boolean clearable) {
    this.clearable = clearable;
  }

  public void this_keyPressed(KeyEvent keyEvent) {

    // Delete clears the box only when clearable is set; Enter moves focus only when
    // next-focus-on-Enter is on.
    if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
      if (this.clearable) {
        setKeyValue( -1);
      }
    }

    else if ( (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) && _isNextFocusOnEnter) {
      transferFocus();
    }
  }

  private void jbInit() throws Exception {
    addKeyListener(new JBComboBox_this_keyAdapter(this));
  }

  public int getSelectedIndex() {
    return super.getSelectedIndex();
  }

  /**
   * Applies the UI from UIManager and refreshes a custom renderer that is a Component and not a
   * UIResource; init calls this at construction.
   */
  public void updateUI() {
    setUI( (ComboBoxUI)UIManager.getUI(this));
    ListCellRenderer renderer = getRenderer();
    if ( !(renderer instanceof UIResource) &&
        (renderer instanceof Component)) {
      SwingUtilities.updateComponentTreeUI( (Component)renderer);
    }
  }

  public void closed(DataSet dataSet) {
  }

  public void closing(DataSet dataSet) {
  }

  /**
   * A dataset open notification rebuilds the items from the newly opened rows.
   */
  public void opened(DataSet dataSet) {
    populateItems();
  }

  public void opening(DataSet dataSet) {
  }

  class ListDataSetAccessAdapter
      implements AccessListener {
    public ListDataSetAccessAdapter() {
    }

    public void accessChange(AccessEvent accessEvent) {
      // An OPEN event of the current list dataset rebuilds the item lists; a list dataset given
      // earlier is ignored.
      if (accessEvent.getID() == AccessEvent.OPEN && accessEvent.getSource() == listDataSet) {
        populateItems();
      }
    }
  }

  /**
   * Forwards key presses to this_keyPressed; jbInit registers it.
   */
  class JBComboBox_this_keyAdapter
      extends KeyAdapter {
    private JBTComboBox adaptee;

    JBComboBox_this_keyAdapter(JBTComboBox adaptee) {
      this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent keyEvent) {
      adaptee.this_keyPressed(keyEvent);
    }
  }

}
