/*
 * When triggered, this action gets an appointment form from AppointmentFormFactory and places it
 * in the main frame as an internal frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.AppointmentForm;
import com.galdenix.beesalon.ui.action.AppointmentAction;
import com.galdenix.beesalon.ui.formfactory.AppointmentFormFactory;

import java.awt.event.ActionEvent;

public class AppointmentActionImpl extends AppointmentAction {

    public AppointmentActionImpl() {
    }

    /**
     * The factory is asked again on every call, so firing the action twice makes two
     * createAppointmentForm requests and two addInternalFrame calls.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        AppointmentForm af = AppointmentFormFactory.getDefault().createAppointmentForm();
        ScreenManager.getMainFrame().addInternalFrame(af.getFormComponent());
    }
}
