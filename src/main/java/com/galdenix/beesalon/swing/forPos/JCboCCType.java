/*
 * Combo box that lists CCType rows, keeping the cctype column as the key and showing cctypedesc,
 * with rows bound only when bcon.date is set.
 */
package com.galdenix.beesalon.swing.forPos;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beesalon.bl.CCType;
import com.galdenix.lib.i18n.LocaleInstance;

public class JCboCCType extends BCboComboBox {
  private LocaleInstance l = LocaleInstance.getInstance();
  public JCboCCType() {
    // Without this system property the list stays unbound, though key and display names are still
    // set.
    boolean loadData = (System.getProperty("bcon.date") != null);
    if (loadData) {
      setListDataSet(CCType.getInstance().getDataSet());
    }
    setListKeyName("cctype");
    setListDisplayName("cctypedesc");
    initLang();
  }

  private void initLang(){
    this.setToolTipText(this.listKeyName);
  }
}
