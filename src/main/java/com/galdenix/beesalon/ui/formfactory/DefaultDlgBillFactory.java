/*
 * Fallback for DlgBillFactory; getDialog builds a new DlgBill each call, never reusing one.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.DlgBill;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgBill;

public class DefaultDlgBillFactory extends DlgBillFactory {

  public AbstractDlgBill getDialog() {
    return new DlgBill();
  }
}
