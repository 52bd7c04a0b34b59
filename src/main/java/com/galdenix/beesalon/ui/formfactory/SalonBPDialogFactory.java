/*
 * Subclass of AbstractBPDialogFactory whose getDialog constructs a new DlgBPSalon on every call.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractBPDialogFactory;
import com.galdenix.beesalon.ui.DlgBPSalon;

public class SalonBPDialogFactory extends AbstractBPDialogFactory {

  public AbstractBPDialog getDialog() {
    return new DlgBPSalon();
  }
}
