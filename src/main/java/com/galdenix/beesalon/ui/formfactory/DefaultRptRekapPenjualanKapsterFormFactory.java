/*
 * Fallback that RptRekapPenjualanKapsterFormFactory uses when Lookup has none; each createRptForm
 * call returns a new FrmRptRekapPenjualanKapster.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.RptRekapPenjualanKapsterForm;
import com.galdenix.beesalon.ui.report.FrmRptRekapPenjualanKapster;

public class DefaultRptRekapPenjualanKapsterFormFactory extends RptRekapPenjualanKapsterFormFactory {

  public RptRekapPenjualanKapsterForm createRptForm() {
    return new FrmRptRekapPenjualanKapster();
  }
}
