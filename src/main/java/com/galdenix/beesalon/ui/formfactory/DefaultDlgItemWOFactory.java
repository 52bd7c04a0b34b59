/*
 * Fallback for DlgItemWOFactory; each getDialog call returns a new DlgItemWorkOrder rather than a
 * shared dialog.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.DlgItemWorkOrder;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgItemWO;

public class DefaultDlgItemWOFactory extends DlgItemWOFactory{

  public AbstractDlgItemWO getDialog() {
    return new DlgItemWorkOrder();
  }

}
