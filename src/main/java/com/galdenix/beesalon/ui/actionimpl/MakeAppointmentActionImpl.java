/*
 * When triggered, this action asks MakeAppointmentFormFactory for a form and shows its component
 * in the main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.MakeAppointmentForm;
import com.galdenix.beesalon.ui.action.MakeAppointmentAction;
import com.galdenix.beesalon.ui.formfactory.MakeAppointmentFormFactory;

import java.awt.event.ActionEvent;

public class MakeAppointmentActionImpl extends MakeAppointmentAction{

    public MakeAppointmentActionImpl() {
    }

    /**
     * The default factory is fetched each time the action fires, so every firing makes its own
     * createMakeAppointmentForm request before the result is added as an internal frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        MakeAppointmentForm maf =
                MakeAppointmentFormFactory.getDefault().
                createMakeAppointmentForm();
        ScreenManager.getMainFrame().addInternalFrame(maf.getFormComponent());
    }
}
