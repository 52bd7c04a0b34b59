/*
 * Fallback for AppointmentFormFactory that builds a new FrmAppointment on every
 * createAppointmentForm call.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.FrmAppointment;
import com.galdenix.beesalon.ui.abstraction.AppointmentForm;

public class DefaultAppointmentFormFactory extends AppointmentFormFactory {

  public AppointmentForm createAppointmentForm() {
    return new FrmAppointment();
  }
}
