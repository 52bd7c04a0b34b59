/*
 * Binds the stored procedure spTimeDesigner_Remove on the default database; execute sets its
 * timename parameter and then runs it.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTimeDesigner_Remove extends BProcSimple{
public spTimeDesigner_Remove() {
    super(BDM.getDefault(),"spTimeDesigner_Remove","timename");    
    initParams();
 }

    public void execute(String timename) throws Exception{
       paramSetString("timename", timename);       
       execute();
     }
}
