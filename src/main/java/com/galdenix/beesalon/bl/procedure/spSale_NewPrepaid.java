/*
 * Binds the stored procedure spSale_NewPrepaid on the default database with saleno; it adds no
 * methods.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSale_NewPrepaid extends BProcSimple {

    public spSale_NewPrepaid() {
        super(BDM.getDefault(),"spSale_NewPrepaid","saleno");    
        initParams(); 
    }
}
