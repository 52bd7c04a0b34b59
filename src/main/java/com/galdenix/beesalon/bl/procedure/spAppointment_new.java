/*
 * Binds the stored procedure spAppointment_new on the default database with six input parameters:
 * four strings, one date, then another string. execute fills them in the order of its arguments
 * and runs the procedure.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

public class spAppointment_new extends BProcSimple{
    public spAppointment_new() {
        super(BDM.getDefault(),"spAppointment_new");
        paramAdd("appid", Variant.STRING, PARAM_IN);
        paramAdd("starttime", Variant.STRING, PARAM_IN);
        paramAdd("endtime", Variant.STRING, PARAM_IN);
        paramAdd("appdate", Variant.DATE, PARAM_IN);
        paramAdd("srepid", Variant.STRING, PARAM_IN);
        paramAdd("timename", Variant.STRING, PARAM_IN);
        // initParams is called only after all six parameters are added.
        initParams();
    }

    public void execute(String appid,String starttime,String endtime,Date appdate,String srepid,String timename) throws Exception{
        paramSetString("appid", appid);
        paramSetString("starttime", starttime);
        paramSetString("endtime", endtime);
        paramSetDate("appdate", appdate);
        paramSetString("srepid", srepid);
        paramSetString("timename", timename);
        execute();
    }
}
