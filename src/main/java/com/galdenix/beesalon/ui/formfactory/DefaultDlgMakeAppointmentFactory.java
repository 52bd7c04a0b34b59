/*
 * Fallback for DlgMakeAppointmentFactory; getDialog returns a newly built dlgMakeAppointment on
 * every call, so callers never share a dialog instance.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.AbstractDlgMakeAppointment;
import com.galdenix.beesalon.ui.dlgMakeAppointment;

public class DefaultDlgMakeAppointmentFactory extends DlgMakeAppointmentFactory {

  public AbstractDlgMakeAppointment getDialog() {
    return new dlgMakeAppointment();
  }
}
