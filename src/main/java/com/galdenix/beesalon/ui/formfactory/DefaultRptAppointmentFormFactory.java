/*
 * Fallback for RptAppointmentFormFactory; createRptForm builds a new FrmRptAppointment report form
 * each call.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.RptAppointmentForm;
import com.galdenix.beesalon.ui.report.FrmRptAppointment;

public class DefaultRptAppointmentFormFactory extends RptAppointmentFormFactory {

  public RptAppointmentForm createRptForm() {
    return new FrmRptAppointment();
  }
}
