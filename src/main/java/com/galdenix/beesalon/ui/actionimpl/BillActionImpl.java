/*
 * When triggered, this action asks BillFormFactory for a bill form and shows it in the main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.BillForm;
import com.galdenix.beesalon.ui.action.BillAction;
import com.galdenix.beesalon.ui.formfactory.BillFormFactory;

import java.awt.event.ActionEvent;

public class BillActionImpl extends BillAction {
    public BillActionImpl() {
    }

    /**
     * The default factory is looked up on each call, and the form's component is added to the main
     * frame as an internal frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        BillForm form = BillFormFactory.getDefault().createBillForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
