/*
 * Binds the stored procedure spSale_NewSalon on the default database with saleno; no methods are
 * added.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSale_NewSalon extends BProcSimple {

    public spSale_NewSalon() {
        super(BDM.getDefault(),"spSale_NewSalon","saleno");    
        initParams(); 
    }
}
