/*
 * Subclass of TimeDesignerFormFactory whose createTimeDesignerForm builds a new FrmTimeDesigner on
 * every call.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.FrmTimeDesigner;
import com.galdenix.beesalon.ui.abstraction.TimeDesignerForm;

public class DefaultTimeDesignerFormFactory extends TimeDesignerFormFactory{

  public TimeDesignerForm createTimeDesignerForm() {
    return new FrmTimeDesigner();
  }
}
