/*
 * Appointment table over "appoint", keyed by appid and shared as a lazily loaded instance. New
 * adds a row with defaults: placeholder id AUTO, today's dates, the current start time, an end
 * time five minutes later and the configured branch. saveChanges checks the required fields and
 * zeroes the seconds on the times before calling the base save. bpname and srepname are not read
 * from the table. The dataset's calculated-field listener asks AppointList for them by appid, so
 * AppointList is consulted whenever rows are computed.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.sql.Time;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;

public class Appoint extends BTable implements CalcFieldsListener {

    private static Appoint singleton;
    private DataRow lookuprow;
    private DataRow resultrow;

    public Appoint() {
        super(BDM.getDefault(), "appoint", "appid");
        Column[] cols = {
            new Column("appid", "appid", Variant.STRING),
            new Column("appno", "appno", Variant.INT),
            new Column("custid", "custid", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("appdate", "appdate", Variant.DATE),
            new Column("condate", "condate", Variant.DATE),
            new Column("starttime", "starttime", Variant.TIME),
            new Column("endtime", "endtime", Variant.TIME),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("timename", "timename", Variant.STRING),
            new Column("confirmid", "confirmid", Variant.STRING),
            new Column("isconfirm", "isconfirm", Variant.BOOLEAN),
            new Column("isfinish", "isfinish", Variant.BOOLEAN),
            new Column("iscancel", "iscancel", Variant.BOOLEAN),
            new Column("appnote", "appnote", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            
            new Column("srepname", "srepname", Variant.STRING),
            new Column("bpname", "bpname", Variant.STRING)
        };

        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // bpname and srepname are set up as calculated columns before the dataset is built, so
        // calcFields below supplies their values for each row.
        JBSQL.setCalc((Column) hm.get("bpname"));
        JBSQL.setCalc((Column) hm.get("srepname"));
        createDataSet(cols);
        try {
            // If registering this object as the calc listener fails, the error is only printed and
            // construction goes on without the listener.
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
        lookuprow = new DataRow(dataset, "appid");
        resultrow = new DataRow(dataset);

    }

    /**
     * A failure while building or loading is reported and leaves singleton null, so callers get
     * null and the next call tries again.
     */
    public static synchronized Appoint getInstance() {
        if (null == singleton) {
            try {
                singleton = new Appoint();

                singleton.Load();
            } catch (Exception ex) {
                singleton = null;
                Exceptions.printStackTrace(ex);
            }
        }

        return singleton;
    }

    /**
     * Called from New after the base class adds the row, so these values land on the new row.
     * Setting appid to the literal AUTO lets saveValidate's non-empty check pass for a new
     * appointment.
     */
    private void DefaultValues() throws Exception {

        // default end time is five minutes after the current time
        long l = BHelp.getCurrentTime().getTime() + 300000L;

        super.setTransCode("APPOINT");
        this.getDataSet().setString("appid", "AUTO");
        this.getDataSet().setDate("condate", BHelp.getCurrentDate_SQL());
        this.getDataSet().setDate("appdate", BHelp.getCurrentDate_SQL());
        this.getDataSet().setTime("starttime", BHelp.getCurrentTime());
        // For example, a current time of 10:00:00 gives an end time of 10:05:00.
        this.getDataSet().setTime("endtime", new Time(l));
        this.getDataSet().setString("branchid", ConfMgr.getInstance().getValByTag("BranchID"));
    }

    @Override
    public void saveChanges() throws Exception {

        // The required-field checks throw before the times are touched or the base save runs, so
        // an invalid row never reaches super.saveChanges here.
        saveValidate();
        saveTimeInputValidate();
        super.saveChanges();
    }

    @Override
    public void New() {
        super.New();
        // An exception in the defaults, for example from the branch lookup, is printed and not
        // rethrown. The new row then keeps only the values set before the failing step.
        try {
            DefaultValues();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
        // Each computed row looks up both names in AppointList by appid. An appid missing from its
        // cache costs one database query per name.
        dr.setString("bpname", AppointList.getInstance().getBpName(rr.getString("appid")));
        dr.setString("srepname", AppointList.getInstance().getSrepName(rr.getString("appid")));
    }

    @Override
    public void LoadID(String appid) throws Exception {

        // A null or empty id is ignored, and the current data and lookup rows are left as they
        // are.
        if (appid != null &&  appid.length()>0 )  {
            super.LoadID(appid);
            // The lookup and result rows are rebuilt against the dataset after the base load.
            lookuprow = new DataRow(dataset, "appid");
            resultrow = new DataRow(dataset);
        }
    }

    private void saveTimeInputValidate() {

        this.getDataSet().getTime("starttime").setSeconds(0);
        this.getDataSet().getTime("endtime").setSeconds(0);
    }

    /**
     * Requires a non-empty appid, custid and srepid and a non-null appdate, in that order. The
     * first missing field throws an Exception whose message names it.
     */
    private void saveValidate() throws Exception {

        if (!getDataSet().isNull("appid") && (getDataSet().getString("appid").length()) != 0) {
            ;
        } else {
            throw new Exception("Kode Appointment belum diisi !");
        }

        if (!getDataSet().isNull("custid") && (getDataSet().getString("custid").length()) != 0) {
            ;
        } else {
            throw new Exception("Kode customer belum diisi !");
        }

        if (!getDataSet().isNull("srepid") && (getDataSet().getString("srepid").length()) != 0) {
            ;
        } else {
            throw new Exception("Kode kapster belum diisi !");
        }

        if (getDataSet().isNull("appdate")) {
            throw new Exception("Tanggal appointment belum diisi !");
        }
    }

    /**
     * Returns the row's timename when it is non-null and not empty, and otherwise the registry
     * value stored under TIME.
     */
    public String getTimeName() {
         String tname = this.getDataSet().getString("timename");
      if  (this.getDataSet().getString("timename")!= null && !"".equalsIgnoreCase(this.getDataSet().getString("timename"))) {
          tname = this.getDataSet().getString("timename");
      }  else {
          tname = Reg.getInstance().getValueString("TIME");
      }
      return tname;
    }
}
