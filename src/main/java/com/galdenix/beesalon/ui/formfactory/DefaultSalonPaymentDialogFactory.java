/*
 * Shares one DlgSalonPayment across calls: the first getDialog call constructs it with that
 * parent, and every later call only rebinds it via setForm.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.DlgSalonPayment;
import com.galdenix.beesalon.ui.FrmSaleSalon;
import com.galdenix.beesalon.ui.abstraction.AbstractSalonPaymentDialog;

public class DefaultSalonPaymentDialogFactory extends AbstractSalonPaymentDialogFactory {
  private static AbstractSalonPaymentDialog singletonDialog;

  public AbstractSalonPaymentDialog getDialog(FrmSaleSalon parent) {
    if (null == singletonDialog) {
      singletonDialog = new DlgSalonPayment(parent);
    }
    singletonDialog.setForm(parent);
    return singletonDialog;
  }
}
