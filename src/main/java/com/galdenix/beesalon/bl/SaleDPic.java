/*
 * Holds pictures attached to sale detail lines in saledpic, keyed by sale number, detail line
 * number and item id, with a title, a note and the picture data. The item description is a
 * calculated column filled from ItemList. saleno, saledno and picdata are hidden, and every column
 * is made non-editable after the dataset opens. The instance listens to its own dataset:
 * calcFields fills the description, postRow empties rows without a sale number, and validasi
 * requires a title on rows that have one. getInstance shows an error dialog when creating or
 * loading fails.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

public class SaleDPic extends BTable implements CalcFieldsListener,
                                                DataChangeListener,
                                                ColumnChangeListener {
    private static SaleDPic singleton;

    public SaleDPic() {
        super(BDM.getDefault(), "saledpic", "saleno, saledno, itemid");

        Column[] cols = new Column[] {
            new Column("saleno", "saleno", Variant.STRING),
            new Column("saledno", "saledno", Variant.SHORT),
            new Column("itemid", "Kode Item", Variant.STRING),
            new Column("itemdesc", "Nama Item", Variant.STRING),
            new Column("pictitle", "Judul", Variant.STRING),
            new Column("picnote", "Keterangan", Variant.STRING),
            new Column("picdata", "picdata", Variant.INPUTSTREAM),
        };

        // itemdesc is marked through JBSQL.setCalc before the dataset is created, and calcFields
        // below supplies its value.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("itemdesc"));

        this.createDataSet(cols);

        // If registration fails the error is only printed and the dataset still opens, but then
        // without the description or the empty-row handling.
        try {
            this.dataset.addCalcFieldsListener(this);
            this.dataset.addColumnChangeListener(this);
            this.dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        this.dataset.open();
        
        // These columns are still read and stored. Passing 0 to setVisible only hides them from
        // display.
        dataset.getColumn("saleno").setVisible(0);
        dataset.getColumn("saledno").setVisible(0);
        dataset.getColumn("picdata").setVisible(0);
        
        // Runs after open and covers every column, the hidden ones included.
        for (int i=0;i<dataset.columnCount();i++) {
            dataset.getColumn(i).setEditable(false);
        }
    }

    /**
     * After a failure the result is null if the constructor threw, or an unloaded instance if Load
     * threw, and the error dialog has already been shown.
     */
    public static synchronized SaleDPic getInstance() {
        if (null == singleton)
            try {
                singleton = new SaleDPic();
                singleton.Load();
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Error", ex);
            }
        
        return singleton;
    }
    
    public void validasi() throws Exception {
        // Only rows with a sale number are checked, and a title made only of spaces counts as
        // empty.
        if (this.getDataSet().getString("saleno").length() > 0) {
            if (this.getDataSet().isNull("pictitle") || this.getDataSet().getString("pictitle").trim().length() <= 0) {
                throw new Exception("Mohon isi judul gambar !");
            }
        }
    }
    
    @Override
    public void saveChanges() throws Exception {
        super.saveChanges();
    }

    public void calcFields(ReadRow rr, DataRow dr, boolean flag) {
            // Runs for each row whose calculated fields are computed, and looks up the name from
            // the row's item id.
            dr.setString("itemdesc", ItemList.getInstance().getItemDesc(rr.getString("itemid")));
    }
    
    public void postRow(DataChangeEvent dce) throws Exception {
        // A row posted without a sale number is cleared with emptyRow, so orphan picture rows are
        // not kept.
        if (this.dataset.isNull("saleno") ||
            this.dataset.getString("saleno").length() < 1)
            this.dataset.emptyRow();
    }

    public void changed(DataSet dataSet, Column column, Variant variant) {
    }

    public void validate(DataSet dataSet, Column column, Variant variant) throws
    Exception, DataSetException {
    }

    public void dataChanged(DataChangeEvent dce) {
    }
}
