/*
 * Binds the stored procedure spItemWO_Void with woitemid; this class declares no execute overload
 * of its own.
 */
package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spItemWO_Void extends BProcSimple{
public spItemWO_Void() {
    super(BDM.getDefault(),"spItemWO_Void","woitemid");    
    initParams();
 }
}
