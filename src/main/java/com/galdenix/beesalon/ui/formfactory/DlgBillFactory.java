/*
 * Supplies AbstractDlgBill dialogs: getDefault returns a subclass registered in the global Lookup,
 * caching it once found, otherwise the eagerly created DefaultDlgBillFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.AbstractDlgBill;

import org.openide.util.Lookup;

public abstract class DlgBillFactory {
  private static DlgBillFactory singleton;
  private static DefaultDlgBillFactory singletonDefault = new DefaultDlgBillFactory();

  public abstract AbstractDlgBill getDialog();

  public static synchronized DlgBillFactory getDefault() {
    // Null results are not cached, so Lookup is retried each call.
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(DlgBillFactory.class);
    }
    return singleton != null ? singleton : singletonDefault;
  }
}
