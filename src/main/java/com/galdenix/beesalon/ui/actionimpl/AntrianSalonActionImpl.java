/*
 * Each time this action fires, it asks AntrianSalonFormFactory for a form and shows that form
 * inside the application's main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.AntrianSalonForm;
import com.galdenix.beesalon.ui.action.AntrianSalonAction;
import com.galdenix.beesalon.ui.formfactory.AntrianSalonFormFactory;

import java.awt.event.ActionEvent;

public class AntrianSalonActionImpl extends AntrianSalonAction{

    /**
     * Only the form's component goes to the main frame, added there as an internal frame; the form
     * object itself is not kept.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        AntrianSalonForm form = AntrianSalonFormFactory.getDefault().createAntrianForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
