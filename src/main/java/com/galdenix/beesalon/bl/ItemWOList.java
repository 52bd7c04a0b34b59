/*
 * Supplies the percentage (woitemprc) for a pair of work-order item id and detail item id from
 * itemwod. One shared instance caches the whole table in a query dataset when it is created and
 * registers with InstanceMgr as an observer. getProcentage searches that cache first and runs a
 * single-row query only when the pair is missing. doCache reloads the cache, and doUpdate drops
 * the shared instance so the next getInstance builds and loads a fresh one.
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

import java.math.BigDecimal;

/**
 * Class untuk mendapatkan Procentase dari ItemWOD
 * 
 */

public class ItemWOList implements CachingProcess, InstanceObserver {

    /**
     * qds holds the cached copy of the whole table, and qdsSingle is reused for the one-row
     * fallback queries.
     */
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsSingle = new QueryDataSet();
    private DataRow lookupRow;
    private DataRow resultRow;
    /**
     * Lookups match on both ids together, since one work-order item has many detail items.
     */
    private String[] lookupCols = new String[]{"woitemid", "woditemid"};
    private static ItemWOList singleton = null;

    public static synchronized ItemWOList getInstance() {
        if (null == singleton) {
            singleton = new ItemWOList();
            singleton.doLoadItemWOList();
            // Registered only after the first load, so the observer callbacks always act on an
            // instance that has tried to load.
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * The lookup rows are rebuilt after each reopen because they bind to the dataset's columns.
     * Any failure is printed. If the first load fails, the lookup rows stay null and
     * getProcentage returns zero.
     */
    public void doLoadItemWOList() {
        String query = "Select * FROM itemwod";

        try {
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            lookupRow = new DataRow(qds, lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 
     * @param woitemid  Kode Item serv/prep
     * @param woditemid Kode item detail (jasa)
     * @return procentasi
     */
    public BigDecimal getProcentage(String woitemid , String woditemid) {
        // The fallback query is built on every call, even when the cache hit means it never runs.
        // Both ids are quoted through BHelp.QuoteSingle.
        StringBuilder querySingle = new StringBuilder("" +
                "select woitemprc from itemwod " +
                "where woitemid=" + BHelp.QuoteSingle(woitemid) + " " +
                "And woditemid=" + BHelp.QuoteSingle(woditemid));
           
        // Zero is returned when the lookup rows are null, or when neither the cache nor the query
        // finds the pair. For example, an unknown pair gives 0.
        BigDecimal retval = new BigDecimal(0);

        if (null != lookupRow && null != resultRow) {
            lookupRow.setString("woitemid", woitemid);
            lookupRow.setString("woditemid", woditemid);
            // On a hit, the matching cached row is copied into resultRow.
            if (qds.lookup(lookupRow, resultRow, 32)) {
                retval = resultRow.getBigDecimal("woitemprc");
            } else {
                // Closed first so the new query replaces the previous fallback result.
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().
                        getDatabase(), querySingle.toString()));
                qdsSingle.open();
                // Reads woitemprc from the first row of the fallback result, and the value stays
                // zero when no row comes back.
                if (qdsSingle.rowCount() > 0)
                    retval = qdsSingle.getBigDecimal("woitemprc");

            }
        }

        return retval;
    }


    public void doCache() {
        // If doUpdate has dropped the instance, getInstance creates and loads a new one, and this
        // call then loads it a second time.
        getInstance().doLoadItemWOList();
    }

    public void doUpdate() {
        // Only the reference is cleared. Code that still holds the old instance keeps using its
        // cache as it was.
        singleton = null;
    }
}
