/*
 * Swing action that, each time it fires, creates a fresh FrmMakeAppointment and adds it as an
 * internal frame of ScreenManager's main frame.
 */
package com.galdenix.beesalon.action;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.FrmMakeAppointment;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FrmMakeAppAction extends AbstractAction {
    public FrmMakeAppAction() {
        super();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmMakeAppointment());
    }
    
    
}
