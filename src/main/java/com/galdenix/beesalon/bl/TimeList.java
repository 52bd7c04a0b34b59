/*
 * Caches every row of the dtime table in one query dataset and answers two lookups from it: the
 * time number for a name and time detail, and the time detail for a name and number. Each lookup
 * first searches the cached dataset with a two-column key row. On a miss it runs a single-row
 * query against the database on a dataset of its own. getInstance creates one shared instance,
 * loads it and registers it as an observer with the instance manager. doUpdate clears that shared
 * reference, while doCache reloads the data.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.abstraction.CachingProcess;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Time;

public class TimeList implements CachingProcess,InstanceObserver{

     private QueryDataSet qds=new QueryDataSet();
     /**
      * Separate datasets serve the database fallbacks, so reopening them never closes or moves the
      * cached dataset qds.
      */
     private QueryDataSet qdsSingle=new QueryDataSet();
     private QueryDataSet qdsSinglex=new QueryDataSet();
     private DataRow lookupRow;
     private DataRow resultRow;
     private DataRow lookupRowx;
     private DataRow resultRowx;
     /**
      * Key columns for getTimeNo: a row matches only when name and time detail are both equal.
      */
     private String[] lookupCols={"timename","timedetail"};
     /**
      * Key columns for getTimeDetail: a row matches on name plus number.
      */
     private String[] lookupColsx={"timename","timeno"}; 
     private static TimeList singleton;

     public static synchronized TimeList getInstance(){
        if (null == singleton){
            singleton = new TimeList();
            singleton.doLoadTimeList();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Reloads every dtime row and rebuilds the lookup rows against the new dataset; if loading
     * throws, the exception is printed and the rows keep their previous values.
     */
    public void doLoadTimeList(){
        String query="SELECT timeno, timename, timedesc , timedetail FROM dtime ";
         try {
              if(qds.isOpen()) qds.close();
              qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
              qds.open();
              // The lookup rows carry only the key columns, and the result rows take every column
              // of qds to receive the matched row; all four are rebuilt from the freshly opened
              // dataset.
              lookupRow=new DataRow(qds,lookupCols);
              resultRow=new DataRow(qds);
              lookupRowx=new DataRow(qds,lookupColsx);
              resultRowx=new DataRow(qds);
         }catch (Exception ex){
             ex.printStackTrace();
         }
    }

    public int getTimeNo(String timename,Time timedetail){

        StringBuilder querySingle=new StringBuilder("SELECT timeno from dtime WHERE timename = "+BHelp.QuoteSingle(timename)+" " +
                "and timedetail="+BHelp.QuoteSingle(timedetail.toString()));
        int retval=0;
        // If loading failed before these rows were built, or the name is null, the method returns
        // 0 without searching or querying.
        if(null!=lookupRow ){
            if(null!=resultRow) {
                if(null!=timename){
                    lookupRow.setString("timename",timename);
                    lookupRow.setTime("timedetail",timedetail);
                    if (qds.lookup(lookupRow,resultRow,32)){
                        retval=resultRow.getInt("timeno");
                    }else{
                        if(qdsSingle.isOpen()) qdsSingle.close();
                        qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                        qdsSingle.open();
                        // When neither the cache nor the query finds the row, retval stays 0.
                        if (qdsSingle.rowCount() > 0)
                            retval=qdsSingle.getInt("timeno");
                    }
                }
            }
        }
        return retval;
    }

    public Time getTimeDetail(String timename,int timeno){

        StringBuilder querySingle=new StringBuilder("SELECT timedetail from dtime WHERE timename = "+BHelp.QuoteSingle(timename)+" " +
                "and timeno="+timeno);
        Time retval=null;
        if(null!=lookupRowx ){
            if(null!=resultRowx) {
                if(null!=timename){
                    lookupRowx.setString("timename",timename);
                    lookupRowx.setInt("timeno",timeno);
                    if (qds.lookup(lookupRowx,resultRowx,32)){
                        retval=resultRowx.getTime("timedetail");
                    }else{
                        if(qdsSinglex.isOpen()) qdsSinglex.close();
                        qdsSinglex.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                        qdsSinglex.open();
                        // Without a match in the cache or the database, the result stays null.
                        if (qdsSinglex.rowCount() > 0)
                            retval=qdsSinglex.getTime("timedetail");
                    }
                }
            }
        }
        return retval;
    }     

    public void doCache(){
        // This goes through getInstance, so after doUpdate has cleared the reference, a new
        // instance is built and loaded there and then loaded a second time here.
        TimeList.getInstance().doLoadTimeList();
    }

    public void doUpdate(){
        // Only the shared reference is dropped; the next getInstance call builds, loads and
        // registers a fresh instance.
        TimeList.singleton=null;
    }
}
