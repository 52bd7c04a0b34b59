/*
 * Hands out POS payment dialogs through a swappable factory: getDefault prefers a subclass
 * registered in the global Lookup, else the eagerly built DefaultSalonPOSPaymentDialogFactory.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.AbstractSalonPOSPaymentDialog;
import com.galdenix.beesalon.ui.abstraction.SalonPosSaleForm;

import org.openide.util.Lookup;

public abstract class AbstractSalonPOSPaymentDialogFactory {
  private static AbstractSalonPOSPaymentDialogFactory singleton;
  private static DefaultSalonPOSPaymentDialogFactory singletonDefault =
      new DefaultSalonPOSPaymentDialogFactory();

  public abstract AbstractSalonPOSPaymentDialog getDialog(SalonPosSaleForm parent);

  public static synchronized AbstractSalonPOSPaymentDialogFactory getDefault() {
    // Only a found factory is cached; while Lookup yields null, every call queries it again.
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(AbstractSalonPOSPaymentDialogFactory.class);
    }
    return singleton != null ? singleton : singletonDefault;
  }
}
