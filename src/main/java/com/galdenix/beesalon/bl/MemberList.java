/*
 * Resolves business-partner ids to names. The shared instance caches the id, name and main address
 * (fMainAddr) of partners whose prclvlid is '1'. getBpName searches that cache by bpid and on a
 * miss queries bp for that one id, without the price-level filter.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class MemberList {
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsSingle = new QueryDataSet();
    private DataRow lookupRow;
    private DataRow resultRow;
    /**
     * The cache is searched on bpid alone.
     */
    private String lookupCols = "bpid";
    private static MemberList singleton;

    
    /**
     * Unlike the other cached lists, this one is not registered with InstanceMgr. Calling
     * doLoadList again is the only way to refresh it.
     */
    public static synchronized MemberList getInstance() {
        if (null == singleton) {
            singleton = new MemberList();
            singleton.doLoadList();
        }
        return singleton;
    }
    
    /**
     * Failures are printed. If the first load fails, the lookup rows stay null and getBpName
     * returns null.
     */
    public void doLoadList() {
        String query = "select bpid, bpname, fMainAddr(bpid) AS addr from bp WHERE prclvlid = '1'";

        try {
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                             query));
            qds.open();
            // The lookup rows are rebuilt after each reopen so they match the dataset's current
            // columns.
            lookupRow = new DataRow(qds, lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns null for a null id, or when neither the cache nor the query finds the id. The
     * fallback query has no prclvlid filter, so partners outside the cached price level can still
     * be named.
     */
    public String getBpName(String id) {
        StringBuilder querySingle = new StringBuilder("" +
                "select bpid, bpname, fMainAddr(bpid) AS addr from bp WHERE bpid"+
                " = "+BHelp.QuoteSingle(id));
        String retval = null;
        if (null != lookupRow && null != resultRow && id != null) {
            lookupRow.setString("bpid", id);
            
            if (qds.lookup(lookupRow, resultRow, 32)) {
                retval = resultRow.getString("bpname");
            } else {
               
                // Closed first so the new query replaces the previous fallback result.
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().
                        getDatabase(), querySingle.toString()));
                qdsSingle.open();
                // Takes bpname from the first row of the fallback result, and the value stays null
                // when no row comes back.
                if (qdsSingle.rowCount() > 0)
                    retval = qdsSingle.getString ("bpname");
                
            }
        }
        return retval;
    }
    
}
