/*
 * Binds the stored procedure spPrepaid_New on the default database; execute sets its prepaiditemid
 * parameter and then runs it.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPrepaid_New extends BProcSimple{
public spPrepaid_New() {
    super(BDM.getDefault(),"spPrepaid_New","prepaiditemid");    
    initParams();
 }

    public void execute(String prepaiditemid) throws Exception{
       paramSetString("prepaiditemid", prepaiditemid);       
       execute();
     }
}
