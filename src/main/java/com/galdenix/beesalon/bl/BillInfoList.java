/*
 * Cache of bill notes keyed by sale number, built from bills joined through billsale to sale and
 * shared as a lazily created singleton registered with InstanceMgr. getBillNote looks a sale
 * number up in the cached query. When the number is absent, it falls back to a single-row query
 * through a second dataset. doCache reloads the cache, and doUpdate drops the shared reference so
 * the next getInstance rebuilds it.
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

public class BillInfoList implements CachingProcess , InstanceObserver{
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsSingle = new QueryDataSet();
    private DataRow lookupRow;
    private DataRow resultRow;
    private String lookupCols = "saleno";
    private static BillInfoList singleton;

    public static synchronized BillInfoList getInstance(){
        if (null==singleton){
            singleton = new BillInfoList();
            // A load failure is printed inside doLoadBillInfoList and the instance is still kept.
            // Its lookup rows then stay null, so getBillNote returns null without querying.
            singleton.doLoadBillInfoList();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doLoadBillInfoList(){
        // The WHERE clause drops bills that have no billsale link.
        String query = "Select s.saleno, billnote from Bill b LEFT JOIN Billsale bs ON b.billno = bs.billno Left join sale s ON s.saleno = bs.saleno WHERE bs.billno is not null";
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
     * Unlike the getters in AppointList, the default here is null rather than an empty string.
     * Null is returned for a null sale number, an unloaded cache, or a sale number found nowhere.
     */
    public String getBillNote(String saleno){
        StringBuilder querySingle = new StringBuilder("Select s.saleno, billnote from Bill b " +
                                                      "LEFT JOIN Billsale bs ON b.billno = bs.billno "+
                                                      "Left join sale s ON s.saleno = bs.saleno " +
                                                      "WHERE bs.billno is not null and bs.saleno = "+
                                                      BHelp.QuoteSingle(saleno));
        String retval = null;
        if(null != this.lookupRow && null != this.resultRow && saleno != null){
            this.lookupRow.setString("saleno", saleno);
            if (qds.lookup(this.lookupRow, this.resultRow, 32)){
               retval = resultRow.getString("billnote");
            }else {
               if (qdsSingle.isOpen()){
                  qdsSingle.close();
               }
               // The single query adds a saleno filter to the cache query, so any row it returns
               // has the same shape as a cached row.
               qdsSingle.setQuery(new QueryDescriptor
                                 (BDM.getDefault().getDatabase(), querySingle.toString()));
               qdsSingle.open();
               // A sale number in neither cache nor database keeps null.
               if (qdsSingle.rowCount() > 0)
                   retval = qdsSingle.getString("billnote");
            }
        }
        return retval;
    }

    @Override
    public void doCache() {
        this.getInstance().doLoadBillInfoList();
    }

    @Override
    public void doUpdate() {
        // Clears only the static reference. A new instance is registered with InstanceMgr when
        // getInstance builds it.
        this.singleton = null;
    }
}
