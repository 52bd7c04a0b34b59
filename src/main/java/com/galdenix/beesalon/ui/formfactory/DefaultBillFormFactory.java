/*
 * Fallback for BillFormFactory; each createBillForm call returns a fresh FrmBill.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.FrmBill;
import com.galdenix.beesalon.ui.abstraction.BillForm;

public class DefaultBillFormFactory extends BillFormFactory {

  public BillForm createBillForm() {
    return new FrmBill();
  }
}
