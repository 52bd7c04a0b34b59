// Stand-in for the host's sale line table (com.galdenix.bee.bl.SaleD): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.borland.jb.util.ErrorResponse;
import com.galdenix.lib.dx.BTable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The sale lines, table saled keyed by saleno and saledno. Entering an item fills its name, base
 * unit and price; a change of quantity, price or discount recalculates the line:
 * subtotal = qty × listprice, totaldiscamt = discamt × qty (discamt is the discount per unit),
 * taxableamt = subtotal − totaldiscamt (without the tax when prices include it), and a tax of
 * 10 % of the taxable amount when the sale is taxed. Property change listeners hear "itemid",
 * "listprice", "qty" and "unit" after those columns of a posted line change, and "itemid" once a
 * new line is posted.
 */
public class SaleD extends BTable implements com.borland.dx.dataset.ColumnChangeListener {

    private static final Logger logger = LoggerFactory.getLogger(SaleD.class);

    /** The tax rate in percent. */
    private static final BigDecimal TAX_RATE = BigDecimal.TEN;
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    /** While set, changed() leaves the row alone: the line's own writes don't start a new round. */
    protected boolean bypass;

    private boolean taxInc;
    private boolean taxed;
    private String bpid;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /** Each column's value before its latest change, by lower-case name. */
    private final Map<String, Object> before = new HashMap<>();
    private boolean firing;
    private boolean newLine;

    public SaleD() {
        super(BDM.getDefault(), "saled", "saleno, saledno");
        com.galdenix.lib.dx.Column[] cols = {
            new com.galdenix.lib.dx.Column("saleno", "No. Penjualan", Variant.STRING),
            new com.galdenix.lib.dx.Column("saledno", "No.", Variant.SHORT),
            new com.galdenix.lib.dx.Column("itemid", "Kode Item", Variant.STRING),
            new com.galdenix.lib.dx.Column("itemdesc", "Nama Item", Variant.STRING),
            new com.galdenix.lib.dx.Column("srepid", "Kapster", Variant.STRING),
            new com.galdenix.lib.dx.Column("qty", "Qty", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("unit", "Satuan", Variant.STRING),
            new com.galdenix.lib.dx.Column("conv", "Konversi", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("listprice", "Harga", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("subtotal", "Subtotal", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("basesubtotal", "Subtotal Dasar", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("discamt", "Diskon/Unit", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("totaldiscamt", "Total Diskon", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("taxableamt", "DPP", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("taxamt", "Pajak", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("totaltaxamt", "Total Pajak", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("basetotaltaxamt", "Total Pajak Dasar", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("basftotaltaxamt", "Total Pajak Faktur", Variant.BIGDECIMAL)
        };
        for (int i = 0; i < cols.length; i++) {
            if (i < 2 || i == 7 || i == 10 || i > 12) {
                cols[i].setVisible(0);
            }
        }
        createDataSet(cols);
        try {
            dataset.addColumnChangeListener(this);
            dataset.addEditListener(new NewLineListener());
            dataset.addAccessListener(event -> newLine = false);
        } catch (TooManyListenersException ex) {
            throw new IllegalStateException(ex);
        }
        dataset.open();
    }

    public void setTaxInc(boolean taxInc) {
        this.taxInc = taxInc;
    }

    public void setTaxed(boolean taxed) {
        this.taxed = taxed;
    }

    /** The customer of the sale. */
    public void setBPID(String bpid) {
        this.bpid = bpid;
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant value) throws Exception {
        before.put(column.getColumnName().toLowerCase(), dataSet.getObject(column.getColumnName()));
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant value) {
        if (bypass) {
            return;
        }
        String name = column.getColumnName().toLowerCase();
        switch (name) {
            case "itemid" -> {
                if (!same(before.get("itemid"), dataSet.getObject("itemid"))) {
                    fillItem(dataSet.getString("itemid"));
                }
                calcLine();
                fire("itemid", before.get("itemid"), dataSet.getObject("itemid"));
            }
            case "listprice", "qty" -> {
                calcLine();
                fire(name, before.get(name), dataSet.getObject(name));
            }
            case "discamt" -> calcLine();
            case "unit" -> {
                bypass = true;
                try {
                    getDataSet().setBigDecimal("conv", conversion(getDataSet().getString("itemid"), getDataSet().getString("unit")));
                } finally {
                    bypass = false;
                }
                calcLine();
                fire("unit", before.get("unit"), dataSet.getObject("unit"));
            }
            default -> {
            }
        }
    }

    /**
     * Tells the listeners of a changed value of a posted line. A new line is told once, after it
     * is posted (see NewLineListener); a change made by a listener while it is told is not told
     * again.
     */
    private void fire(String property, Object oldValue, Object newValue) {
        if (firing || newLine || same(oldValue, newValue)) {
            return;
        }
        firing = true;
        try {
            support.firePropertyChange(new PropertyChangeEvent(this, property, null, newValue));
        } finally {
            firing = false;
        }
    }

    private static boolean same(Object a, Object b) {
        return a instanceof BigDecimal x && b instanceof BigDecimal y ? x.compareTo(y) == 0 : java.util.Objects.equals(a, b);
    }

    /** Knows whether the current row is a new line not yet posted, and tells of its item once posted. */
    private final class NewLineListener implements EditListener {

        @Override
        public void inserted(DataSet dataSet) {
            newLine = true;
        }

        @Override
        public void added(DataSet dataSet) {
            newLine = false;
            fire("itemid", null, dataSet.getObject("itemid"));
        }

        @Override
        public void canceling(DataSet dataSet) {
            newLine = false;
        }

        @Override
        public void deleted(DataSet dataSet) {
            newLine = false;
        }

        @Override
        public void inserting(DataSet dataSet) {
        }

        @Override
        public void adding(DataSet dataSet, ReadWriteRow newRow) {
        }

        @Override
        public void addError(DataSet dataSet, ReadWriteRow row, DataSetException ex, ErrorResponse response) {
        }

        @Override
        public void modifying(DataSet dataSet) {
        }

        @Override
        public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) {
        }

        @Override
        public void updated(DataSet dataSet) {
        }

        @Override
        public void updateError(DataSet dataSet, ReadWriteRow row, DataSetException ex, ErrorResponse response) {
        }

        @Override
        public void deleting(DataSet dataSet) {
        }

        @Override
        public void deleteError(DataSet dataSet, DataSetException ex, ErrorResponse response) {
        }

        @Override
        public void editError(DataSet dataSet, Column column, Variant value, DataSetException ex, ErrorResponse response) {
        }
    }

    /** Name, base unit and price of the item; an empty quantity becomes 1. */
    private void fillItem(String itemid) {
        bypass = true;
        try {
            ItemList list = ItemList.getInstance();
            DataSet ds = getDataSet();
            ds.setString("itemdesc", list.getItemDesc(itemid));
            ds.setString("unit", list.getUnit1(itemid));
            ds.setBigDecimal("conv", BigDecimal.ONE);
            ds.setBigDecimal("listprice", price(itemid));
            if (ds.getBigDecimal("qty").signum() == 0) {
                ds.setBigDecimal("qty", BigDecimal.ONE);
            }
        } finally {
            bypass = false;
        }
    }

    /** The item's price for one base unit (item.price), 0 when unknown. */
    private static BigDecimal price(String itemid) {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "SELECT price FROM item WHERE itemid = ?")) {
            ps.setString(1, itemid);
            try (ResultSet rs = ps.executeQuery()) {
                BigDecimal p = rs.next() ? rs.getBigDecimal(1) : null;
                return p == null ? BigDecimal.ZERO : p;
            }
        } catch (Exception ex) {
            logger.error("Harga item tidak dapat dibaca", ex);
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal conversion(String itemid, String unit) {
        ItemList list = ItemList.getInstance();
        if (unit != null && unit.equalsIgnoreCase(list.getUnit2(itemid))) {
            return list.getConv2(itemid);
        } else if (unit != null && unit.equalsIgnoreCase(list.getUnit3(itemid))) {
            return list.getConv3(itemid);
        }
        return BigDecimal.ONE;
    }

    private void calcLine() {
        boolean was = bypass;
        bypass = true;
        try {
            calcItemSubtotal();
            calcItemDisc();
            calcItemTax();
        } finally {
            bypass = was;
        }
    }

    /** subtotal = qty × listprice (also basesubtotal, the sale being in one currency). */
    public void calcItemSubtotal() {
        DataSet ds = getDataSet();
        BigDecimal subtotal = ds.getBigDecimal("qty").multiply(ds.getBigDecimal("listprice")).setScale(2, RoundingMode.HALF_UP);
        ds.setBigDecimal("subtotal", subtotal);
        ds.setBigDecimal("basesubtotal", subtotal);
    }

    /** totaldiscamt = discamt × qty. */
    public void calcItemDisc() {
        DataSet ds = getDataSet();
        ds.setBigDecimal("totaldiscamt", ds.getBigDecimal("discamt").multiply(ds.getBigDecimal("qty")).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * taxableamt = subtotal − totaldiscamt, less the tax inside it when prices include tax; the tax
     * is 10 % of it on a taxed sale, else 0.
     */
    public void calcItemTax() {
        DataSet ds = getDataSet();
        BigDecimal net = ds.getBigDecimal("subtotal").subtract(ds.getBigDecimal("totaldiscamt"));
        BigDecimal taxable = net;
        BigDecimal tax = BigDecimal.ZERO;
        if (taxed) {
            if (taxInc) {
                taxable = net.multiply(HUNDRED).divide(HUNDRED.add(TAX_RATE), 2, RoundingMode.HALF_UP);
                tax = net.subtract(taxable);
            } else {
                tax = net.multiply(TAX_RATE).divide(HUNDRED, 2, RoundingMode.HALF_UP);
            }
        }
        ds.setBigDecimal("taxableamt", taxable);
        ds.setBigDecimal("taxamt", tax);
        ds.setBigDecimal("totaltaxamt", tax);
        ds.setBigDecimal("basetotaltaxamt", tax);
        ds.setBigDecimal("basftotaltaxamt", tax);
    }
}
