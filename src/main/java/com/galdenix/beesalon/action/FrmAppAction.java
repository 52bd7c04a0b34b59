/*
 * Swing action that, each time it fires, opens a new FrmTimeDesigner as an internal frame of the
 * main frame held by ScreenManager.
 */
package com.galdenix.beesalon.action;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.FrmTimeDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FrmAppAction extends AbstractAction {
    
    public FrmAppAction(){
        super();
    }
    
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmTimeDesigner());
    }
}
