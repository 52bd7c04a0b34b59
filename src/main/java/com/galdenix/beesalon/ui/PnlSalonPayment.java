/*
 * Payment entry of a salon sale, shared by DlgSalonPayment and DlgPOSSalonPayment: cash, debit
 * card and credit card (EDC machine, card type, card and validation numbers), voucher and a
 * customer down payment, with the amount paid and the change worked out as the user types.
 * doLoad reads the sale each time the dialog is shown; doApply checks the entry and writes it
 * into the sale: the payment totals of the master, the receipt rows of generateSaleCRcv, the card
 * type of the credit card row and a DP receipt row.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.beesalon.swing.forPos.JCboCCType;
import com.galdenix.beesalon.swing.forPos.JCboEdcSalon;
import com.galdenix.beesalon.swing.forPos.PikDPCust;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Holds the sale total and the down-payment state between doLoad and doApply. doLoad must
 * therefore run before doApply or dpChosen; until it does, total is zero and every amount counts
 * as change.
 */
public class PnlSalonPayment extends JPanel {

    /**
     * Receipt detail of SaleTrans (index 5).
     */
    private static final int SALECRCV = 5;
    /**
     * Shared amount formatter with dot grouping, comma decimals and at most two fraction digits,
     * so 1500000.5 shows as 1.500.000,5. DecimalFormat keeps state, which is why format locks on
     * it.
     */
    private static final DecimalFormat AMOUNT_FORMAT;

    static {
        // Only the grouping and decimal marks are overridden, so those two never depend on the
        // default locale, while the other symbols still come from it.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        AMOUNT_FORMAT = new DecimalFormat("#,##0.##", symbols);
    }

    /**
     * Sale total taken from the master in doLoad; showPaid, dpChosen and doApply all measure the
     * entered amounts against it.
     */
    private BigDecimal total = BigDecimal.ZERO;
    /**
     * Customer of the loaded sale, handed to the down-payment picker in doLoad.
     */
    private String custid;
    /**
     * The down payment the stored sale already uses, and how much of it; that much is available
     * again when the sale is paid anew.
     */
    private String loadedDPID;
    /**
     * Sum of every DP receipt row of the loaded sale, while loadedDPID keeps the trefno of the
     * last such row. Example: a dp balance of 200.000 plus 300.000 already used by this sale gives
     * 500.000 available in getDPAvailable.
     */
    private BigDecimal loadedDPAmt = BigDecimal.ZERO;

    /**
     * initComponents must run first, because initListener attaches to the fields it creates.
     */
    public PnlSalonPayment() {
        initComponents();
        initListener();
    }

    /**
     * Any edit to any of the five amount fields recomputes paid, change and shortfall. A new pick
     * in the down-payment picker runs dpChosen, whose setText calls then fire showPaid again
     * through the same listener.
     */
    private void initListener() {
        // One listener instance serves all five fields; insert, remove and attribute changes all
        // lead to the same recalculation.
        DocumentListener recalc = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                showPaid();
            }

            public void removeUpdate(DocumentEvent e) {
                showPaid();
            }

            public void changedUpdate(DocumentEvent e) {
                showPaid();
            }
        };
        txtCash.getDocument().addDocumentListener(recalc);
        txtDebit.getDocument().addDocumentListener(recalc);
        txtCredit.getDocument().addDocumentListener(recalc);
        txtVoucher.getDocument().addDocumentListener(recalc);
        txtDP.getDocument().addDocumentListener(recalc);
        // Only changes of the picker's keyValue property run dpChosen; the lambda ignores the
        // event itself and reads the key from the picker.
        pikDPCust1.addPropertyChangeListener("keyValue", evt -> dpChosen());
    }

    /**
     * Reads the sale: its total, its customer (for the down payments offered) and the payment it
     * already carries. What that payment leaves open (all of a new sale) is offered as cash.
     */
    public void doLoad(SaleTrans trans) {
        // amount() turns a null or non-BigDecimal column into zero, so a new sale with empty
        // totals loads as all zero.
        DataSet master = trans.getDataSetMaster();
        total = amount(master, "total");
        custid = master.getString("custid");

        // Both EDC pickers are the same class and are told apart here by the DC and CC codes, the
        // same codes the receipt rows carry in rcvtype.
        cboEdcDebit.setFilterType("DC");
        cboEdcCredit.setFilterType("CC");
        pikDPCust1.setCustID(custid);

        BigDecimal cash = amount(master, "totrcvamt");
        BigDecimal debit = amount(master, "totdebitamt");
        BigDecimal credit = amount(master, "totcreditamt");
        BigDecimal voucher = amount(master, "totvcramt");
        BigDecimal dp = amount(master, "totdpamt");
        BigDecimal paid = cash.add(debit).add(credit).add(voucher).add(dp);
        // Example: total 250.000 with stored cash 100.000 and debit 100.000 gives paid 200.000, so
        // cash is offered as 150.000. When paid already reaches or exceeds the total, the stored
        // amounts are shown unchanged.
        if (paid.compareTo(total) < 0) {
            // A stored sale whose lines grew is offered the rest in cash.
            cash = cash.add(total.subtract(paid));
        }
        // Clearing the pickers first means a sale with no DC, CC or DP row shows them empty rather
        // than keeping the previous sale's choice.
        cboEdcDebit.setKeyValue(null);
        cboEdcCredit.setKeyValue(null);
        cboCCType1.setKeyValue(null);
        pikDPCust1.setKeyValue(null);
        String debitEdc = null;
        String creditEdc = null;
        String ccType = null;
        String dpid = null;
        // Reset on each load, so a down payment used by an earlier sale is never counted as
        // available for this one.
        loadedDPID = null;
        loadedDPAmt = BigDecimal.ZERO;
        DataSet rcv = trans.getDataSetDetail(SALECRCV);
        // When several rows share a type, the last DC or CC row decides the EDC and card type
        // shown, while all DP amounts add up into loadedDPAmt.
        for (int i = 0; i < rcv.getRowCount(); i++) {
            // Reads by row index, without moving the dataset cursor.
            String type = (String) rcv.getObject(i, "rcvtype");
            if ("DC".equals(type)) {
                debitEdc = (String) rcv.getObject(i, "edcid");
            } else if ("CC".equals(type)) {
                creditEdc = (String) rcv.getObject(i, "edcid");
                ccType = (String) rcv.getObject(i, "cctype");
            } else if ("DP".equals(type)) {
                dpid = (String) rcv.getObject(i, "trefno");
                loadedDPID = dpid;
                Object amt = rcv.getObject(i, "rcvamt");
                // A DP row with a null rcvamt counts as zero.
                loadedDPAmt = loadedDPAmt.add(amt == null ? BigDecimal.ZERO : (BigDecimal) amt);
            }
        }
        cboEdcDebit.setKeyValue(debitEdc);
        cboEdcCredit.setKeyValue(creditEdc);
        cboCCType1.setKeyValue(ccType);
        pikDPCust1.setKeyValue(dpid);

        // The fields are filled only after the pickers are set, so any txtDP or txtCash written by
        // dpChosen during a picker change is replaced by the stored amounts.
        txtTotal.setText(format(total));
        txtCash.setText(format(cash));
        txtDebit.setText(format(debit));
        // text() gives an empty string for a null column, so the card number fields never show the
        // word null.
        txtDebitCardNo.setText(text(master, "dccardno"));
        txtCredit.setText(format(credit));
        txtCreditCardNo.setText(text(master, "cccardno"));
        txtCreditTRefNo.setText(text(master, "cctrefno"));
        txtVoucher.setText(format(voucher));
        txtDP.setText(format(dp));
        // Recomputes once more with every field and the new total in place.
        showPaid();
    }

    /**
     * Checks the entry against the sale and writes it in. Throws with a message for the user
     * when the entry is incomplete or too small; the sale is then left as it was.
     */
    public void doApply(SaleTrans trans) throws Exception {
        // All five amounts are read before any check, so a bad entry in any field stops here with
        // its caption in the message and the sale untouched. A blank field counts as zero.
        BigDecimal cash = parse(txtCash, "Tunai");
        BigDecimal debit = parse(txtDebit, "Kartu Debit");
        BigDecimal credit = parse(txtCredit, "Kartu Kredit");
        BigDecimal voucher = parse(txtVoucher, "Voucher");
        BigDecimal dp = parse(txtDP, "Uang Muka");
        String edcDebit = cboEdcDebit.getKeyValue();
        String edcCredit = cboEdcCredit.getKeyValue();
        String dpid = pikDPCust1.getKeyValue();

        if (cash.signum() < 0 || debit.signum() < 0 || credit.signum() < 0
                || voucher.signum() < 0 || dp.signum() < 0) {
            throw new Exception("Jumlah pembayaran tidak boleh negatif !");
        }
        // A machine is demanded only for a positive amount; a zero debit passes without one.
        if (debit.signum() > 0 && edcDebit == null) {
            throw new Exception("Pilih mesin EDC untuk kartu debit !");
        }
        if (credit.signum() > 0 && edcCredit == null) {
            throw new Exception("Pilih mesin EDC untuk kartu kredit !");
        }
        if (dp.signum() > 0) {
            if (dpid == null) {
                throw new Exception("Pilih uang muka yang dipakai !");
            }
            // Available means the dp balance plus what this sale already used from the same dp.
            // Example: a balance of 200.000 and 300.000 already used allows 500.000, and 500.001
            // is refused.
            if (dp.compareTo(getDPAvailable(dpid)) > 0) {
                throw new Exception("Uang muka yang dipakai melebihi sisa uang muka !");
            }
        }
        BigDecimal nonCash = debit.add(credit).add(voucher).add(dp);
        BigDecimal paid = cash.add(nonCash);
        // Example: total 250.000 and paid 240.000 give the message Pembayaran kurang 10.000 !.
        if (paid.compareTo(total) < 0) {
            throw new Exception("Pembayaran kurang " + format(total.subtract(paid)) + " !");
        }
        // Non-cash may reach but not pass the total, so any change comes out of cash. Example:
        // total 250.000 with debit 260.000 is refused, while cash 300.000 alone gives change
        // 50.000.
        if (nonCash.compareTo(total) > 0) {
            throw new Exception("Pembayaran non tunai melebihi total penjualan !");
        }
        // Never negative here, because of the shortfall check above.
        BigDecimal change = paid.subtract(total);

        // Every check that can throw with a user message comes before this point, so a refused
        // entry leaves the master and its receipt rows as they were.
        DataSet master = trans.getDataSetMaster();
        master.setBigDecimal("totrcvamt", cash);
        master.setBigDecimal("totdebitamt", debit);
        master.setBigDecimal("totcreditamt", credit);
        master.setBigDecimal("totvcramt", voucher);
        master.setBigDecimal("totdpamt", dp);
        // Card and validation numbers are kept on the master only while their card amount is
        // positive; otherwise the column is set to null.
        master.setString("dccardno", debit.signum() > 0 ? blankToNull(txtDebitCardNo) : null);
        master.setString("cccardno", credit.signum() > 0 ? blankToNull(txtCreditCardNo) : null);
        master.setString("cctrefno", credit.signum() > 0 ? blankToNull(txtCreditTRefNo) : null);

        // EDC ids are passed only for positive amounts, credit before debit, while the card
        // numbers go in as typed, whatever the amount.
        trans.generateSaleCRcv(credit.signum() > 0 ? edcCredit : null,
                debit.signum() > 0 ? edcDebit : null,
                blankToNull(txtDebitCardNo), blankToNull(txtCreditCardNo),
                blankToNull(txtCreditTRefNo), cash, debit, credit, voucher, change);

        // generateSaleCRcv takes no card type, so the chosen type is written into each CC row
        // after it has built the rows.
        DataSet rcv = trans.getDataSetDetail(SALECRCV);
        for (int i = 0; i < rcv.getRowCount(); i++) {
            // setString acts on the current row, so the cursor must move onto each row before its
            // rcvtype is tested.
            rcv.goToRow(i);
            if ("CC".equals(rcv.getString("rcvtype"))) {
                rcv.setString("cctype", cboCCType1.getKeyValue());
            }
        }
        if (dp.signum() > 0) {
            // A DataRow shaped like the receipt detail is filled first and then added as one new
            // row.
            DataRow dr = new DataRow(rcv);
            dr.setString("saleno", master.getString("saleno"));
            dr.setString("rcvtype", "DP");
            dr.setString("cashid", master.getString("cashid"));
            dr.setBigDecimal("rcvamt", dp);
            dr.setString("trefno", dpid);
            // The description is the paidno of the dp, or null when no dp row has that id.
            dr.setString("salecrcvdesc", getDPPaidNo(dpid));
            rcv.addRow(dr);
        }
        // Posts any edit still pending on the current row, such as the last cctype set above.
        rcv.post();
    }

    public BigDecimal getTotal() {
        return total;
    }

    /**
     * Offers the balance of a newly chosen down payment, up to what the cards and the voucher
     * leave unpaid; the cash shrinks by what the down payment covers.
     */
    private void dpChosen() {
        // With no down payment chosen, txtDP drops to zero and cash is left as it is.
        String dpid = pikDPCust1.getKeyValue();
        if (dpid == null) {
            txtDP.setText(format(BigDecimal.ZERO));
            return;
        }
        try {
            // Bad text in these fields counts as zero here, so a half-typed amount never stops the
            // offer.
            BigDecimal others = parseQuiet(txtDebit).add(parseQuiet(txtCredit))
                    .add(parseQuiet(txtVoucher));
            // Example: total 250.000 and debit 50.000 leave 200.000 open; a dp balance of 120.000
            // puts 120.000 in txtDP and 80.000 in cash. When the cards and voucher already exceed
            // the total, open is clamped to zero.
            BigDecimal open = total.subtract(others).max(BigDecimal.ZERO);
            BigDecimal use = getDPAvailable(dpid).min(open);
            txtDP.setText(format(use));
            txtCash.setText(format(open.subtract(use)));
        } catch (Exception ex) {
            txtDP.setText(format(BigDecimal.ZERO));
        }
    }

    /**
     * Example: total 250.000 and paid 300.000 show change 50.000 with a blank shortfall; paid
     * 240.000 shows change 0 and Kurang 10.000.
     */
    private void showPaid() {
        BigDecimal paid = parseQuiet(txtCash).add(parseQuiet(txtDebit)).add(parseQuiet(txtCredit))
                .add(parseQuiet(txtVoucher)).add(parseQuiet(txtDP));
        txtPaid.setText(format(paid));
        BigDecimal change = paid.subtract(total);
        txtChange.setText(format(change.max(BigDecimal.ZERO)));
        lblShort.setText(change.signum() < 0 ? "Kurang " + format(change.negate()) : " ");
    }

    /**
     * The amount already used by the loaded sale is added back only for the same dp id; any other
     * dp offers just its current balance.
     */
    private BigDecimal getDPAvailable(String dpid) throws Exception {
        BigDecimal bal = getDPBalance(dpid);
        return dpid.equals(loadedDPID) ? bal.add(loadedDPAmt) : bal;
    }

    /**
     * dpid must be numeric, or Long.parseLong throws NumberFormatException. A missing dp row
     * throws a message for the user, and a null balance reads as zero. The statement and result
     * set are closed, but the shared JDBC connection stays open.
     */
    private BigDecimal getDPBalance(String dpid) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT dpbal FROM dp WHERE dpid = ?")) {
            ps.setLong(1, Long.parseLong(dpid));
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new Exception("Uang muka " + dpid + " tidak ditemukan !");
                }
                BigDecimal bal = rs.getBigDecimal(1);
                return bal == null ? BigDecimal.ZERO : bal;
            }
        }
    }

    /**
     * Returns the paidno of the dp, or null when no row has that id.
     */
    private String getDPPaidNo(String dpid) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT paidno FROM dp WHERE dpid = ?")) {
            ps.setLong(1, Long.parseLong(dpid));
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /**
     * Null or any non-BigDecimal value reads as zero.
     */
    private static BigDecimal amount(DataSet ds, String column) {
        Object value = ds.getObject(column);
        return value instanceof BigDecimal ? (BigDecimal) value : BigDecimal.ZERO;
    }

    private static String text(DataSet ds, String column) {
        Object value = ds.getObject(column);
        return value == null ? "" : value.toString();
    }

    /**
     * Whitespace-only text becomes null, so the master columns and generateSaleCRcv get null
     * rather than blanks.
     */
    private static String blankToNull(JTextField field) {
        String text = field.getText().trim();
        return text.isEmpty() ? null : text;
    }

    /**
     * The lock is needed because AMOUNT_FORMAT is shared by every caller.
     */
    static String format(BigDecimal value) {
        synchronized (AMOUNT_FORMAT) {
            return AMOUNT_FORMAT.format(value);
        }
    }

    /**
     * Reads an amount typed as 150000, 150.000 or 150.000,50; blank is zero.
     */
    static BigDecimal parseAmount(String text) {
        // Spaces anywhere in the text are removed, so 150 000 reads as 150000.
        String t = text.trim().replace(" ", "");
        if (t.isEmpty()) {
            return BigDecimal.ZERO;
        }
        // With a comma present, dots are taken as grouping: 150.000,50 becomes 150000.50 and 1,5
        // becomes 1.5.
        if (t.indexOf(',') >= 0) {
            t = t.replace(".", "").replace(',', '.');
        } else if (t.matches("-?\\d{1,3}(\\.\\d{3})+")) {
            t = t.replace(".", "");
        }
        // Any other text, such as 12a, makes BigDecimal throw NumberFormatException.
        return new BigDecimal(t);
    }

    /**
     * Turns a NumberFormatException into a user message naming the field and quoting its text.
     */
    private static BigDecimal parse(JTextField field, String caption) throws Exception {
        try {
            return parseAmount(field.getText());
        } catch (NumberFormatException ex) {
            throw new Exception("Jumlah " + caption + " tidak valid: " + field.getText());
        }
    }

    /**
     * Used for live display, where bad text counts as zero instead of throwing.
     */
    private static BigDecimal parseQuiet(JTextField field) {
        try {
            return parseAmount(field.getText());
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        txtTotal = new JTextField();
        jLabel2 = new JLabel();
        txtCash = new JTextField();
        jLabel3 = new JLabel();
        cboEdcDebit = new JCboEdcSalon();
        jLabel4 = new JLabel();
        txtDebitCardNo = new JTextField();
        txtDebit = new JTextField();
        jLabel5 = new JLabel();
        cboEdcCredit = new JCboEdcSalon();
        cboCCType1 = new JCboCCType();
        jLabel6 = new JLabel();
        txtCreditCardNo = new JTextField();
        jLabel7 = new JLabel();
        txtCreditTRefNo = new JTextField();
        txtCredit = new JTextField();
        jLabel8 = new JLabel();
        txtVoucher = new JTextField();
        jLabel9 = new JLabel();
        pikDPCust1 = new PikDPCust();
        txtDP = new JTextField();
        jLabel10 = new JLabel();
        txtPaid = new JTextField();
        jLabel11 = new JLabel();
        txtChange = new JTextField();
        lblShort = new JLabel();

        setBorder(BorderFactory.createEtchedBorder());
        setOpaque(false);

        txtTotal.setName("txtTotal");
        txtCash.setName("txtCash");
        cboEdcDebit.setName("cboEdcDebit");
        txtDebitCardNo.setName("txtDebitCardNo");
        txtDebit.setName("txtDebit");
        cboEdcCredit.setName("cboEdcCredit");
        cboCCType1.setName("cboCCType1");
        txtCreditCardNo.setName("txtCreditCardNo");
        txtCreditTRefNo.setName("txtCreditTRefNo");
        txtCredit.setName("txtCredit");
        txtVoucher.setName("txtVoucher");
        pikDPCust1.setName("pikDPCust1");
        txtDP.setName("txtDP");
        txtPaid.setName("txtPaid");
        txtChange.setName("txtChange");

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Total Penjualan:");
        // Total, paid and change are read-only; only this class writes them.
        txtTotal.setEditable(false);
        txtTotal.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        txtTotal.setHorizontalAlignment(JTextField.RIGHT);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Tunai:");
        txtCash.setHorizontalAlignment(JTextField.RIGHT);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Kartu Debit:");
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("No. Kartu:");
        txtDebit.setHorizontalAlignment(JTextField.RIGHT);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Kartu Kredit:");
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("No. Kartu:");
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("No. Validasi:");
        txtCredit.setHorizontalAlignment(JTextField.RIGHT);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Voucher:");
        txtVoucher.setHorizontalAlignment(JTextField.RIGHT);

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Uang Muka:");
        pikDPCust1.setOpaque(false);
        txtDP.setHorizontalAlignment(JTextField.RIGHT);

        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Total Bayar:");
        txtPaid.setEditable(false);
        txtPaid.setHorizontalAlignment(JTextField.RIGHT);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Kembali:");
        txtChange.setEditable(false);
        txtChange.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        txtChange.setHorizontalAlignment(JTextField.RIGHT);

        lblShort.setForeground(new java.awt.Color(204, 0, 0));
        lblShort.setText(" ");

        // Labels sit in a 120-wide, right-aligned first column and the inputs in a second column;
        // the card and down-payment rows put their picker beside the amount.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtTotal, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .add(txtCash, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(cboEdcDebit, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtDebit, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                    .add(txtDebitCardNo, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(cboEdcCredit, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cboCCType1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtCredit, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(txtCreditCardNo, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel7)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtCreditTRefNo, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                    .add(txtVoucher, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(pikDPCust1, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtDP, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                    .add(txtPaid, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(txtChange, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(lblShort)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows align on the baseline, except the down-payment row, which is centred.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txtTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txtCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(cboEdcDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txtDebitCardNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(cboEdcCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cboCCType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(txtCreditCardNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(txtCreditTRefNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(txtVoucher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel9)
                    .add(pikDPCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtDP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtPaid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(txtChange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblShort))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCboCCType cboCCType1;
    private JCboEdcSalon cboEdcCredit;
    /**
     * Debit EDC picker; doApply requires its key whenever the debit amount is positive.
     */
    private JCboEdcSalon cboEdcDebit;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel lblShort;
    /**
     * Down-payment picker; its key is the dp id that becomes trefno of the DP row and is parsed as
     * a long in the lookups.
     */
    private PikDPCust pikDPCust1;
    /**
     * Cash field; doLoad and dpChosen both overwrite it with the amount left open.
     */
    private JTextField txtCash;
    private JTextField txtChange;
    private JTextField txtCredit;
    private JTextField txtCreditCardNo;
    private JTextField txtCreditTRefNo;
    /**
     * Down-payment amount; doApply checks it against getDPAvailable.
     */
    private JTextField txtDP;
    private JTextField txtDebit;
    private JTextField txtDebitCardNo;
    private JTextField txtPaid;
    private JTextField txtTotal;
    private JTextField txtVoucher;
    // End of variables declaration//GEN-END:variables
}
