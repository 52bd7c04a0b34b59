/*
 * Supplies AbstractDlgNewBill dialogs: getDefault caches the first subclass found in the global
 * Lookup and otherwise returns the eagerly created DefaultDlgNewBillFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.AbstractDlgNewBill;

import org.openide.util.Lookup;

public abstract class DlgNewBillFactory {
  private static DlgNewBillFactory singleton;
  private static DefaultDlgNewBillFactory singletonDefault = new DefaultDlgNewBillFactory();

  public abstract AbstractDlgNewBill getDialog();

  /**
   * Synchronized so concurrent callers see one cached result.
   */
  public static synchronized DlgNewBillFactory getDefault() {
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(DlgNewBillFactory.class);
    }
    return singleton != null ? singleton : singletonDefault;
  }
}
