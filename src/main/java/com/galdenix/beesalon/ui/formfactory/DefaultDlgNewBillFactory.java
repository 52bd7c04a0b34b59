/*
 * Fallback for DlgNewBillFactory; each getDialog call constructs a separate DlgNewBill.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.DlgNewBill;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgNewBill;

public class DefaultDlgNewBillFactory extends DlgNewBillFactory {

  public AbstractDlgNewBill getDialog() {
    return new DlgNewBill();
  }

}
