/*
 * Binds spTimeDesigner_Void with timename; TimeTrans registers it as the procedure for voiding.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTimeDesigner_Void extends BProcSimple{
public spTimeDesigner_Void() {
    super(BDM.getDefault(),"spTimeDesigner_Void","timename");    
    initParams();
 }
}
