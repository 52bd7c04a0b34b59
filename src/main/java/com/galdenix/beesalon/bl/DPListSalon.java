/*
 * Keeps a read-only list of down-payment rows from the dp table (ids, payment number, date,
 * currency, amount, used amount and balance) for one payment direction. The mode picks the
 * paidtype filter, and loadID or loadByDPID add more conditions before the query runs. Each load
 * closes and reopens the query dataset, sets the column captions, and then rebinds the view to the
 * new storage. getDataSet exposes that view, so a load must run before callers read any rows.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.DPList;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DPListSalon implements ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DPList.class);

    /**
     * PO_DP limits every query to paidtype 'PAY' and SO_DP limits it to 'RCV'; any other mode
     * value adds no paidtype condition.
     */
    public enum DP_MODE {
        SO_DP, PO_DP
    }

    private QueryDataSet qds;
    private DataSetView dsv;
    private DP_MODE dpMode;

    public DPListSalon(DP_MODE mode) {
        dpMode = mode;
        qds = new QueryDataSet();
        dsv = new DataSetView();

    }

    /**
     * Must run after the query is open, because the columns only exist once the SELECT has
     * produced them; it makes every column read-only, then sets captions from BL resources and
     * narrows crcid to width 3.
     */
    public void initLang() {
        int colCount = qds.getColumnCount();
        for (int i = 0; i < colCount; i++) {
            qds.getColumn(i).setEditable(false);
        }

        qds.getColumn("paidno").setCaption(getResourcesBL("col.paidno"));
        qds.getColumn("dpdate").setCaption(getResourcesBL("col.dpdate"));
        qds.getColumn("dpamt").setCaption(getResourcesBL("col.dpamt"));
        qds.getColumn("usedamt").setCaption(getResourcesBL("col.usedamt"));
        qds.getColumn("dpbal").setCaption(getResourcesBL("col.dpbal"));
        qds.getColumn("crcid").setCaption(getResourcesBL("col.crcsymbol"));
        qds.getColumn("crcid").setWidth(3);
    }

    public DP_MODE getDPMode() {
        return this.dpMode;
    }

    public void setDPMode(DP_MODE mode) {
        this.dpMode = mode;
    }

    /**
     * Passing two nulls skips both reference conditions, so only the paidtype filter of the
     * current mode applies.
     */
    public void load() throws Exception {
        loadID(null, null);
    }

    /**
     * Each argument adds a condition through JBSQL.ANDFilter only when it is non-null and
     * non-empty. For example, SO_DP with reftype "SO" and a null refno filters on paidtype and
     * reftype only.
     */
    public void loadID(String reftype, String refno) throws Exception {
        StringBuffer queryBuff = new StringBuffer();
        StringBuffer filterBuff = new StringBuffer();

        queryBuff.append("SELECT dpid, paidno, dpdate, crcid, dpamt, usedamt, dpbal FROM dp");

        if (getDPMode() == DP_MODE.PO_DP) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.paidtype=%s", BHelp.QuoteSingle("PAY")));
        } else if (getDPMode() == DP_MODE.SO_DP) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.paidtype=%s", BHelp.QuoteSingle("RCV")));
        }
        if (reftype != null && reftype.length() > 0) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.reftype=%s", BHelp.QuoteSingle(reftype)));
        }
        if (refno != null && refno.length() > 0) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.refno=%s", BHelp.QuoteSingle(refno)));
        }

        JBSQL.setWHERE(queryBuff, filterBuff);
        
        // The query is replaced on every call, so an open dataset is closed before it gets the new
        // descriptor.
        if (qds.isOpen())
            qds.close();

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), queryBuff.toString()));
        qds.open();

        initLang();

        // The view is rebound to the storage of the freshly opened query, so its rows come from
        // the current query.
        if (dsv.isOpen())
            dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }
    
    /**
     * Runs the same pipeline as loadID but filters on dpid; a null or empty dpid returns every row
     * of the current mode.
     */
    public void loadByDPID(String dpid) throws Exception{
        StringBuffer queryBuff = new StringBuffer();
        StringBuffer filterBuff = new StringBuffer();

        queryBuff.append("SELECT dpid, paidno, dpdate, crcid, dpamt, usedamt, dpbal FROM dp");

        if (getDPMode() == DP_MODE.PO_DP) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.paidtype=%s", BHelp.QuoteSingle("PAY")));
        } else if (getDPMode() == DP_MODE.SO_DP) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.paidtype=%s", BHelp.QuoteSingle("RCV")));
        }
        if (dpid != null && dpid.length() > 0) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.dpid=%s", BHelp.QuoteSingle(dpid)));
        }

        JBSQL.setWHERE(queryBuff, filterBuff);
        
        if (qds.isOpen())
            qds.close();

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), queryBuff.toString()));
        qds.open();

        initLang();

        if (dsv.isOpen())
            dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Returns the view rather than the query dataset; before the first load the view has never
     * been opened.
     */
    public DataSet getDataSet() {
        return dsv;
    }

    /**
     * Only BL keys resolve, against this class; UI and Lib lookups always return null.
     */
    @Override
    public String getResourcesUI(String key) {
        return null;
    }

    @Override
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
}
