/*
 * Makes FrmSaleSalon the sales form behind SalesFormFactory; each overload builds a new one from
 * its arguments.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.beesalon.ui.FrmSaleSalon;

public class DefaultSalesSalonFormFactory extends SalesFormFactory {

  @Override
  public SalesForm createSalesForm() {
    return new FrmSaleSalon();
  }

  @Override
  public SalesForm createSalesForm(SaleTrans trans) {
    return new FrmSaleSalon(trans);
  }

  /**
   * wholesale, paymId and, in the next overload, itemCode are forwarded untouched to the matching
   * FrmSaleSalon constructor.
   */
  public SalesForm createSalesForm(boolean wholesale, String paymId) {
    return new FrmSaleSalon(wholesale, paymId);
  }

  public SalesForm createSalesForm(boolean wholesale, String paymId, String itemCode) {
    return new FrmSaleSalon(wholesale, paymId, itemCode);
  }

}
