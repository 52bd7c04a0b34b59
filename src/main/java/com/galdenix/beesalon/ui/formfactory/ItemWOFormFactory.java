/*
 * Resolves the ItemWOForm factory: getDefault asks the global Lookup every time, never caching its
 * answer, and falls back to one lazily created DefaultItemWOFormFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.ItemWOForm;

import org.openide.util.Lookup;

public abstract class ItemWOFormFactory {

  public static ItemWOFormFactory getDefault() {
    ItemWOFormFactory instance = Lookup.getDefault().lookup(ItemWOFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract ItemWOForm createItemWOForm();

  /**
   * Created once under the lock below and then shared by every fallback call.
   */
  private static ItemWOFormFactory defaultInstance;

  private static synchronized ItemWOFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultItemWOFormFactory();
    }
    return defaultInstance;
  }
}
