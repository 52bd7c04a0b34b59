/*
 * Resolves the RptRekapKerjaKapsterForm factory: a Lookup-registered subclass is fetched anew on
 * every getDefault call, otherwise one lazily created DefaultRptRekapKerjaFormFactory is shared.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.RptRekapKerjaKapsterForm;

import org.openide.util.Lookup;

public abstract class RptRekapKerjaKapsterFormFactory {

  public static RptRekapKerjaKapsterFormFactory getDefault() {
    RptRekapKerjaKapsterFormFactory instance = Lookup.getDefault().lookup(RptRekapKerjaKapsterFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract RptRekapKerjaKapsterForm createRptForm();

  private static RptRekapKerjaKapsterFormFactory defaultInstance;

  /**
   * Synchronized so one fallback instance serves all threads.
   */
  private static synchronized RptRekapKerjaKapsterFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultRptRekapKerjaFormFactory();
    }
    return defaultInstance;
  }
}
