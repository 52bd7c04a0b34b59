/*
 * Plugs FrmBPExpressSalon into BrowseBPFormFactory: each createBrowseForm call builds a new one,
 * passing the key to its constructor when given.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseBPFormFactory;
import com.galdenix.beesalon.ui.FrmBPExpressSalon;

public class BrowseBPSalonFormFactory extends BrowseBPFormFactory {
  public BrowseBPForm createBrowseForm() {
    return new FrmBPExpressSalon();
  }

  public BrowseBPForm createBrowseForm(String key) {
    return new FrmBPExpressSalon(key);
  }
}
