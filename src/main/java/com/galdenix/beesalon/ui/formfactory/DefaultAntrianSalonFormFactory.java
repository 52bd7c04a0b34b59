/*
 * Fallback for AntrianSalonFormFactory; each createAntrianForm call returns a fresh
 * FrmAntrianSalon, nothing is reused.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.FrmAntrianSalon;
import com.galdenix.beesalon.ui.abstraction.AntrianSalonForm;

public class DefaultAntrianSalonFormFactory extends AntrianSalonFormFactory {

  public AntrianSalonForm createAntrianForm() {
    return new FrmAntrianSalon();
  }
}
