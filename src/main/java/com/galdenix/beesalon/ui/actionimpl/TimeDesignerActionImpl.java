/*
 * When triggered, this action gets a TimeDesignerForm from its factory and shows it in the main
 * frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.TimeDesignerForm;
import com.galdenix.beesalon.ui.action.TimeDesignerAction;
import com.galdenix.beesalon.ui.formfactory.TimeDesignerFormFactory;

import java.awt.event.ActionEvent;

public class TimeDesignerActionImpl extends TimeDesignerAction {
    public TimeDesignerActionImpl() {
    }

    /**
     * Every call requests a form from the default factory and adds its component to the main frame
     * as an internal frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        TimeDesignerForm form = TimeDesignerFormFactory.getDefault().createTimeDesignerForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
