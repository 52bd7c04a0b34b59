/*
 * Default POS payment dialog factory: each getDialog call builds a new DlgPOSSalonPayment, handing
 * the parent to both the constructor and setForm.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.DlgPOSSalonPayment;
import com.galdenix.beesalon.ui.abstraction.AbstractSalonPOSPaymentDialog;
import com.galdenix.beesalon.ui.abstraction.SalonPosSaleForm;

public class DefaultSalonPOSPaymentDialogFactory extends AbstractSalonPOSPaymentDialogFactory {
  /**
   * Overwritten by every call, so it holds only the latest dialog.
   */
  private static AbstractSalonPOSPaymentDialog singletonDialog;

  public AbstractSalonPOSPaymentDialog getDialog(SalonPosSaleForm parent) {
    singletonDialog = new DlgPOSSalonPayment(parent);
    singletonDialog.setForm(parent);
    return singletonDialog;
  }
}
