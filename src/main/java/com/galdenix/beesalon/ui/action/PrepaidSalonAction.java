/*
 * Abstract MenuAction that reports no icon, by returning null, and the fixed object id "881000".
 */
package com.galdenix.beesalon.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PrepaidSalonAction extends MenuAction {
    
    public ImageIcon getIcon() {
        return null;
    }
    

    public String getObjId() {
      return "881000";
    }
}
