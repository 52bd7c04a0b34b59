/*
 * Binds spTimeDesigner_New with timename; TimeTrans registers it as the procedure for new records.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTimeDesigner_New extends BProcSimple{
public spTimeDesigner_New() {
    super(BDM.getDefault(),"spTimeDesigner_New","timename");    
    initParams();
 }
}
