package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import java.sql.Date;

/**
 * Wraps spAppointment_new; parameters are declared in the order the procedure expects.
 */
public class spAppointment_new extends BProcSimple{
    public spAppointment_new() {
        super(BDM.getDefault(),"spAppointment_new");
        // 16: string, 13: date
        paramAdd("appid", 16, PARAM_IN);
        paramAdd("starttime", 16, PARAM_IN);
        paramAdd("endtime", 16, PARAM_IN);
        paramAdd("appdate", 13, PARAM_IN);
        paramAdd("srepid", 16, PARAM_IN);
        paramAdd("timename", 16, PARAM_IN);
        initParams();
    }

    /**
     * Start and end times are passed as strings, while the appointment date is passed as a date.
     */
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
