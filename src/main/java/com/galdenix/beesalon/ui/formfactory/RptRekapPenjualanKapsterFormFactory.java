/*
 * Resolves the RptRekapPenjualanKapsterForm factory: getDefault asks the global Lookup on every
 * call, with no caching, and only when nothing is registered returns one lazily built
 * DefaultRptRekapPenjualanKapsterFormFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.RptRekapPenjualanKapsterForm;

import org.openide.util.Lookup;

public abstract class RptRekapPenjualanKapsterFormFactory {

  public static RptRekapPenjualanKapsterFormFactory getDefault() {
    RptRekapPenjualanKapsterFormFactory instance = Lookup.getDefault().lookup(RptRekapPenjualanKapsterFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract RptRekapPenjualanKapsterForm createRptForm();

  private static RptRekapPenjualanKapsterFormFactory defaultInstance;

  /**
   * Synchronized so concurrent first calls share one fallback instead of each building its own.
   */
  private static synchronized RptRekapPenjualanKapsterFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultRptRekapPenjualanKapsterFormFactory();
    }
    return defaultInstance;
  }
}
