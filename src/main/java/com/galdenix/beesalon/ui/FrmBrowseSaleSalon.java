/*
 * Lists the sales of a period, optionally of one customer and of one sale type ("false" normal
 * sales, "true" prepaid sales, none for both), newest last. Tampilkan reloads the list; Buka, a
 * double click or Enter opens the chosen sale in the sales form of SalesFormFactory, which with
 * the module registered is FrmSaleSalon.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beesalon.swing.forPrepaid.JCboIsPrepaid;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBrowseSaleSalon extends JInternalFrame implements BrowseSalesForm {

    /**
     * Used only by doRefresh, which hands it to the error dialog when the list cannot be loaded.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBrowseSaleSalon.class);

    /**
     * "false", "true" or null for all sales.
     */
    private String saleType;
    /**
     * In-memory rows behind the table: its columns come from initDataSet, and each successful
     * doRefresh replaces all of its rows. It is created with the object, so it already exists when
     * initComponents binds the table to it.
     */
    private TableDataSet dsSale = new TableDataSet();

    public FrmBrowseSaleSalon() {
        // A null sale type means both normal and prepaid sales are listed.
        this(null);
    }

    /**
     * The order matters: initDataSet gives dsSale its columns before initComponents binds the
     * table to it. initForm needs the combo that initComponents creates. doRefresh then reads the
     * period and customer pickers, so the first list uses their starting values; if the period has
     * no start or end date, the frame opens empty with an error dialog.
     */
    public FrmBrowseSaleSalon(String saleType) {
        this.saleType = saleType;
        initDataSet();
        initComponents();
        initForm();
        doRefresh();
    }

    private void initDataSet() {
        // The six columns are declared in the same order as the SELECT in doRefresh, because each
        // row is built there as a positional Object[]. Reordering one side without the other puts
        // values under the wrong headings.
        Column total = new Column("total", "Total", Variant.BIGDECIMAL);
        total.setWidth(12);
        Column status = new Column("status", "Status", Variant.STRING);
        status.setWidth(8);
        dsSale.setColumns(new Column[] {
            width(new Column("saleno", "No. Penjualan", Variant.STRING), 12),
            width(new Column("saledate", "Tanggal", Variant.DATE), 10),
            width(new Column("custid", "Kode Pelanggan", Variant.STRING), 10),
            width(new Column("bpname", "Pelanggan", Variant.STRING), 25),
            total,
            status
        });
        // Starts the dataset with no rows, so the table shows an empty list until doRefresh fills
        // it.
        dsSale.loadRows(new ArrayList<Object[]>());
        // Every column is read-only, so the list can only be browsed; a sale is changed only in
        // the sales form that doOpen opens.
        for (Column c : dsSale.getColumns()) {
            c.setEditable(false);
        }
    }

    /**
     * Sets the width and returns the same column, so a column can be built and sized inline inside
     * the array above.
     */
    private static Column width(Column column, int width) {
        column.setWidth(width);
        return column;
    }

    private void initForm() {
        // Only "true" gives the prepaid title; null, "false" or any other value gives the plain
        // one. The title is set only here, so it does not follow later changes in the combo.
        setTitle(saleType == null ? "Daftar Penjualan | Salon"
                : "true".equals(saleType) ? "Daftar Penjualan PrePaid | Salon"
                : "Daftar Penjualan | Salon");
        // The combo starts on the type passed to the constructor.
        jCboIsPrepaid1.setKeyValue(saleType);
        // Picking a type only stores it in saleType. The list is not reloaded until doRefresh runs
        // again, for example through Tampilkan.
        jCboIsPrepaid1.addActionListener(evt -> saleType = jCboIsPrepaid1.getKeyValue());
    }

    /**
     * Returns this frame itself, for callers that see it only as a BrowseSalesForm.
     */
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * The listed sales: saleno, saledate, custid, bpname, total and status ("Draft" for a draft,
     * else empty). A voided sale is gone from the sale table, so it is not listed.
     */
    public DataSet getDataSet() {
        return dsSale;
    }

    /**
     * Gives callers the period picker that doRefresh reads its start and end dates from.
     */
    public JBPeriode getPeriode() {
        return jBPeriode1;
    }

    /**
     * Reloads the list with the period, customer and sale type chosen.
     */
    public void doRefresh() {
        // The CASE fills the status column with 'Draft' or an empty string. The LEFT JOIN keeps a
        // sale whose custid has no bp row; its bpname is then null.
        StringBuilder sql = new StringBuilder(
                "SELECT s.saleno, s.saledate, s.custid, bp.bpname, s.total, "
                + "CASE WHEN s.isdraft THEN 'Draft' ELSE '' END "
                + "FROM sale s LEFT JOIN bp ON bp.bpid = s.custid WHERE s.saledate BETWEEN ? AND ?");
        // Values are added in the same order as their placeholders appear in the SQL, because they
        // are bound by position below.
        List<Object> params = new ArrayList<Object>();
        java.util.Date start = jBPeriode1.getStartDate();
        java.util.Date end = jBPeriode1.getEndDate();
        // Checked before any query runs; on return, the rows and the count label keep their
        // previous contents.
        if (start == null || end == null) {
            UIMgr.showErrorDialog("Periode tidak valid.");
            return;
        }
        // The dates are bound as java.sql.Date. BETWEEN includes both ends, so a sale dated on the
        // end day is listed.
        params.add(new java.sql.Date(start.getTime()));
        params.add(new java.sql.Date(end.getTime()));
        // When no customer is picked (null), no customer filter is added and every customer's
        // sales are listed.
        String custid = pikCust1.getKeyValue();
        if (custid != null) {
            sql.append(" AND s.custid = ?");
            params.add(custid);
        }
        // Boolean.valueOf gives TRUE only for "true" in any letter case; "false" or any other
        // non-null text gives FALSE, which lists the normal sales.
        if (saleType != null) {
            sql.append(" AND s.isprepaid = ?");
            params.add(Boolean.valueOf(saleType));
        }
        // Ordered by date and then by sale number, so within one day the rows follow the number
        // order.
        sql.append(" ORDER BY s.saledate, s.saleno");
        // Try-with-resources closes the statement and result set. The connection comes from BDM's
        // default database and is not closed here.
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement(sql.toString())) {
            // JDBC parameter indexes start at 1, hence i + 1.
            for (int i = 0; i < params.size(); i++) {
                ps.setObject(i + 1, params.get(i));
            }
            // All rows are collected before dsSale is touched, so a failing query leaves the old
            // list on screen.
            List<Object[]> rows = new ArrayList<Object[]>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rows.add(new Object[] {rs.getString(1), rs.getDate(2), rs.getString(3),
                        rs.getString(4), rs.getBigDecimal(5), rs.getString(6)});
                }
            }
            // The count matches the loaded rows; for example, three rows show "3 penjualan".
            dsSale.loadRows(rows);
            lblCount.setText(rows.size() + " penjualan");
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Daftar penjualan gagal dimuat.", ex, this, logger);
        }
    }

    /**
     * Opens the current sale of the list in the sales form.
     */
    public void doOpen() {
        // With an empty list there is no current row to open, so nothing happens.
        if (dsSale.getRowCount() == 0) {
            return;
        }
        // Reads the current row of dsSale, which the bound table moves as the user selects a row.
        String saleno = dsSale.getString("saleno");
        // Each call creates a new form, so opening the same sale twice gives two frames.
        SalesForm form = SalesFormFactory.getDefault().createSalesForm();
        // The form is put into the main frame before doEdit loads the sale.
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
        form.doEdit(saleno);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBPeriode1 = new JBPeriode();
        jLabel2 = new JLabel();
        pikCust1 = new PikCust();
        jLabel3 = new JLabel();
        jCboIsPrepaid1 = new JCboIsPrepaid();
        btnRefresh = new JButton();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        lblCount = new JLabel();
        btnOpen = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jFormLabel1.setText("DAFTAR PENJUALAN");

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Pelanggan:");

        pikCust1.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Tipe:");

        btnRefresh.setText("Tampilkan");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jCboIsPrepaid1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(btnRefresh)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel1)
                    .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel2)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jCboIsPrepaid1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnRefresh))
                .addContainerGap())
        );

        // Binding needs dsSale's columns, which is why initDataSet runs before initComponents.
        jBdbTable1.setDataSet(dsSale);
        jBdbTable1.setEditable(false);
        // Single clicks only select a row; a double click opens it through doOpen.
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        // The table scrolls inside jScrollPane1.
        jScrollPane1.setViewportView(jBdbTable1);

        // Holds a space until doRefresh writes the count.
        lblCount.setText(" ");

        btnOpen.setText("Buka");
        btnOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOpenActionPerformed(evt);
            }
        });

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                    .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(lblCount)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnOpen, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblCount)
                    .add(btnOpen))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        doRefresh();
    }//GEN-LAST:event_btnRefreshActionPerformed

    private void btnOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOpenActionPerformed
        doOpen();
    }//GEN-LAST:event_btnOpenActionPerformed

    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // A click count of exactly 2 opens the sale, so a single click never does.
        if (evt.getClickCount() == 2) {
            doOpen();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            // Consuming the event keeps the table's own Enter handling, which moves the selection
            // down a row, from acting on this key press.
            evt.consume();
            doOpen();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnOpen;
    private JButton btnRefresh;
    /**
     * The source of the start and end dates for the BETWEEN filter.
     */
    private JBPeriode jBPeriode1;
    private JBdbTable jBdbTable1;
    /**
     * Its key value is copied into saleType whenever its action fires.
     */
    private JCboIsPrepaid jCboIsPrepaid1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel lblCount;
    /**
     * An empty pick (null key) leaves the customer filter off.
     */
    private PikCust pikCust1;
    // End of variables declaration//GEN-END:variables
}
