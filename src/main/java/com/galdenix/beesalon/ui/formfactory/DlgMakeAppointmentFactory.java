/*
 * Supplies AbstractDlgMakeAppointment dialogs: getDefault keeps a Lookup-registered subclass once
 * found, else returns DefaultDlgMakeAppointmentFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.AbstractDlgMakeAppointment;

import org.openide.util.Lookup;

public abstract class DlgMakeAppointmentFactory {
  private static DlgMakeAppointmentFactory singleton;
  private static DefaultDlgMakeAppointmentFactory singletonDefault = new DefaultDlgMakeAppointmentFactory();

  public abstract AbstractDlgMakeAppointment getDialog();

  public static synchronized DlgMakeAppointmentFactory getDefault() {
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(DlgMakeAppointmentFactory.class);
    }
    // The fallback is never stored in singleton, so a later registration can still be picked up.
    return singleton != null ? singleton : singletonDefault;
  }
}
