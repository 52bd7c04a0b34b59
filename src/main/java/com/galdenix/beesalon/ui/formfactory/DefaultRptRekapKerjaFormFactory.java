/*
 * Fallback that RptRekapKerjaKapsterFormFactory creates when Lookup has none; createRptForm builds
 * a new FrmRptRekapKerjaKapster each call.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.RptRekapKerjaKapsterForm;
import com.galdenix.beesalon.ui.report.FrmRptRekapKerjaKapster;

public class DefaultRptRekapKerjaFormFactory extends RptRekapKerjaKapsterFormFactory {

  public RptRekapKerjaKapsterForm createRptForm() {
    return new FrmRptRekapKerjaKapster();
  }
}
