/*
 * Caches every item's itemid, itemtype and oriitemid in one dataset and answers type and
 * original-id questions from it. getType and getOriItemid try the cache first. For an id missing
 * from the cache they run a one-row query on a second dataset. They return an empty string when
 * the cache was never loaded, the id is null, or no row matches. doCache reloads the shared
 * instance and doUpdate drops it.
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

public class ImportItemTypeSalon implements CachingProcess, InstanceObserver{
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Shared by both fallback queries and closed before each reuse.
     */
    private QueryDataSet qdsSingle = new QueryDataSet();
    private DataRow lookupRow;
    private DataRow resultRow;
    /**
     * Key column for lookupRow; lookups fill only this column before searching.
     */
    private String lookupCols = "itemid";
    private static ImportItemTypeSalon singleton;
    
    public ImportItemTypeSalon() {
    }

    /**
     * The cache is loaded before registration, so the first caller already gets filled lookup rows
     * when the load succeeds.
     */
    public static synchronized ImportItemTypeSalon getInstance() {
        if (null == singleton) {
            singleton = new ImportItemTypeSalon();
            singleton.doLoadType();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Caches every item with its type and the original itemid from fGetPrep_itemid; a failure
     * is printed and leaves the lookup rows unchanged or null.
     */
    public void doLoadType() {
        String query = "select  itemid, itemtype, fGetPrep_itemid(itemid) as oriitemid from item";
        try {
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    query));

            qds.open();

            lookupRow = new DataRow(qds, lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With no cache rows or a null id, no query runs and "" is returned. A cache hit reads
     * itemtype from resultRow, while a miss asks the database for that one id.
     */
    public String getType(String id) {
        StringBuilder queryItemtype = new StringBuilder("Select itemtype from item WHERE " +
                                           "itemid = " + BHelp.QuoteSingle(id));
        String retval = "";
        
        if (null == lookupRow || null == resultRow || id == null) {
        } else {            
            lookupRow.setString("itemid", id);
            
            if (qds.lookup(lookupRow, resultRow, 32)) {
                retval = resultRow.getString("itemtype");
            } else {
                if (qdsSingle.isOpen())
                    qdsSingle.close();
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), queryItemtype.toString()));
                qdsSingle.open();
                // The fallback query has no rows for an unknown id, which keeps the empty string.
                if (qdsSingle.rowCount() > 0)
                    retval = qdsSingle.getString("itemtype");
            }
        }
        return retval;
    }
    
        /**
         * Mirrors getType for the oriitemid column; the fallback query calls fGetPrep_itemid for
         * the single id.
         */
        public String getOriItemid(String id) {
        StringBuilder queryItemtype = new StringBuilder("Select fGetPrep_itemid(itemid) as oriitemid from item WHERE " +
                                           "itemid = " + BHelp.QuoteSingle(id));
        String retval = "";
        
        if (null == lookupRow || null == resultRow || id == null) {
        } else {            
            lookupRow.setString("itemid", id);
            
            if (qds.lookup(lookupRow, resultRow, 32)) {
                retval = resultRow.getString("oriitemid");
            } else {
                if (qdsSingle.isOpen())
                    qdsSingle.close();
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), queryItemtype.toString()));
                qdsSingle.open();
                if (qdsSingle.rowCount() > 0)
                    retval = qdsSingle.getString("oriitemid");
            }
        }
        return retval;
    }
    
    /**
     * Reloads whichever instance getInstance returns, not necessarily this object. When none
     * exists, getInstance loads once and this line loads again.
     */
    @Override
    public void doCache() {
        getInstance().doLoadType();
    }
    
    /**
     * Drops the shared instance; the next getInstance creates and loads a new one.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }
}
