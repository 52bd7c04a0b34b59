/*
 * When triggered, this action asks RptHistorySalonFormFactory for a report form and places it in
 * the application's main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.RptHistorySalonForm;
import com.galdenix.beesalon.ui.action.RptHistorySalonAction;
import com.galdenix.beesalon.ui.formfactory.RptHistorySalonFormFactory;

import java.awt.event.ActionEvent;

public class RptHistorySalonActionImpl extends RptHistorySalonAction {

    public RptHistorySalonActionImpl() {
        super();
    }

    /**
     * The default factory is looked up and createRptForm is called on every firing, and the
     * returned form's component is shown as an internal frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        RptHistorySalonForm form = RptHistorySalonFormFactory.getDefault().createRptForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
