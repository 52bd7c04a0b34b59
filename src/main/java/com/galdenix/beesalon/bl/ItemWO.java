/*
 * Edits rows of the itemwo table keyed by woitemid and fills in dependent fields as the user
 * types. It listens to its own column changes. When woitemid changes, it copies the item's
 * description from ItemList and derives wotype from the item type cached by ImportItemTypeSalon.
 * saveChanges checks the current row before handing off to BTable. getInstance loads the shared
 * instance and, on failure, keeps none so a later call retries.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

public class ItemWO extends BTable implements ColumnChangeListener{
    private DataRow lookuprow, resultrow;

    private static ItemWO singleton = null;

    public ItemWO() {
        super(BDM.getDefault(), "itemwo", "woitemid");
        
        Column[] cols = new Column[] { new Column("woitemid", "woitemid", Variant.STRING),
          new Column("woitemdesc", "woitemdesc", Variant.STRING),
          new Column("wotype", "wotype", Variant.STRING),
          new Column("itemwonote", "itemwonote", Variant.STRING) 
        };
        
        createDataSet(cols);
        try {
            // If registration throws, the error is printed and the dataset still opens, but
            // woitemid changes then no longer fill woitemdesc or wotype.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }
    
    /**
     * A load error is reported and no instance is kept, so callers get null and the next call
     * tries again.
     */
    public static synchronized ItemWO getInstance() {
    if (null == singleton) {
      try {
        singleton = new ItemWO();
        singleton.Load();
      } catch (Exception ex) {
        singleton = null;
        ex.printStackTrace();
      }
    }
    return singleton;
  }
    
    /**
     * Checks only the dataset's current row. A null or empty woitemid is rejected first, then a
     * wotype that is not SERV or PREP.
     */
    private void validateWO() throws Exception{
        if(getDataSet().isNull("woitemid") || getDataSet().getString("woitemid").length() == 0){
            throw new Exception("Kode item Work Order belum diisi !");
        }
        // Only SERV and PREP pass, compared without regard to case.
        if(getDataSet().isNull("wotype") || !(getDataSet().getString("wotype").equalsIgnoreCase("SERV") || getDataSet().getString("wotype").equalsIgnoreCase("PREP"))){
            throw new Exception("Kode item Work Order harus bertipe jasa atau prepaid jasa");
        }
    }

    @Override
    public void saveChanges() throws Exception{
        validateWO();
        super.saveChanges();
    }

    /**
     * The item type is looked up on every column change but used only for woitemid. For example, a
     * PREP item whose original item is SERV gets wotype "PREP". A SERV item gets its type string
     * as returned. Any other case leaves wotype unchanged, and validateWO still rejects it on
     * save.
     */
    public void changed(DataSet dataSet, Column column, Variant variant) {
        String columnName = column.getColumnName();
        String WOItemid = getDataSet().getString("woitemid");
        String WOItemType = ImportItemTypeSalon.getInstance().getType(WOItemid);
        if("woitemid".equalsIgnoreCase(columnName)){
            getDataSet().setString("woitemdesc", ItemList.getInstance().getItemDesc(WOItemid));
            
            if("SERV".equalsIgnoreCase(WOItemType)){
                getDataSet().setString("wotype", WOItemType);
            }else if("PREP".equalsIgnoreCase(WOItemType)){
                String OriItemid = ImportItemTypeSalon.getInstance().getOriItemid(WOItemid);
                String OriItemType = ImportItemTypeSalon.getInstance().getType(OriItemid);
                if("SERV".equalsIgnoreCase(OriItemType)){
                    getDataSet().setString("wotype", "PREP");
                }
            }
        }
    }

    /**
     * Left empty, so every column change is accepted here; checks happen only in saveChanges.
     */
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
        
    }

}
