/*
 * When triggered, this action asks RptRekapPenjualanKapsterFormFactory for a report form and opens
 * it in the application's main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.RptRekapPenjualanKapsterForm;
import com.galdenix.beesalon.ui.action.RptRekapPenjualanKapsterAction;
import com.galdenix.beesalon.ui.formfactory.RptRekapPenjualanKapsterFormFactory;

import java.awt.event.ActionEvent;

public class RptRekapPenjualanKapsterActionImpl extends RptRekapPenjualanKapsterAction{

    public RptRekapPenjualanKapsterActionImpl() {
        super();
    }

    /**
     * The default factory is fetched on each call and createRptForm is invoked again, and the
     * component it yields is handed to the main frame as an internal frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        RptRekapPenjualanKapsterForm form = RptRekapPenjualanKapsterFormFactory.getDefault().createRptForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
