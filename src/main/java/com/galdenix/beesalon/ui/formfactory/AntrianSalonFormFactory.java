/*
 * Resolves the factory for AntrianSalonForm: each getDefault call queries the global Lookup anew,
 * and only when nothing is registered falls back to one lazily created
 * DefaultAntrianSalonFormFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.AntrianSalonForm;

import org.openide.util.Lookup;

public abstract class AntrianSalonFormFactory {

  public static AntrianSalonFormFactory getDefault() {
    AntrianSalonFormFactory instance = Lookup.getDefault().lookup(AntrianSalonFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract AntrianSalonForm createAntrianForm();

  private static AntrianSalonFormFactory defaultInstance;

  /**
   * Synchronized so concurrent first calls share one fallback.
   */
  private static synchronized AntrianSalonFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultAntrianSalonFormFactory();
    }
    return defaultInstance;
  }
}
