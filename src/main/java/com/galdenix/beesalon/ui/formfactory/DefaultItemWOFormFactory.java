/*
 * Fallback for ItemWOFormFactory, returning a new FrmItemWorkOrder from each createItemWOForm
 * call.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.FrmItemWorkOrder;
import com.galdenix.beesalon.ui.abstraction.ItemWOForm;

public class DefaultItemWOFormFactory extends ItemWOFormFactory{

    public ItemWOForm createItemWOForm() {
        return new FrmItemWorkOrder();
    }

}
