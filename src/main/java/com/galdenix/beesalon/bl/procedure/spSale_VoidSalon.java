/*
 * Binds the stored procedure spSale_VoidSalon on the default database with saleno; no methods are
 * added.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSale_VoidSalon extends BProcSimple{
public spSale_VoidSalon() {
    super(BDM.getDefault(),"spSale_VoidSalon","saleno");    
    initParams();
 }
}
