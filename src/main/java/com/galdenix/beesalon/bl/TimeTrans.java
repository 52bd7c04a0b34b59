/*
 * Joins an MTime master table and its DTime detail rows into one transaction on the default
 * database, keyed by timename. spTimeDesigner_New and spTimeDesigner_Void are set as its new and
 * void procedures. Save refuses to run when the detail dataset is empty. A listener on the detail
 * dataset fills each added row's number and name from its position and the master row.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.beesalon.bl.procedure.spTimeDesigner_New;
import com.galdenix.beesalon.bl.procedure.spTimeDesigner_Void;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

public class TimeTrans extends BTrans{

     protected MTime master = (MTime) BTableProvider.
          createTable(MTime.class);
    protected DTime detail = (DTime) BTableProvider.
          createTable(DTime.class);
    private DetailAdapter detailAdapter=new DetailAdapter();
    private spTimeDesigner_Void spVoid=new spTimeDesigner_Void();
    private spTimeDesigner_New spNew=new spTimeDesigner_New();

    public TimeTrans() {
        super(BDM.getDefault(),"TIMEAPP","timename","time");
        setMaster(master);
        addDetail(detail);  
        setspNew(spNew);
        setspVoid(spVoid);
        getDataSetDetail().addDataChangeListener(detailAdapter);
    }

 @Override
   public void Save() throws Exception{
        ValidateSave();
        super.Save();
    }

    private void ValidateSave() throws Exception{
        // An empty detail set, rowCount 0, stops the save before super.Save is reached.
        if (this.getDataSetDetail().rowCount() <=0){
            throw new Exception("Jadwal jam kerja harus dilakukan proses terlebih dahulu !");
        }
    }


    private class DetailAdapter implements DataChangeListener{
        public DetailAdapter() {
        }
        public void postRow(DataChangeEvent dce) throws Exception {
        }
        public void dataChanged(DataChangeEvent dce) {
            if (dce.getID()==DataChangeEvent.ROW_ADDED){
                // getRow counts from 0, so the row at position 2 gets timeno 3.
                getDataSetDetail().setInt("timeno",getDataSetDetail().getRow()+1);
                getDataSetDetail().setString("timename",getDataSetMaster().getString("timename"));
            }
        }
    }
}
