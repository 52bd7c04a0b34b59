/*
 * Supplies AbstractDlgItemWO dialogs: getDefault prefers a Lookup-registered subclass, cached
 * after first success, and otherwise returns the eagerly built DefaultDlgItemWOFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.AbstractDlgItemWO;

import org.openide.util.Lookup;

public abstract class DlgItemWOFactory {
  private static DlgItemWOFactory singleton;
  private static DefaultDlgItemWOFactory singletonDefault = new DefaultDlgItemWOFactory();

  public abstract AbstractDlgItemWO getDialog();

  public static synchronized DlgItemWOFactory getDefault() {
    // Until Lookup finds one, every call repeats the lookup.
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(DlgItemWOFactory.class);
    }
    return singleton != null ? singleton : singletonDefault;
  }
}
