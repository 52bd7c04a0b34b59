/*
 * Holds the work-order lines of a sale in saledwo, keyed by sale number, detail line number and
 * item id, with the sales rep, a reference item, a note, the percentage, quantity, subtotal and
 * total. itemdesc and srepname are calculated columns filled in calcFields from ItemList and
 * SRepList. The instance listens to its own dataset and empties rows posted without a sale number.
 * getInstance creates and loads one shared instance and resets it to null on failure.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

public class SaleDWO extends BTable implements CalcFieldsListener,
                                               DataChangeListener{
   private static SaleDWO singleton;
   private DataRow lookuprow;
   private DataRow resultrow;

    public SaleDWO(){
        super(BDM.getDefault(),"saledwo","saleno, saledno, itemid");

        Column[] cols = new Column[]{
            new Column("saleno", "saleno", Variant.STRING),
            new Column("saledno", "saledno", Variant.SHORT),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("itemreffid", "itemreffid", Variant.STRING),     
            new Column("salewonote", "salewonote", Variant.STRING),
            new Column("itemdesc", "itemdesc", Variant.STRING),
            new Column("srepname", "srepname", Variant.STRING),
            new Column("woitemprc", "woitemprc", Variant.BIGDECIMAL),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("woitemsubtotal", "woitemsubtotal", Variant.BIGDECIMAL),
            new Column("woitemtotal", "woitemtotal", Variant.BIGDECIMAL)
        };

		// Both name columns are marked as calculated before the dataset is created, and calcFields
		// supplies their values.
		HashMap hm = JBSQL.ColumnsToHashMap(cols);
		JBSQL.setCalc((Column) hm.get("itemdesc"));
        JBSQL.setCalc((Column) hm.get("srepname"));

        this.createDataSet(cols);

        // If registration fails the error is only printed and the dataset still opens, but then
        // without the names or the empty-row handling.
        try {
            this.dataset.addCalcFieldsListener(this);
            this.dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        this.dataset.open();
    }

    /**
     * If the constructor or Load throws, the error is reported, null is returned and the next
     * call retries.
     */
    public static synchronized SaleDWO getInstance(){
        if (null == singleton)
            try{
                singleton = new SaleDWO();
                // If Load throws, the half-built instance is discarded and not cached.
                singleton.Load();
            }
            catch(Exception ex){
                singleton = null;
                ex.printStackTrace();
            }

        return singleton;
    }


    /**
     * Looks up both names from the row's current item id and rep id. woitemsubtotal and
     * woitemtotal are not computed here.
     */
    public void calcFields(ReadRow rr, DataRow dr, boolean flag) {
            dr.setString("itemdesc", ItemList.getInstance().getItemDesc(rr.getString("itemid")));
            dr.setString("srepname", SRepList.getInstance().getSRepName(rr.getString("srepid")));
    }

    public void postRow(DataChangeEvent dce) throws Exception {
        // A row posted without a sale number is cleared with emptyRow, so orphan work-order lines
        // are not kept.
        if (this.dataset.isNull("saleno") ||
            this.dataset.getString("saleno").length() < 1)
            this.dataset.emptyRow();
    }

    public void dataChanged(DataChangeEvent dce) {/*do nothing*/}
}
