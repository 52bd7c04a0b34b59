/*
 * Resolves the MakeAppointmentForm factory: each getDefault call queries the global Lookup afresh,
 * so a registration added later takes effect, and otherwise returns one lazily built
 * DefaultMakeAppointmentFormFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.MakeAppointmentForm;

import org.openide.util.Lookup;

public abstract class MakeAppointmentFormFactory {

  public static MakeAppointmentFormFactory getDefault() {
    MakeAppointmentFormFactory instance = Lookup.getDefault().lookup(MakeAppointmentFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract MakeAppointmentForm createMakeAppointmentForm();

  private static MakeAppointmentFormFactory defaultInstance;

  /**
   * Synchronized so racing first callers share a single fallback.
   */
  private static synchronized MakeAppointmentFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultMakeAppointmentFormFactory();
    }
    return defaultInstance;
  }
}
