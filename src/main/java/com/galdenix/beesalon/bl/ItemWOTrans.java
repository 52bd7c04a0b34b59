/*
 * Master–detail transaction for work-order items, with ItemWO as master and ItemWOD as detail,
 * joined on woitemid and run through BTrans with spItemWO_Void as the void procedure.
 * DetailAdapter copies the master's woitemid into each newly added detail row. Save runs
 * validateWO first, so an incomplete work order throws before super.Save is reached.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.beesalon.bl.procedure.spItemWO_Void;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

import java.math.BigDecimal;

public class ItemWOTrans extends BTrans {
    protected ItemWO master = (ItemWO) BTableProvider.createTable(ItemWO.class);
    protected ItemWOD detail = (ItemWOD) BTableProvider.createTable(ItemWOD.class);
    private spItemWO_Void spVoid = new spItemWO_Void();
    private DetailAdapter detailAdapter = new DetailAdapter();

    public ItemWOTrans() {
        super(BDM.getDefault(), "WOTRANS", "woitemid", "woitemid");
        this.setMaster(this.master);
        this.addDetail(this.detail);
        this.setspVoid(spVoid);        
        // Listens on the detail dataset so that new detail rows receive the master key.
        getDataSetDetail().addDataChangeListener(detailAdapter);
    }
    
    /**
     * Checks three things: the master item id is filled, the master type is SERV or PREP
     * (case-insensitive), and the detail percentages are filled and sum to exactly 100.
     */
    private void validateWO() throws Exception{
        if (this.getDataSetMaster().isNull("woitemid") || this.getDataSetMaster().getString("woitemid").length() == 0){
            throw new Exception("Kode item Work Order belum diisi !");
        }
        
        // The type comparison ignores case, so "serv" and "Prep" both pass, and a null type fails.
        if (this.getDataSetMaster().isNull("wotype") || !(this.getDataSetMaster().getString("wotype").equalsIgnoreCase("SERV") || this.getDataSetMaster().getString("wotype").equalsIgnoreCase("PREP"))){
            throw new Exception ("Kode item Work Order harus bertipe jasa atau prepaid jasa");
        }
        
        BigDecimal prosentase = BigDecimal.ZERO;
        // The sum is compared with compareTo, so scale does not matter: 60.00 + 40 = 100.00 counts
        // as equal to 100.
        BigDecimal TotalProsentase = new BigDecimal(100);
        
        // This loop moves the detail cursor and leaves it on the last row. With no detail rows the
        // sum stays 0, and the check fails with the 100% message.
        for (int i = 0; i < getDataSetDetail().rowCount(); i++){
            this.getDataSetDetail().goToRow(i);
            if (this.getDataSetDetail().isNull("woitemprc")){
                throw new Exception ("Prosentase belum diisi !");
            }
            prosentase = prosentase.add(this.getDataSetDetail().getBigDecimal("woitemprc"));            
        }
        
        if (prosentase.compareTo(TotalProsentase) != 0){
            throw new Exception ("Total Prosentase harus 100%");
        }
        
    }
    
    @Override
    public void Save()  throws Exception{        
        validateWO();
        super.Save();
    }

      
    private class DetailAdapter implements DataChangeListener {
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        public void dataChanged(DataChangeEvent dce) {
            // Only ROW_ADDED events copy the key, so a later change to the master woitemid is not
            // carried to detail rows that already exist.
            if (dce.getID() == DataChangeEvent.ROW_ADDED) {
                getDataSetDetail().setString("woitemid", getDataSetMaster().getString("woitemid"));
            }
        }
    }
}
