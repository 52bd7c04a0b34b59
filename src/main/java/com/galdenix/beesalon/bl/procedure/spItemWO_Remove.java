/*
 * Binds the stored procedure spItemWO_Remove on the default database; execute sets its woitemid
 * parameter and then runs it.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spItemWO_Remove extends BProcSimple{
public spItemWO_Remove() {
    super(BDM.getDefault(),"spItemWO_Remove","woitemid");    
    initParams();
 }

    public void execute(String woitemid) throws Exception{
       paramSetString("woitemid", woitemid);       
       execute();
     }
}
