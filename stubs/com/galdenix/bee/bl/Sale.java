// Stand-in for the host's sale header table (com.galdenix.bee.bl.Sale): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * The sale header, table sale keyed by saleno. The payment totals (totrcvamt cash, totdebitamt,
 * totcreditamt, totvcramt voucher) and the card numbers are kept in memory only; totchgamt, the
 * change, is calculated. A subclass adds columns through addAdditionalColumn and calc columns
 * through addCalcFields, both called by the constructor before the data set is built.
 */
public class Sale extends BTable implements CalcFieldsListener {

    public Sale() {
        super(BDM.getDefault(), "sale", "saleno");
        Column[] cols = {
            new Column("saleno", "No. Penjualan", Variant.STRING),
            new Column("saledate", "Tanggal", Variant.DATE),
            new Column("custid", "Pelanggan", Variant.STRING),
            new Column("branchid", "Cabang", Variant.STRING),
            new Column("crcid", "Mata Uang", Variant.STRING),
            new Column("isdraft", "Draft", Variant.BOOLEAN),
            new Column("termtype", "Jenis Bayar", Variant.STRING),
            new Column("taxinc", "Termasuk Pajak", Variant.BOOLEAN),
            new Column("istaxed", "Kena Pajak", Variant.BOOLEAN),
            new Column("cashid", "Kas", Variant.STRING),
            new Column("freight", "Ongkos Kirim", Variant.BIGDECIMAL),
            new Column("subtotal", "Subtotal", Variant.BIGDECIMAL),
            new Column("discamt", "Diskon", Variant.BIGDECIMAL),
            new Column("taxamt", "Pajak", Variant.BIGDECIMAL),
            new Column("total", "Total", Variant.BIGDECIMAL),
            new Column("salenote", "Catatan", Variant.STRING),
            new Column("recurno", "No. Berulang", Variant.STRING),
            new Column("totrcvamt", "Tunai", Variant.BIGDECIMAL),
            new Column("totdebitamt", "Kartu Debit", Variant.BIGDECIMAL),
            new Column("totcreditamt", "Kartu Kredit", Variant.BIGDECIMAL),
            new Column("totvcramt", "Voucher", Variant.BIGDECIMAL),
            new Column("totchgamt", "Kembali", Variant.BIGDECIMAL),
            new Column("dccardno", "No. Kartu Debit", Variant.STRING),
            new Column("cccardno", "No. Kartu Kredit", Variant.STRING),
            new Column("cctrefno", "No. Validasi", Variant.STRING)
        };
        for (int i = 17; i < cols.length; i++) {
            cols[i].setResolvable(false);
        }
        cols = addAdditionalColumn(cols);
        addCalcFields(JBSQL.ColumnsToHashMap(cols));
        createDataSet(cols);
        try {
            dataset.addCalcFieldsListener(this);
        } catch (java.util.TooManyListenersException ex) {
            throw new IllegalStateException(ex);
        }
        dataset.open();
    }

    /**
     * Returns the columns of the table; a subclass returns them with its own columns appended.
     */
    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }

    /**
     * Marks the calculated columns, found by name in hm; a subclass adds its own after super.
     */
    protected void addCalcFields(HashMap hm) {
        JBSQL.setCalc((Column) hm.get("totchgamt"));
    }

    /**
     * The change: cash + debit + credit + voucher − total.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) {
        BigDecimal paid = readRow.getBigDecimal("totrcvamt")
                .add(readRow.getBigDecimal("totdebitamt"))
                .add(readRow.getBigDecimal("totcreditamt"))
                .add(readRow.getBigDecimal("totvcramt"));
        dataRow.setBigDecimal("totchgamt", paid.subtract(readRow.getBigDecimal("total")));
    }
}
