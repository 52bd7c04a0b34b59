/*
 * Makes the base SRep form factory hand out the salon's FrmSRepSalon form instead of the base
 * form.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.bee.ui.factory.form.SRepFormFactory;
import com.galdenix.beesalon.ui.FrmSRepSalon;

public class SrepFormFactory extends SRepFormFactory {    
    public SrepFormFactory() {
    }

    @Override
    public SRepForm createSRepForm() {
        return new FrmSRepSalon();
    }
}
