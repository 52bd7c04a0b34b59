/*
 * When triggered, this action gets a report form from RptAppointmentFormFactory and adds it to the
 * main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.RptAppointmentForm;
import com.galdenix.beesalon.ui.action.RptAppointmentAction;
import com.galdenix.beesalon.ui.formfactory.RptAppointmentFormFactory;

import java.awt.event.ActionEvent;

public class RptAppointmentActionImpl extends RptAppointmentAction{

    public RptAppointmentActionImpl() {
        super();
    }

    /**
     * The factory's createRptForm is called on every firing, and the returned form's component is
     * shown in the main frame as an internal frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        RptAppointmentForm form = RptAppointmentFormFactory.getDefault().createRptForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
