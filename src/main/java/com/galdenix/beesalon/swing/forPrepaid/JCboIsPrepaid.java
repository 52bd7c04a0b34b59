/*
 * Combo box of IsPrepaid choices, keeping isprepaid as the key and showing isprepaiddesc; the rows
 * are bound only when bcon.date is set.
 */
package com.galdenix.beesalon.swing.forPrepaid;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beesalon.bl.IsPrepaid;

public class JCboIsPrepaid extends BCboComboBox {
  public JCboIsPrepaid() {
    boolean loadData = (System.getProperty("bcon.date") != null);
    if (loadData) {
      this.setListDataSet(IsPrepaid.getInstance().getDataSet());
    }

    this.setListKeyName("isprepaid");
    this.setListDisplayName("isprepaiddesc");
  }

}
