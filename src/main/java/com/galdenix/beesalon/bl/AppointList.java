/*
 * Read-only cache that maps appointment ids to a customer name (bpname) and a srep name, shared as
 * a lazily created singleton. doLoadAppoint fills one query dataset with every appointment
 * left-joined to BP and srep. The getters look an id up in that cache and, on a miss, run a
 * single-row query through a second dataset. The instance registers with InstanceMgr: doCache
 * reloads the shared cache, and doUpdate discards it so the next getInstance builds and loads a
 * new one.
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

public class AppointList implements CachingProcess , InstanceObserver{
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsSingle = new QueryDataSet();
    private DataRow lookupRow;
    private DataRow resultRow;
    private String lookupCols = "appid";
    public static AppointList singleton;

    public static synchronized AppointList getInstance(){
        if (null==singleton){
            singleton = new AppointList();
            // A load failure is printed and leaves lookupRow null, so the getters then return ""
            // without querying.
            singleton.doLoadAppoint();
            InstanceMgr.getInstance().addObserver(singleton);

        }
        return singleton;
    }

    public void doLoadAppoint(){
        String query = "SELECT appid, bpname, srepname "+
                        "FROM appoint a "+
                        "LEFT join BP b on a.custid=b.bpid " +
                        "LEFT JOIN srep s ON a.srepid=s.srepid ";
        // The dataset is closed before the query is replaced, so the method can run again on
        // reload. The lookup rows are rebuilt each time because they are created from qds.
        try {
            if (qds.isOpen()){
                qds.close();
            }
            qds.setQuery(new QueryDescriptor
                         (BDM.getDefault().getDatabase(), query));
            qds.open();
            this.lookupRow = new DataRow(qds, lookupCols);
            this.resultRow = new DataRow(qds);
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Returns an empty string when appid is null, when the cache never loaded, or when neither the
     * cache nor the database has the id.
     */
    public String getBpName(String appid){
        StringBuilder querySingle = new StringBuilder("Select bpname from bp " +
                                           "LEFT JOIN appoint ON bp.bpid = appoint.custid " +
                                           "WHERE appid = "+
                                           BHelp.QuoteSingle(appid));
        String retval = "";
        if(null != this.lookupRow && null != this.resultRow && appid != null){
            this.lookupRow.setString("appid", appid);
            if (qds.lookup(this.lookupRow, this.resultRow, 32)){
               retval = resultRow.getString("bpname");
            }else {
               // not in the cached list: query the single appointment
               if (qdsSingle.isOpen()){
                  qdsSingle.close();
               }
               qdsSingle.setQuery(new QueryDescriptor
                                 (BDM.getDefault().getDatabase(), querySingle.toString()));
               qdsSingle.open();
               // Reads the first row of the single query; an unknown appid keeps the empty string.
               if (qdsSingle.rowCount() > 0)
                   retval = qdsSingle.getString("bpname");
            }
        }

        return retval;
    }

    /**
     * Same flow as getBpName, reading srepname instead. qdsSingle is shared and closed before
     * reuse, so each call replaces the result of any earlier single query.
     */
    public String getSrepName(String appid){
        StringBuilder querySingle = new StringBuilder("Select srepname from srep " +
                                           "LEFT JOIN appoint ON srep.srepid = appoint.srepid " +
                                           "WHERE appid = "+
                                           BHelp.QuoteSingle(appid));
        String retval = "";
        if(null != this.lookupRow && null != this.resultRow && appid != null){
            this.lookupRow.setString("appid", appid);
            if (qds.lookup(this.lookupRow, this.resultRow, 32)){
               retval = resultRow.getString("srepname");
            }else {
               if (qdsSingle.isOpen()){
                  qdsSingle.close();
               }
               qdsSingle.setQuery(new QueryDescriptor
                                 (BDM.getDefault().getDatabase(), querySingle.toString()));
               qdsSingle.open();
               if (qdsSingle.rowCount() > 0)
                   retval = qdsSingle.getString("srepname");
            }
        }

        return retval;
    }

    @Override
    public void doCache() {
        // Goes through getInstance, which creates and loads a new singleton first if doUpdate has
        // cleared it. In that case the data is loaded at creation and then loaded again here.
        this.getInstance().doLoadAppoint();
    }

    @Override
    public void doUpdate() {
        // Clears only the shared reference; holders of this object can keep using it. The next
        // getInstance creates, loads and registers a new instance.
        this.singleton = null;
    }

}
