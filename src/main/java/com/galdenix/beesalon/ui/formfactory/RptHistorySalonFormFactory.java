/*
 * Resolves the RptHistorySalonForm factory: getDefault re-queries the global Lookup each call and,
 * when nothing is registered, returns a single DefaultRptHistorySalonFormFactory made on first
 * need.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.RptHistorySalonForm;

import org.openide.util.Lookup;

public abstract class RptHistorySalonFormFactory {

  public static RptHistorySalonFormFactory getDefault() {
    RptHistorySalonFormFactory instance = Lookup.getDefault().lookup(RptHistorySalonFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract RptHistorySalonForm createRptForm();

  private static RptHistorySalonFormFactory defaultInstance;

  /**
   * Synchronized so concurrent first calls cannot create two fallbacks.
   */
  private static synchronized RptHistorySalonFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultRptHistorySalonFormFactory();
    }
    return defaultInstance;
  }
}
