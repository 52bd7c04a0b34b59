/*
 * Supplies the salon's sale-browse form wherever the base browse-sales factory is used, with an
 * extra overload that passes a sale type to the form's constructor.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory;
import com.galdenix.beesalon.ui.FrmBrowseSaleSalon;

public class SalonBrowseSalesFactory extends BrowseSalesFormFactory {
    public SalonBrowseSalesFactory() {
        super();
    }

    @Override
    public BrowseSalesForm createBrowseForm() {
        return new FrmBrowseSaleSalon();
    }
    
    /**
     * Not an override, so it is reached only through a SalonBrowseSalesFactory reference, never
     * through the base type.
     */
    public BrowseSalesForm createBrowseForm(String saleType) {
        return new FrmBrowseSaleSalon(saleType);
    }    
}
