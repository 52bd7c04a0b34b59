/*
 * Resolves the factory for the appointment report form: a subclass registered in the global Lookup
 * is looked up on every call, and when absent one lazily created DefaultRptAppointmentFormFactory
 * is returned.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.RptAppointmentForm;

import org.openide.util.Lookup;

public abstract class RptAppointmentFormFactory {

  public static RptAppointmentFormFactory getDefault() {
    RptAppointmentFormFactory instance = Lookup.getDefault().lookup(RptAppointmentFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract RptAppointmentForm createRptForm();

  private static RptAppointmentFormFactory defaultInstance;

  /**
   * Guarded so only one fallback exists.
   */
  private static synchronized RptAppointmentFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultRptAppointmentFormFactory();
    }
    return defaultInstance;
  }
}
