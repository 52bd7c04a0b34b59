/*
 * Fallback for MakeAppointmentFormFactory; every createMakeAppointmentForm call constructs a
 * separate FrmMakeAppointment.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.FrmMakeAppointment;
import com.galdenix.beesalon.ui.abstraction.MakeAppointmentForm;

public class DefaultMakeAppointmentFormFactory extends MakeAppointmentFormFactory {

  public MakeAppointmentForm createMakeAppointmentForm() {
    return new FrmMakeAppointment();
  }
}
