/*
 * EDCAction subclass whose handler builds a new FrmEdcSalon on each action event and adds it to
 * the main frame from ScreenManager.
 */
package com.galdenix.beesalon.ui.action;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.ui.FrmEdcSalon;
import com.galdenix.core.bee.action.master.EDCAction;

import java.awt.event.ActionEvent;

public class EDCSalonActionIml extends EDCAction{

    public void actionPerformed(ActionEvent e){
            ScreenManager.getMainFrame().addInternalFrame(new FrmEdcSalon());
      }  
}
