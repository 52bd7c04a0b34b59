/*
 * Binds the stored procedure spAppointment_Delete on the default database; execute sets its appno
 * parameter and runs it.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spAppointment_Delete extends BProcSimple{
    public spAppointment_Delete() {
        super(BDM.getDefault(),"spAppointment_Delete","appno");
        initParams();
    }

    public void execute(String appno) throws Exception{
        paramSetString("appno", appno);
        execute();
    }
}
