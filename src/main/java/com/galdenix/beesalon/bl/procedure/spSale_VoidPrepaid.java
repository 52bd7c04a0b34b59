/*
 * Binds the stored procedure spSale_VoidPrepaid on the default database with saleno; no methods
 * are added.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSale_VoidPrepaid extends BProcSimple{
public spSale_VoidPrepaid() {
    super(BDM.getDefault(),"spSale_VoidPrepaid","saleno");    
    initParams();
 }
}
