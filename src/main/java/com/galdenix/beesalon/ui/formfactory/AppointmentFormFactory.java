/*
 * Resolves the AppointmentForm factory: getDefault queries the global Lookup on every call without
 * caching, and falls back to a single DefaultAppointmentFormFactory created on first need.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.AppointmentForm;

import org.openide.util.Lookup;

public abstract class AppointmentFormFactory {

  public static AppointmentFormFactory getDefault() {
    AppointmentFormFactory instance = Lookup.getDefault().lookup(AppointmentFormFactory.class);
    return instance != null ? instance : getDefaultInstance();
  }

  public abstract AppointmentForm createAppointmentForm();

  private static AppointmentFormFactory defaultInstance;

  /**
   * Synchronized so two first callers cannot build separate fallbacks.
   */
  private static synchronized AppointmentFormFactory getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultAppointmentFormFactory();
    }
    return defaultInstance;
  }
}
