/*
 * When triggered, this action obtains an ItemWOForm from its factory and shows it in the
 * application's main frame.
 */
package com.galdenix.beesalon.ui.actionimpl;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.abstraction.ItemWOForm;
import com.galdenix.beesalon.ui.action.ItemWOAction;
import com.galdenix.beesalon.ui.formfactory.ItemWOFormFactory;

import java.awt.event.ActionEvent;

public class ItemWOActionImpl extends ItemWOAction {
    public ItemWOActionImpl() {
    }

    /**
     * Each call requests a form from the default factory and adds its component to the main frame
     * as an internal frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ItemWOForm form = ItemWOFormFactory.getDefault().createItemWOForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
