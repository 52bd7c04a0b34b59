/*
 * Hands out payment dialogs opened from FrmSaleSalon: a Lookup-registered subclass wins, otherwise
 * the eagerly built DefaultSalonPaymentDialogFactory is returned.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.FrmSaleSalon;
import com.galdenix.beesalon.ui.abstraction.AbstractSalonPaymentDialog;

import org.openide.util.Lookup;

public abstract class AbstractSalonPaymentDialogFactory {
  private static AbstractSalonPaymentDialogFactory singleton;
  private static DefaultSalonPaymentDialogFactory singletonDefault =
      new DefaultSalonPaymentDialogFactory();

  public abstract AbstractSalonPaymentDialog getDialog(FrmSaleSalon parent);

  public static synchronized AbstractSalonPaymentDialogFactory getDefault() {
    // A null lookup result stays uncached, so Lookup is asked again on the next call.
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(AbstractSalonPaymentDialogFactory.class);
    }
    return singleton != null ? singleton : singletonDefault;
  }
}
