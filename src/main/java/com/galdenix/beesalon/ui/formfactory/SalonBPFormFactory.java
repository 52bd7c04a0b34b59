/*
 * Subclass of BPFormFactory whose createBPForm returns a new FrmBussinessPartnerSalon each call.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.bee.ui.abstraction.BPForm;
import com.galdenix.bee.ui.factory.form.BPFormFactory;
import com.galdenix.beesalon.ui.FrmBussinessPartnerSalon;

public class SalonBPFormFactory extends BPFormFactory {
  public BPForm createBPForm() {
    return new FrmBussinessPartnerSalon();
  }
}
