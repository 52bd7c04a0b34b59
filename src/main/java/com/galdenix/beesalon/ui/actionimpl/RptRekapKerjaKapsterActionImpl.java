/*
 * When triggered, this action fetches a report form from RptRekapKerjaKapsterFormFactory and shows
 * it in the main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.RptRekapKerjaKapsterForm;
import com.galdenix.beesalon.ui.action.RptRekapKerjaKapsterAction;
import com.galdenix.beesalon.ui.formfactory.RptRekapKerjaKapsterFormFactory;

import java.awt.event.ActionEvent;

public class RptRekapKerjaKapsterActionImpl extends RptRekapKerjaKapsterAction{

    public RptRekapKerjaKapsterActionImpl() {
        super();
    }

    /**
     * Each firing calls createRptForm on the default factory and adds the resulting form's
     * component to the main frame as an internal frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        RptRekapKerjaKapsterForm form = RptRekapKerjaKapsterFormFactory.getDefault().createRptForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
