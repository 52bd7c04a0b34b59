/*
 * Bill table keyed by billno, exposed as a lazily loaded shared instance. New adds a row with
 * defaults: placeholder number AUTO, the configured branch, today's date, the current arrival time
 * and customer CASH. saveChanges copies the customer's name from BPList and assigns the next queue
 * number if none is set. It then checks the required fields and calls the base save. getNoAntrian
 * takes the highest queue number for the bill date, within the configured branch when one is set,
 * and adds one.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Date;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;

public class BillSalon extends BTable implements ColumnChangeListener {
    
    private static BillSalon singleton;

    public BillSalon() {

        super(BDM.getDefault(), "bill", "billno");
        Column[] cols = {
            new Column("billno", "billno", Variant.STRING),
            new Column("bpid", "bpid", Variant.STRING),
            new Column("bpname", "bpname", Variant.STRING),
            new Column("billtype", "billtype", Variant.STRING),
            new Column("billdate", "billdate", Variant.DATE),
            new Column("bpphone", "bpphone", Variant.STRING),
            new Column("arrivetime","arrivetime", Variant.TIME),
            new Column("leavetime", "leavetime", Variant.TIME),
            new Column("billnote", "billnote", Variant.STRING),
            new Column("billtotal", "billtotal", Variant.BIGDECIMAL),
            new Column("paystatus", "paystatus", Variant.STRING),
            new Column("billstatus", "billstatus", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("srepname", "srepname", Variant.STRING),
            new Column("dpamt", "dpamt", Variant.BIGDECIMAL),
            new Column("queno", "queno", Variant.INT),
            new Column("apprefno","apprefno", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING)
        };
        createDataSet(cols);
        try {
            // The listener's changed and validate methods are empty, so this registration does
            // nothing to edits.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
        
    }
    
    public static synchronized BillSalon getInstance() {
        if (null == singleton) {
            try {
                singleton = new BillSalon();
                // A failed load is reported and not kept, so the next call tries again.
                singleton.Load();
            } catch (Exception ex) {
                singleton = null;
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }

    private void DefaultValues() throws Exception {
        super.setTransCode("BILL");
        getDataSet().setString("billno", "AUTO");
        getDataSet().setString("branchid", ConfMgr.getInstance().getValByTag("BranchID"));
        getDataSet().setDate("billdate", BHelp.getCurrentDate_SQL());
        getDataSet().setTime("arrivetime", BHelp.getCurrentTime());
        // With CASH as bpid, validateBill's customer check passes without the user choosing a
        // customer.
        getDataSet().setString("bpid", "CASH");
    }

    /**
     * Checks bpid before billno; a null or empty value in either throws with a message naming the
     * field.
     */
    private void validateBill() throws Exception {
        if (!getDataSet().isNull("bpid") && (getDataSet().getString("bpid").length()) != 0) {
        } else {
            throw new Exception("Kode Customer belum diisi !");
        }        
        
        if (!getDataSet().isNull("billno") && (getDataSet().getString("billno").length()) != 0) {
        } else {
            throw new Exception("Kode bill belum diisi !");
        }
    }    
    
    @Override
    public void New() {
        super.New();
        try {
            DefaultValues();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void saveChanges() throws Exception {
        // bpname is refreshed from BPList on every save, so changing bpid also updates the stored
        // name.
        getDataSet().setString("bpname", BPList.getInstance().getBPName(getDataSet().getString("bpid")));
        // Only a bill without a queue number gets one; an edited bill keeps its place.
        if (getDataSet().isNull("queno")) {
            getDataSet().setInt("queno", getNoAntrian(this.getDataSet().getDate("billdate")));
        }
        // Validation runs after the name and queue number are filled in. A failure therefore
        // leaves those values on the row while nothing is saved.
        validateBill();
        super.saveChanges();
    }

    @Override
    public void changed(DataSet ds, Column column, Variant vrnt) {
    }

    @Override
    public void validate(DataSet ds, Column column, Variant vrnt) throws Exception, DataSetException {
    }
    
    /**
     * One dataset is shared by every instance and reused across calls: each getNoAntrian closes it
     * and sets a new query.
     */
    private static QueryDataSet qdsQ = new QueryDataSet();

    // next queue number for the given date (and branch, if configured)
    public int getNoAntrian(Date date) {
        StringBuffer query = new StringBuffer("SELECT max(queno) as nomor FROM bill ");
        
        StringBuffer filter = new StringBuffer();
        // The date is inserted through its toString, which for java.sql.Date gives the yyyy-mm-dd
        // form.
        filter.append(" billdate = '" + date + "'");
        filter.append(" and queno is not null");
        
        // The branch filter is added only when the BranchID tag has a value; otherwise numbers run
        // across all branches.
        if(ConfMgr.getInstance().getValByTag("BranchID") != null){
            filter.append(" and branchid = " + BHelp.QuoteSingle(ConfMgr.getInstance().getValByTag("BranchID")));
        }
        JBSQL.setWHERE(query, filter);
        if (qdsQ.isOpen()) {
            qdsQ.close();
        }
        qdsQ.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsQ.open();
        // The early return of 1 applies only when the query yields no row. Otherwise the result is
        // the highest number plus one: a day whose highest queue number is 7 gives 8.
        if (qdsQ.rowCount() <= 0) {
            if (qdsQ.getInt("nomor") <= 0) {
                return 1;
            }
        }
        return qdsQ.getInt("nomor") + 1;
    }
}
