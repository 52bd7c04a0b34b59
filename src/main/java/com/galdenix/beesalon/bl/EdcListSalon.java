/*
 * Holds the edc rows ordered by edcid in a query dataset, used for lookups by edcid. getInstance
 * creates the instance, starts the background load and registers with InstanceMgr. It then waits
 * until that loader thread has ended. LoadByEdcType narrows the rows to one type and
 * loadingProcess reloads all of them; both rebuild the lookup rows that isMatchLastResult needs.
 * doUpdate drops the shared instance so the next getInstance loads again.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class EdcListSalon implements InstanceObserver, BThread {
  private QueryDataSet dataset = new QueryDataSet();
  private static EdcListSalon singleton = null;
  private String usrid;
  private DataRow lookuprow, resultrow;
  private Thread instanceThread;

  /**
   * The loop polls isAlive until the loader thread ends, so the caller gets a filled dataset and
   * lookup rows.
   */
  public static synchronized EdcListSalon getInstance() {
    if (singleton == null) {
      singleton = new EdcListSalon();
      singleton.Load();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    // wait until the background load has finished
    if (singleton.instanceThread != null) {
      while (singleton.instanceThread.isAlive()) ;
    }
    return singleton;
  }

  public EdcListSalon() {
 
  }

  /**
   * Starts a new thread whose run calls loadingProcess; the dataset is filled only after that
   * thread finishes.
   */
  public void Load() {
    instanceThread = new Thread(this);
    instanceThread.start();
  }
  

  
    /**
     * Replaces the dataset contents with rows whose edctype equals the argument. Later lookups and
     * getDataSet then see only that type until a full reload.
     */
    public void LoadByEdcType(String edctype) {
        String sql = "select * from edc where edctype =" +  BHelp.QuoteSingle(edctype) + " ";
        sql += " ORDER BY edcid ";
      dataset.close(); 
      dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),sql));
      dataset.open();
        lookuprow = new DataRow(dataset, "edcid");
        resultrow = new DataRow(dataset);
      }
  
   public DataSet getDataSet(){
    return dataset;
  }
  
  /**
   * The argument is matched against edcid.
   */
  public boolean isMatchLastResult(String edcid) {
    // lookuprow only exists after a load has run; the result is true when a row with that edcid is
    // in the current contents.
    lookuprow.setString("edcid", edcid);
    return dataset.lookup(lookuprow, resultrow, 32);
  }
    
  /**
   * Reloads the list on the calling thread, then reads the count of the fresh rows.
   */
  public int getRowCount(){
  loadingProcess();
   return dataset.getRowCount();
  }
  
  /**
   * Only clears the static reference, so the next getInstance builds and loads a fresh instance.
   */
  public void doUpdate() {
    singleton = null;
  }
  
  
  public void loadingProcess(){
    String sql = "SELECT * FROM edc ORDER BY edcid";
      dataset.close();
      dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),sql));
      dataset.open();
        lookuprow = new DataRow(dataset, "edcid");
        resultrow = new DataRow(dataset);
  }  
    @Override
    public void run() {
    loadingProcess();
  } 


}
