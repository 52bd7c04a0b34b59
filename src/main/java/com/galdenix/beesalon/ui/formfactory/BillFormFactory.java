/*
 * Resolves the BillForm factory: a Lookup-registered subclass is preferred, fetched anew on each
 * call, else one lazily built DefaultBillFormFactory is shared.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.BillForm;

import org.openide.util.Lookup;

public abstract class BillFormFactory {

  public static BillFormFactory getDefault() {
    BillFormFactory instance = Lookup.getDefault().lookup(BillFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract BillForm createBillForm();

  /**
   * Stays null until the first call where Lookup finds nothing.
   */
  private static BillFormFactory defaultInstance;

  private static synchronized BillFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultBillFormFactory();
    }
    return defaultInstance;
  }
}
