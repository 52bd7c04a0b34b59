// Stand-in for the host's down-payment list (com.galdenix.bee.bl.DPList): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The down payments (table dp) used by one document, found by the document's type and number
 * (reftype, refno), e.g. ("SALE", saleno).
 */
public class DPList {

    private static final String[] COLUMNS = {"dpid", "paidno", "dpdate", "crcid", "dpamt", "usedamt", "dpbal"};

    private final TableDataSet dataSet = new TableDataSet();

    public DPList() {
        dataSet.setColumns(new Column[] {
            new Column("dpid", "ID", Variant.LONG),
            new Column("paidno", "No. Bayar", Variant.STRING),
            new Column("dpdate", "Tanggal", Variant.DATE),
            new Column("crcid", "Mata Uang", Variant.STRING),
            new Column("dpamt", "Uang Muka", Variant.BIGDECIMAL),
            new Column("usedamt", "Terpakai", Variant.BIGDECIMAL),
            new Column("dpbal", "Sisa", Variant.BIGDECIMAL)
        });
        dataSet.open();
    }

    public void loadID(String reftype, String refno) throws Exception {
        List<Object[]> rows = new ArrayList<>();
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "SELECT " + String.join(", ", COLUMNS) + " FROM dp WHERE reftype = ? AND refno = ? ORDER BY dpdate, dpid")) {
            ps.setString(1, reftype);
            ps.setString(2, refno);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Object[] row = new Object[COLUMNS.length];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    rows.add(row);
                }
            }
        }
        dataSet.loadRows(rows);
    }

    public DataSet getDataSet() {
        return dataSet;
    }
}
