// Stand-in for the host's data-list combo box (com.galdenix.bee.ui.myswing.BCboComboBox): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBComboBox;

/**
 * The host's combo box over a key/display list. Binding the list (setListDataSet,
 * setListKeyName, setListDisplayName) and fixed items (setItems) come from JBComboBox.
 */
public class BCboComboBox extends JBComboBox {

    public BCboComboBox() {
    }
}
