/*
 * Fallback for RptHistorySalonFormFactory; createRptForm returns a freshly constructed
 * FrmRptHistorySalon on every call.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.RptHistorySalonForm;
import com.galdenix.beesalon.ui.report.FrmRptHistorySalon;

public class DefaultRptHistorySalonFormFactory extends RptHistorySalonFormFactory {

  public RptHistorySalonForm createRptForm() {
    return new FrmRptHistorySalon();
  }
}
