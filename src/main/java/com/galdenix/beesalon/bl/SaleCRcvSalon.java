/*
 * Extends SaleCRcv's columns with card type, description and note columns, all resolvable, and
 * sets captions and widths by position in the combined array. checkDuplicateColumn leaves out any
 * of the three whose name is already present, so no inherited column is duplicated.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.SaleCRcv;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleCRcvSalon extends SaleCRcv {
    private static Logger logger = LoggerFactory.getLogger(SaleCRcvSalon.class);
    private LocaleInstance localeInstance = LocaleInstance.getInstance();

    public SaleCRcvSalon() {
    }
    
    
    /**
     * The captions are set by index into the combined array, so they depend on the order and
     * number of the columns passed in. At least ten columns are needed, or the index 9 access
     * throws. Index 3 keeps its caption.
     */
    protected Column[] addAdditionalColumn(Column[] cols) {
        Column col1 = new Column("cctype", "cctype", com.borland.dx.dataset.Variant.STRING);
        col1.setResolvable(true);
        Column col2 = new Column("salecrcvdesc", "salecrcvdesc", com.borland.dx.dataset.Variant.STRING);
        col2.setResolvable(true);
        Column col3 = new Column("salecrcvnote", "salecrcvnote", com.borland.dx.dataset.Variant.STRING);
        col3.setResolvable(true);
        Column[] colscustom = checkDuplicateColumn(cols, new Column []{col1,col2,col3});
        
        // The inherited columns come first and the new ones are appended after them in the order
        // given.
        Column[] concat = new Column [cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        concat[0].setCaption("No.Penjualan");
        concat[1].setCaption("Tipe");
        concat[2].setCaption("Kas EDC");
        concat[4].setCaption("Nama EDC");
        concat[5].setCaption("Tipe Kartu");
        concat[5].setWidth(10);
        concat[6].setCaption("Kode EDC");
        concat[7].setCaption("Nominal");
        concat[7].setWidth(10);
        concat[8].setCaption("No. Kartu");
        concat[8].setWidth(10);
        concat[9].setCaption("No. Validasi");
        concat[9].setWidth(10);
        
        
        BLUtil.setDataPreferredOrdinal(concat);
        return concat;
    }
    
    /**
     * Names are compared case-sensitively. For example, if cols already contains "cctype", the
     * result is [salecrcvdesc, salecrcvnote]. When nothing is new the result is a zero-length
     * array, never null.
     */
    private Column[] checkDuplicateColumn(Column[] cols, Column... tobeAddedColumn) {
        ArrayList<Column> list = new ArrayList<Column>();
        Column[] retval = new Column[0];
        for (Column aColumn : tobeAddedColumn) {
            boolean found = false;
            for (Column column : cols) {
                if (column.getColumnName().equals(aColumn.getColumnName())) {
                    found = true;
                    break;
                }
            }
            if (found == false) {
                list.add(aColumn);
            }
        }
        if (!list.isEmpty()) {
            retval = new Column[list.size()];
            retval = list.toArray(retval);
        }
        return retval;
    }
    
    

}
