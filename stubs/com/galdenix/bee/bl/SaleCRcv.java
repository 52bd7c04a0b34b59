// Stand-in for the host's sale receipt table (com.galdenix.bee.bl.SaleCRcv): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The payments of a sale, table salecrcv, one row per payment: rcvtype CASH, DC (debit card),
 * CC (credit card), VOUC (voucher), DP (down payment) or CHG (change). The rows of a sale are
 * written together; keyed by saleno and rcvtype. The EDC machine's name and card type are
 * calculated from Edc. A subclass adds columns through addAdditionalColumn.
 */
public class SaleCRcv extends BTable implements CalcFieldsListener {

    private static final Logger logger = LoggerFactory.getLogger(SaleCRcv.class);

    private final Map<String, String> cashNames = new HashMap<>();

    public SaleCRcv() {
        super(BDM.getDefault(), "salecrcv", "saleno, rcvtype");
        Column[] cols = {
            new Column("saleno", "No. Penjualan", Variant.STRING),
            new Column("rcvtype", "Tipe", Variant.STRING),
            new Column("cashid", "Kas", Variant.STRING),
            new Column("cashname", "Nama Kas", Variant.STRING),
            new Column("edcname", "Nama EDC", Variant.STRING),
            new Column("edctype", "Tipe Kartu", Variant.STRING),
            new Column("edcid", "Kode EDC", Variant.STRING),
            new Column("rcvamt", "Nominal", Variant.BIGDECIMAL),
            new Column("cardno", "No. Kartu", Variant.STRING),
            new Column("trefno", "No. Validasi", Variant.STRING)
        };
        cols[3].setCalcType(1);
        cols[4].setCalcType(1);
        cols[5].setCalcType(1);
        createDataSet(addAdditionalColumn(cols));
        try {
            dataset.addCalcFieldsListener(this);
        } catch (TooManyListenersException ex) {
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

    /** The names of the cash account and EDC machine, and the machine's card type. */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) {
        String edcid = readRow.getString("edcid");
        Edc edc = Edc.getInstance();
        String cashid = readRow.getString("cashid");
        dataRow.setString("cashname", cashid.isEmpty() ? null : cashName(cashid));
        dataRow.setString("edcname", edcid.isEmpty() ? null : edc.find("edcid", edcid, "edcname"));
        dataRow.setString("edctype", edcid.isEmpty() ? null : edc.find("edcid", edcid, "edctype"));
    }

    private String cashName(String cashid) {
        return cashNames.computeIfAbsent(cashid, id -> {
            try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                    "SELECT cashname FROM cashbank WHERE cashid = ?")) {
                ps.setString(1, id);
                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next() ? rs.getString(1) : null;
                }
            } catch (Exception ex) {
                logger.error("Nama kas tidak dapat dibaca", ex);
                return null;
            }
        });
    }
}
