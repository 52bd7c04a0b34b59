// Stand-in for the host's sale transaction (com.galdenix.bee.bl.SaleTrans): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A sale: the header (sale) with six details, in this order: 0 the lines (saled), 1 the sales
 * orders and 2 the deliveries it was imported from (saleso, saledeli), 3 extra costs (salecost),
 * 4 serial numbers of the lines (saledsn) and 5 the payments (salecrcv). The numbering code is
 * the constructor's noid ("SALE"): a new sale's saleno "AUTO" becomes SALE000001 on save. The
 * master's totals follow the lines: subtotal = Σ line subtotal, discamt = Σ line discount,
 * taxamt = Σ line tax, total = subtotal − discamt + taxamt (when prices exclude tax) + freight.
 */
public class SaleTrans extends BTrans implements ResourceGetter {

    protected static Logger logger = LoggerFactory.getLogger(SaleTrans.class);

    /** The index of the payments among the details. */
    private static final int SALECRCV = 5;

    protected Sale sale;
    protected SaleD saled;
    protected DPList dpList;
    /** True once the sale is stored: after a save or a load. */
    protected boolean isEdit;

    public SaleTrans() {
        this("SALE");
    }

    public SaleTrans(String noid) {
        super(BDM.getDefault(), noid, "saleno", "saledno");
        initSale();
    }

    /**
     * Builds the master and the six details; a subclass adds its own details after super.
     */
    protected void initSale() {
        setMaster(createMaster());
        addDetail(createSaleD());
        addDetail(new Link("saleso", "sono", "No. Pesanan"));
        addDetail(new Link("saledeli", "delino", "No. Pengiriman"));
        addDetail(new Cost());
        addDetail(new SerialNo());
        addDetail(BTableProvider.createTable(SaleCRcv.class));
        dpList = new DPList();
        saled.getDataSet().addDataChangeListener(new DataChangeListener() {
            @Override
            public void dataChanged(DataChangeEvent event) {
                totalCalc();
            }

            @Override
            public void postRow(DataChangeEvent event) {
            }
        });
    }

    public Sale createMaster() {
        sale = new Sale();
        return sale;
    }

    public SaleD createSaleD() {
        saled = new SaleD();
        return saled;
    }

    /**
     * A new sale: number AUTO, today, customer CASH, the branch of this workstation, cash payment
     * into the registry's cash account (CASHID), no tax.
     */
    @Override
    public void New() {
        super.New();
        DataSet m = getDataSetMaster();
        m.setString("saleno", "AUTO");
        m.setDate("saledate", new java.sql.Date(System.currentTimeMillis()));
        m.setString("custid", "CASH");
        m.setString("branchid", ConfMgr.getInstance().getValByTag("BranchID"));
        m.setString("crcid", "IDR");
        m.setBoolean("isdraft", false);
        m.setString("termtype", "C");
        m.setBoolean("taxinc", false);
        m.setBoolean("istaxed", false);
        m.setString("cashid", Reg.getInstance().getValueString("CASHID"));
        for (String col : new String[] {"freight", "subtotal", "discamt", "taxamt", "total",
            "totrcvamt", "totdebitamt", "totcreditamt", "totvcramt"}) {
            m.setBigDecimal(col, BigDecimal.ZERO);
        }
        saled.setTaxInc(false);
        saled.setTaxed(false);
        saled.setBPID("CASH");
        isEdit = false;
    }

    /** Loads the sale with its details and payment totals; an unknown number is refused. */
    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
        if (getDataSetMaster().getRowCount() == 0) {
            throw new Exception("Penjualan " + id + " tidak ditemukan !");
        }
        saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        saled.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        saled.setBPID(getDataSetMaster().getString("custid"));
        LoadSPaid(id);
        isEdit = true;
    }

    /**
     * Fills the master's payment columns from the stored receipts: the cash received (totrcvamt),
     * debit, credit and voucher totals, and the card numbers.
     */
    public void LoadSPaid(String saleno) throws Exception {
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal debit = BigDecimal.ZERO;
        BigDecimal credit = BigDecimal.ZERO;
        BigDecimal voucher = BigDecimal.ZERO;
        DataSet m = getDataSetMaster();
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "SELECT rcvtype, rcvamt, cardno, trefno FROM salecrcv WHERE saleno = ?")) {
            ps.setString(1, saleno);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String type = rs.getString(1);
                    BigDecimal amt = rs.getBigDecimal(2);
                    switch (type == null ? "" : type) {
                        case "CASH" -> cash = cash.add(amt);
                        case "DC" -> {
                            debit = debit.add(amt);
                            m.setString("dccardno", rs.getString(3));
                        }
                        case "CC" -> {
                            credit = credit.add(amt);
                            m.setString("cccardno", rs.getString(3));
                            m.setString("cctrefno", rs.getString(4));
                        }
                        case "VOUC" -> voucher = voucher.add(amt);
                        default -> {
                        }
                    }
                }
            }
        }
        m.setBigDecimal("totrcvamt", cash);
        m.setBigDecimal("totdebitamt", debit);
        m.setBigDecimal("totcreditamt", credit);
        m.setBigDecimal("totvcramt", voucher);
    }

    /** Puts the sums of the lines into the master (see the class comment); the cursors stay. */
    public void totalCalc() {
        DataSet m = getDataSetMaster();
        DataSet d = getDataSetDetail();
        if (m.getRowCount() == 0) {
            return;
        }
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal disc = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        for (int i = 0; i < d.getRowCount(); i++) {
            subtotal = subtotal.add(amount(d.getObject(i, "subtotal")));
            disc = disc.add(amount(d.getObject(i, "totaldiscamt")));
            tax = tax.add(amount(d.getObject(i, "totaltaxamt")));
        }
        BigDecimal total = subtotal.subtract(disc).add(m.getBigDecimal("freight"));
        if (!m.getBoolean("taxinc")) {
            total = total.add(tax);
        }
        set(m, "subtotal", subtotal);
        set(m, "discamt", disc);
        set(m, "taxamt", tax);
        set(m, "total", total);
    }

    private static BigDecimal amount(Object v) {
        return v == null ? BigDecimal.ZERO : (BigDecimal) v;
    }

    /** Writes only a changed value, so an unchanged total does not mark the sale edited. */
    private static void set(DataSet m, String col, BigDecimal v) {
        if (m.getBigDecimal(col).compareTo(v) != 0) {
            m.setBigDecimal(col, v);
        }
    }

    /**
     * Replaces the payment rows by those of one payment: cash, debit card, credit card, voucher and
     * change, each only when its amount is above 0; the card rows go to the cash account of their
     * EDC machine. The master's payment columns take the same amounts. A stored sale's rows are
     * read again first, so the stored change row is replaced too.
     */
    public void generateSaleCRcv(String edcidCredit, String edcidDebit, String debitCardNo,
            String creditCardNo, String creditTRefNo, BigDecimal cashAmt, BigDecimal debitAmt,
            BigDecimal creditAmt, BigDecimal voucherAmt, BigDecimal changeAmt) {
        DataSet m = getDataSetMaster();
        BTable rcv = getDetail(SALECRCV);
        if (isEdit) {
            try {
                rcv.LoadID(m.getString("saleno"));
            } catch (Exception ex) {
                throw new com.borland.dx.dataset.DataSetException(ex.getMessage(), ex);
            }
        }
        rcv.getDataSet().deleteAllRows();
        String cashid = m.getString("cashid");
        addReceipt("CASH", cashid, null, cashAmt, null, null);
        addReceipt("DC", edcCash(edcidDebit), edcidDebit, debitAmt, debitCardNo, null);
        addReceipt("CC", edcCash(edcidCredit), edcidCredit, creditAmt, creditCardNo, creditTRefNo);
        addReceipt("VOUC", cashid, null, voucherAmt, null, null);
        addReceipt("CHG", cashid, null, changeAmt, null, null);
        m.setBigDecimal("totrcvamt", nz(cashAmt));
        m.setBigDecimal("totdebitamt", nz(debitAmt));
        m.setBigDecimal("totcreditamt", nz(creditAmt));
        m.setBigDecimal("totvcramt", nz(voucherAmt));
        m.setString("dccardno", debitCardNo);
        m.setString("cccardno", creditCardNo);
        m.setString("cctrefno", creditTRefNo);
    }

    private void addReceipt(String type, String cashid, String edcid, BigDecimal amt, String cardno, String trefno) {
        if (amt == null || amt.signum() <= 0) {
            return;
        }
        DataSet rcv = getDataSetDetail(SALECRCV);
        DataRow r = new DataRow(rcv);
        r.setString("saleno", getDataSetMaster().getString("saleno"));
        r.setString("rcvtype", type);
        r.setString("cashid", cashid);
        r.setString("edcid", edcid);
        r.setBigDecimal("rcvamt", amt);
        r.setString("cardno", cardno);
        r.setString("trefno", trefno);
        rcv.addRow(r);
    }

    private static String edcCash(String edcid) {
        return edcid == null ? null : Edc.getInstance().find("edcid", edcid, "cashid");
    }

    private static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    /**
     * Checks the sale (a customer, at least one line, every line with an item and a positive
     * quantity), recalculates the totals and saves it with its details in one transaction.
     */
    @Override
    public void Save() throws Exception {
        DataSet m = getDataSetMaster();
        DataSet d = getDataSetDetail();
        m.post();
        d.post();
        if (m.getString("custid").isEmpty()) {
            throw new Exception("Pelanggan belum diisi !");
        }
        if (d.getRowCount() == 0) {
            throw new Exception("Detail penjualan masih kosong !");
        }
        for (int i = 0; i < d.getRowCount(); i++) {
            Object qty = d.getObject(i, "qty");
            if (d.getObject(i, "itemid") == null || qty == null || ((BigDecimal) qty).signum() <= 0) {
                throw new Exception("Item dan qty baris " + (i + 1) + " harus diisi !");
            }
        }
        totalCalc();
        super.Save();
        isEdit = true;
    }

    /** Runs the void procedure of the stored sale; a sale not yet saved cannot be voided. */
    @Override
    public void Void() throws Exception {
        if (!isEdit) {
            throw new Exception("Penjualan belum disimpan !");
        }
        super.Void();
        isEdit = false;
    }

    /**
     * Importing a sales order into a sale is the host's; nothing in this program has sales
     * orders, so the stand-in refuses.
     */
    public void Import_SO(String sono) throws Exception {
        throw new Exception("Impor Sales Order " + sono + " tidak tersedia.");
    }

    /**
     * Importing a delivery into a sale is the host's; nothing in this program has deliveries, so
     * the stand-in refuses.
     */
    public void Import_Deli(String delino) throws Exception {
        throw new Exception("Impor Surat Jalan " + delino + " tidak tersedia.");
    }

    @Override
    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(SaleTrans.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(SaleTrans.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(null, key);
    }

    /** Detail 1 and 2: the documents the sale was imported from, table (saleno, col). */
    private static final class Link extends BTable {
        Link(String table, String col, String caption) {
            super(BDM.getDefault(), table, "saleno, " + col);
            createDataSet(new Column[] {
                new Column("saleno", "No. Penjualan", Variant.STRING),
                new Column(col, caption, Variant.STRING)
            });
            dataset.open();
        }
    }

    /** Detail 3: extra costs charged on the sale. */
    private static final class Cost extends BTable {
        Cost() {
            super(BDM.getDefault(), "salecost", "saleno, costno");
            createDataSet(new Column[] {
                new Column("saleno", "No. Penjualan", Variant.STRING),
                new Column("costno", "No.", Variant.SHORT),
                new Column("costdesc", "Keterangan", Variant.STRING),
                new Column("costamt", "Nominal", Variant.BIGDECIMAL)
            });
            dataset.open();
        }
    }

    /** Detail 4: serial numbers of the items sold, per line. */
    private static final class SerialNo extends BTable {
        SerialNo() {
            super(BDM.getDefault(), "saledsn", "saleno, saledno, serialno");
            createDataSet(new Column[] {
                new Column("saleno", "No. Penjualan", Variant.STRING),
                new Column("saledno", "No.", Variant.SHORT),
                new Column("serialno", "No. Seri", Variant.STRING)
            });
            dataset.open();
        }
    }
}
