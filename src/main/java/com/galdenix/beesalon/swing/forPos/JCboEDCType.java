/*
 * Combo box that lists DCType rows, keeping the edctype column as the key and showing edcname,
 * with rows bound only when bcon.date is set.
 */
package com.galdenix.beesalon.swing.forPos;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beesalon.bl.DCType;
import com.galdenix.lib.i18n.LocaleInstance;

public class JCboEDCType extends BCboComboBox {
  private LocaleInstance l = LocaleInstance.getInstance();
  public JCboEDCType() {
    // Without this system property the list stays unbound, though key and display names are still
    // set.
    boolean loadData = (System.getProperty("bcon.date") != null);
    if (loadData) {
      setListDataSet(DCType.getInstance().getDataSet());
    }
    setListKeyName("edctype");
    setListDisplayName("edcname");
    initLang();
  }

  private void initLang(){
    this.setToolTipText(this.listKeyName);
  }
}
