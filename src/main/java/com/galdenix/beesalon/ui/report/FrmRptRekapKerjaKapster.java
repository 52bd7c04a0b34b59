/*
 * Report window for a salon report built from sale work-order lines (saledwo): the user picks a
 * date period, a value in the srepid picker and a branch, and prepareReport turns those choices
 * into SQL. The query totals the sales and returns for each srepid and item within each currency.
 * It then loads a JRXML template from the plugins folder, swaps in that query, compiles the
 * template and fills it over the application's JDBC connection. The result is stored in the
 * jasperDesign and jasperPrint fields inherited from BReportFrame. The Preview and Print buttons
 * only delegate to the inherited viewReport and printReport.
 */
package com.galdenix.beesalon.ui.report;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.beesalon.ui.abstraction.RptRekapKerjaKapsterForm;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;

/**
 * Implements RptRekapKerjaKapsterForm by handing itself out as the internal frame, and fills the
 * report state it inherits from BReportFrame.
 */
public class FrmRptRekapKerjaKapster extends BReportFrame implements
        RptRekapKerjaKapsterForm {
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * Period selector that feeds both the sale.saledate filter and the STARTDATE and ENDDATE
     * report parameters, so the SQL and the report header read the same dates.
     */
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbar jBStatusbar1;
    /**
     * Branch combo whose selection is added to the query as a sale.branchid filter.
     */
    private JCboBranch jCboBranch1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JdbLabel jdbLabel2;
    /**
     * Picker whose selection is added to the query as a saledwo.srepid filter.
     */
    private PikSrepSalon pikSrepSalon1;

    /**
     * initComponents must run first: initPeriode dereferences jBOSPeriode1, which is still null
     * before then.
     */
    public FrmRptRekapKerjaKapster() {
        initComponents();
        initPeriode();
        initLang();
    }

    private void initPeriode() {
        // Presets the period selector through the shared UIMgr helper; the meaning of the argument
        // lies in UIMgr.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Turns on the period check and shows its check box on the same component that
        // prepareReport later passes to ANDFilterPeriode.
        jBOSPeriode1.setPeriodCheck(true);
        jBOSPeriode1.setShowUsePeriodCheck(true);
    }

    private void initLang() {
        // The title is a fixed string, unlike the labels in initComponents, which come from the
        // resource bundle.
        setTitle("Laporan Rekap Kerja Kapster | Salon");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any property or layout call below touches them.
        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jdbLabel2 = new JdbLabel();
        pikSrepSalon1 = new PikSrepSalon();
        btnPrint1 = new BtnPrint();
        btnPreview1 = new BtnPreview();
        jBStatusbar1 = new JBStatusbar();

        setClosable(true);
        setIconifiable(true);

        // Texts come from the NbBundle properties, keyed by class and field name, so renaming a
        // field needs the matching key renamed too.
        jFormLabel1.setText(org.openide.util.NbBundle.getMessage(FrmRptRekapKerjaKapster.class, "FrmRptRekapKerjaKapster.jFormLabel1.text")); // NOI18N

        // The filter panel gets a titled white line border and is made non-opaque, so the
        // background panel's painting shows through.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), org.openide.util.NbBundle.getMessage(FrmRptRekapKerjaKapster.class, "FrmRptRekapKerjaKapster.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(org.openide.util.NbBundle.getMessage(FrmRptRekapKerjaKapster.class, "FrmRptRekapKerjaKapster.jLabel3.text")); // NOI18N

        jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(org.openide.util.NbBundle.getMessage(FrmRptRekapKerjaKapster.class, "FrmRptRekapKerjaKapster.jLabel5.text")); // NOI18N

        jdbLabel2.setText(org.openide.util.NbBundle.getMessage(FrmRptRekapKerjaKapster.class, "FrmRptRekapKerjaKapster.jdbLabel2.text")); // NOI18N
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N

        // Made non-opaque for the same reason as jPanel1, so it does not paint over the
        // background.
        pikSrepSalon1.setOpaque(false);

        // Two columns: right-aligned labels 67 px wide, then controls that stretch with the frame,
        // except the branch combo, which is fixed at 127 px.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikSrepSalon1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21))
        );
        // Three rows, in order period, picker and branch, each beside its label; extra height goes
        // to the gap below the last row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikSrepSalon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 21, Short.MAX_VALUE))
        );

        // The background panel only wraps jPanel1 with standard container gaps and lets it stretch
        // horizontally.
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Both listeners just forward to the handler methods further down.
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        // Top to bottom: heading label, filter area, a right-aligned row of two 114 px buttons,
        // then a status bar spanning the full width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addComponent(jBStatusbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to its components' preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Preview goes through the inherited viewReport.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnPreview1ActionPerformed
        viewReport();
    }// GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Print goes through the inherited printReport.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnPrint1ActionPerformed
        printReport();
    }// GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Builds the SQL from the current filter controls, puts it into the loaded template, then
     * compiles and fills the report. Any failure reaches the caller unchanged.
     */
    @SuppressWarnings("unchecked")
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            // The template has to sit under the plugins path in ReportSalon; if it is missing,
            // JRXmlLoader throws.
            String PathReport = FileInfo.getInstance().getPluginsPath()
                    + "/ReportSalon/RptRkpKerjaKapster.jrxml";
            jasperDesign = JRXmlLoader.load(PathReport);
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Each aggregate is wrapped in a CASE that yields 0 instead of null. For example, a
            // sale line with no matching return row gets total_retur 0 and jum_retur 0 rather than
            // nulls.
            sql.append("SELECT saledwo.srepid,fsrepname(saledwo.srepid) as srepname,saledwo.itemid,fitemdesc(saledwo.itemid) as itemdesc, ");
            sql.append("Case WHEN (sum(saledwo.woitemtotal)) is null THEN 0 ELSE sum(saledwo.woitemtotal) END as total_sale,");
            sql.append("Case WHEN (sum(r.subtotal)) is null THEN 0 ELSE sum(r.subtotal) END as total_retur, ");
            sql.append("Case WHEN (sum(saledwo.qty)) is null THEN 0 ELSE sum(saledwo.qty) END as jum_sale, ");
            // Return quantity is multiplied by r.conv, while sale quantity is summed as stored. A
            // return row with qty 2 and conv 12 adds 24 to jum_retur.
            sql.append("Case WHEN (sum(r.qty)) is null THEN 0 ELSE sum(r.qty) END  as jum_retur, ");
            sql.append("crc.crcsymbol,crc.crcname,sale.crcid ");
            sql.append("FROM saledwo LEFT JOIN sale ON sale.saleno=saledwo.saleno ");
            // Return lines attach only to the exact sale line they share saleno, itemid and
            // saledno with, summed per sale line first so that a line returned in several return
            // documents still counts its work once.
            sql.append("LEFT JOIN (SELECT r.saleno, r.saledno, r.itemid, sum(r.subtotal) as subtotal, sum(r.qty*r.conv) as qty FROM sretd r ");
            sql.append("LEFT JOIN sret ON r.sretno = sret.sretno GROUP BY r.saleno, r.saledno, r.itemid) r ");
            sql.append("ON sale.saleno = r.saleno AND saledwo.itemid = r.itemid AND r.saledno = saledwo.saledno ");
            sql.append("LEFT JOIN crc on sale.crcid=crc.crcid ");
            // These conditions test sale columns, so saledwo rows without a matching sale drop
            // out. Draft sales and lines with a null or empty srepid are excluded as well.
            JBSQL.ANDFilter(filter,
                    " sale.isdraft = false and saledwo.srepid is not null and saledwo.srepid<>''");
            // Filters from the period selector, the picker and the branch combo are each ANDed
            // onto the fixed conditions.
            JBSQL.ANDFilterPeriode(filter, "sale.saledate", jBOSPeriode1);
            JBSQL.ANDFilterPicker(filter, "saledwo.srepid", pikSrepSalon1);
            JBSQL.ANDFilterCombo(filter, "sale.branchid", jCboBranch1);
            // The clauses are attached in statement order: WHERE, then GROUP BY, then ORDER BY.
            JBSQL.setWHERE(sql, filter);
            // Every selected non-aggregate column is listed, with the function calls repeated word
            // for word so they match the SELECT expressions.
            JBSQL.setGROUPBY(sql,
                    "sale.crcid,saledwo.srepid,fsrepname(saledwo.srepid),saledwo.itemid,fitemdesc(saledwo.itemid),crc.crcsymbol,crc.crcname");
            // Sorting by currency first keeps each currency's rows together, then sorts by srepid
            // and item within it.
            JBSQL.setORDERBY(sql, "sale.crcid,saledwo.srepid,saledwo.itemid");
            // The built query replaces whatever query the JRXML file contains.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The template is loaded and compiled again on every call, so changes to the JRXML
            // file show up without a restart.
            JasperReport jasperReport = JasperCompileManager
                    .compileReport(jasperDesign);
            // Uses the application's default database connection; it is not closed here.
            Connection conn = BDM.getDefault().getDatabase()
                    .getJdbcConnection();
            // The keys must match the parameter names declared in the template; the logo path is
            // passed as a String.
            HashMap parameterMap = new HashMap();
            parameterMap.put("IMAGE", imageMgr.getInstance().getFile()
                    .toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            // Stores the filled report in the inherited jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows as is, so the caller sees the original exception.
            throw ex;
        }
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
}
