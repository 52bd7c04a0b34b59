/*
 * Extends Sale with three non-resolvable columns (desc, totdpamt and totpayamt), marks totpayamt
 * as calculated, and computes the payment figures for each row. calcFields adds the cash, debit,
 * credit, voucher and down-payment amounts into totpayamt, and writes that same sum minus Total
 * into totchgamt.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.Sale;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleSalon extends Sale {

    public SaleSalon() {
        super();
    }
    
    /**
     * The non-resolvable columns are not written back to the database table. Any of the three
     * whose name is already in cols is skipped, and the new ones go after the inherited columns.
     */
    protected Column[] addAdditionalColumn(Column[] cols) {
        Column col1 = new Column("desc", "desc", com.borland.dx.dataset.Variant.STRING);
        col1.setResolvable(false);
        Column col2 = new Column("totdpamt", "totdpamt", com.borland.dx.dataset.Variant.BIGDECIMAL);
        col2.setResolvable(false);
        Column col3 = new Column("totpayamt", "totpayamt", com.borland.dx.dataset.Variant.BIGDECIMAL);
        col3.setResolvable(false);
        Column[] colscustom = checkDuplicateColumn(cols, new Column [] {col1,col2,col3});
        
        Column[] concat = new Column [cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;
    }

    @Override
    protected void addCalcFields(HashMap hm) {
        // The parent's calculated columns are kept, and only totpayamt is added here.
        super.addCalcFields(hm);
        JBSQL.setCalc((Column) hm.get("totpayamt"));
    }
    
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) {
        // The parent computes its fields first, then both sums are written. For example, rcv 50,
        // debit 30, credit 0, voucher 0 and down payment 20 with a Total of 90 give totpayamt 100
        // and totchgamt 10.
        super.calcFields(readRow, dataRow, flag);
            dataRow.setBigDecimal("totchgamt", readRow.getBigDecimal("totrcvamt").
                              add(readRow.getBigDecimal("totdebitamt")).
                              add(readRow.getBigDecimal("totcreditamt")).
                              add(readRow.getBigDecimal("totvcramt")).
                              add(readRow.getBigDecimal("totdpamt")).
                              subtract(readRow.getBigDecimal("Total"))
                             );            
            dataRow.setBigDecimal("totpayamt", readRow.getBigDecimal("totrcvamt").
                              add(readRow.getBigDecimal("totdebitamt")).
                              add(readRow.getBigDecimal("totcreditamt")).
                              add(readRow.getBigDecimal("totvcramt")).
                              add(readRow.getBigDecimal("totdpamt"))
                             );              
        
    }
    
    /**
     * Names are compared case-sensitively. When nothing is new the result is a zero-length array,
     * never null, and the input order is kept.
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
