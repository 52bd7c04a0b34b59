/*
 * Holds the detail lines of a work-order item in the itemwod table: for each work-order item id,
 * the detail item ids with their description, percentage and note, keyed by both ids. The
 * constructor builds the columns, registers the instance as its own column-change and data-change
 * listener, and opens the dataset. getInstance creates and loads one shared instance. Setting a
 * detail item id fills its description from ItemList and posts the row, and a row posted without a
 * detail item id is emptied instead.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

public class ItemWOD extends BTable implements ColumnChangeListener,
    DataChangeListener{
   /**
    * Created lazily by getInstance and shared by all callers.
    */
   private static ItemWOD singleton;
   private DataRow lookuprow;
   private DataRow resultrow;

    public ItemWOD(){
        super(BDM.getDefault(),"itemwod","woitemid, woditemid");

        Column[] cols = new Column[]{
            new Column("woitemid", "woitemid", Variant.STRING),
            new Column("woditemid", "woditemid", Variant.STRING),
            new Column("woditemdesc", "woditemdesc", Variant.STRING),
            new Column("woitemprc", "woitemprc", Variant.BIGDECIMAL),
            new Column("itemwodnote", "itemwodnote", Variant.STRING)
        };

        this.createDataSet(cols);

        // If registration fails the error is only printed and the dataset still opens, but then
        // without the description fill or the empty-row handling.
        try {
            this.dataset.addColumnChangeListener(this);
            this.dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        this.dataset.open();
        // lookuprow carries only woitemid, and resultrow carries every column of the opened
        // dataset.
        lookuprow = new DataRow(this.dataset, "woitemid");
        resultrow = new DataRow (this.dataset);
    }

    /**
     * Exceptions are swallowed. The field is assigned before Load runs, so a failed Load leaves an
     * unloaded instance that later calls keep returning, while a failed constructor leaves null
     * and the next call tries again.
     */
    public static synchronized ItemWOD getInstance(){
        if (null == singleton)
            try{
                singleton = new ItemWOD();
                singleton.Load();
            }
            catch(Exception ex){/*do nothing*/}

        return singleton;
    }

    public void changed(DataSet ds, Column column, Variant variant) {
        String columnName = column.getColumnName();
        // Only edits to woditemid fill the description, and posting straight away stores the
        // looked-up text with the row.
        if ("woditemid".equalsIgnoreCase(columnName)) {
            this.getDataSet().setString("woditemdesc", ItemList.getInstance().
                getItemDesc(this.getDataSet().getString("woditemid")));
            ds.post();
        }
    }

    public void validate(DataSet ds, Column column, Variant variant) throws
        Exception, DataSetException {
    }

    public void postRow(DataChangeEvent dce) throws Exception {
        // A row whose detail item id is null or empty is cleared with emptyRow, so blank detail
        // lines are not kept.
        if (this.dataset.isNull("woditemid") ||
            this.dataset.getString("woditemid").length() < 1) {
            this.dataset.emptyRow();
        }
    }
    
    public void dataChanged(DataChangeEvent dce) {
        
    }
}
