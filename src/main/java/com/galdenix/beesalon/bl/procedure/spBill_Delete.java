/*
 * Binds the stored procedure spBill_Delete on the default database; execute sets its billno
 * parameter and then runs it.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBill_Delete extends BProcSimple{
public spBill_Delete() {
    super(BDM.getDefault(),"spBill_Delete","billno");    
    initParams();
 }

    public void execute(String billno) throws Exception{
       paramSetString("billno", billno);
       execute();
     }
}
