/*
 * Swing internal frame that lets the user pick a date period and a customer and turns those
 * choices into a Jasper customer sales history report. The constructor builds the widgets, sets
 * the title and configures the period picker. The Preview and Print buttons delegate to the
 * inherited viewReport and printReport. The prepareReport override builds the SQL from the
 * pickers, loads and compiles the main design and two subreport designs from the plugins folder,
 * and fills the inherited jasperPrint field over the application's JDBC connection.
 */
package com.galdenix.beesalon.ui.report;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.beesalon.ui.abstraction.RptHistorySalonForm;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;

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
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;

/**
 * Report form that also serves as its own RptHistorySalonForm component, since getFormComponent
 * hands back this frame.
 */
public class FrmRptHistorySalon extends BReportFrame implements RptHistorySalonForm {

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * Period picker read twice in prepareReport: once as a saledate filter in the WHERE clause and
     * once as the STARTDATE and ENDDATE report parameters.
     */
    private JBPeriode jBPeriode1;
    private JBStatusbar jBStatusbar1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormBackgroundPanel jFormBackgroundPanel2;
    private JFormLabel jFormLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * Customer picker whose selection becomes a filter on s.custid in prepareReport.
     */
    private PikCust pikCust1;
    private PikItem pikItem1;
    private PikSrepSalon pikSrepSalon1;

    /**
     * Creates new form FrmRptHistorySalon
     */
    public FrmRptHistorySalon() {
        // initComponents must run first because initPeriode configures jBPeriode1, which is null
        // until initComponents creates it.
        initComponents();
        initLang();
        initPeriode();
    }

    private void initPeriode() {
        // UIMgr.setPeriode applies the period defaults to the picker; the argument 1 is passed
        // through unchanged.
        UIMgr.setPeriode(jBPeriode1, 1);
        // Turns the period check on and shows its toggle, so the user can choose whether the
        // period takes part in the filter.
        jBPeriode1.setPeriodCheck(true);
        jBPeriode1.setShowUsePeriodCheck(true);
    }

    private void initLang() {
        // The title is a fixed string, while the labels and border title come from NbBundle keys.
        this.setTitle("Laporan History Customer | Salon");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // GUI-builder code; every label text is looked up in the class's NbBundle by key, so
        // changing text means editing the bundle, not this method.
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jFormBackgroundPanel2 = new JFormBackgroundPanel();
        jLabel4 = new JLabel();
        pikCust1 = new PikCust();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        pikItem1 = new PikItem();
        jBPeriode1 = new JBPeriode();
        jLabel3 = new JLabel();
        pikSrepSalon1 = new PikSrepSalon();
        jFormLabel1 = new JFormLabel();
        jBStatusbar1 = new JBStatusbar();
        btnPrint1 = new BtnPrint();
        btnPreview1 = new BtnPreview();

        // Only closing and iconifying are enabled here; other frame options keep the inherited
        // defaults.
        setClosable(true);
        setIconifiable(true);

        // The inner panel gets a white line border with a bold 11-point title taken from the
        // bundle.
        jFormBackgroundPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmRptHistorySalon.class, "FrmRptHistorySalon.jFormBackgroundPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11))); // NOI18N

        jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(NbBundle.getMessage(FrmRptHistorySalon.class, "FrmRptHistorySalon.jLabel4.text")); // NOI18N

        pikCust1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(NbBundle.getMessage(FrmRptHistorySalon.class, "FrmRptHistorySalon.jLabel5.text")); // NOI18N

        jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(NbBundle.getMessage(FrmRptHistorySalon.class, "FrmRptHistorySalon.jLabel6.text")); // NOI18N

        pikItem1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(NbBundle.getMessage(FrmRptHistorySalon.class, "FrmRptHistorySalon.jLabel3.text")); // NOI18N

        pikSrepSalon1.setOpaque(false);

        // Two columns: labels 67 px wide and right-aligned, a 4 px gap, then the pickers. With
        // PREFERRED_SIZE as minimum and maximum, each label is fixed at exactly 67. The pickers
        // share a non-resizable parallel group (false), so all three stretch to the widest, which
        // starts at pikCust1's preferred 254 px.
        GroupLayout jFormBackgroundPanel2Layout = new GroupLayout(jFormBackgroundPanel2);
        jFormBackgroundPanel2.setLayout(jFormBackgroundPanel2Layout);
        jFormBackgroundPanel2Layout.setHorizontalGroup(
            jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel2Layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jFormBackgroundPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jFormBackgroundPanel2Layout.createSequentialGroup()
                        .addGroup(jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                        .addGap(4, 4, 4)
                        .addGroup(jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                            .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikSrepSalon1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap(20, Short.MAX_VALUE))
        );
        // Rows run top to bottom: period, customer, sales rep, item. The bottom container gap is
        // at least 50 px and may grow.
        jFormBackgroundPanel2Layout.setVerticalGroup(
            jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikSrepSalon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(50, Short.MAX_VALUE))
        );

        // Outer panel only wraps the titled panel with standard container gaps on all sides.
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jFormLabel1.setText(NbBundle.getMessage(FrmRptHistorySalon.class, "FrmRptHistorySalon.jFormLabel1.text")); // NOI18N

        // Both button listeners only forward to the private handlers below, which call the
        // inherited report actions.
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

        // The status bar spans the full width. A 0-to-MAX gap before Preview pushes the two
        // buttons (112 and 113 px wide) to the right edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The stretchable gap after the filter panel keeps the buttons and status bar at the
        // bottom when the frame grows taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame to the preferred sizes worked out above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        // viewReport and printReport come from BReportFrame; this form supplies only the report
        // content through prepareReport.
        viewReport();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        printReport();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    @Override
    protected void prepareReport() throws Exception {
        try {
            // filter collects conditions from the JBSQL helpers; setWHERE later attaches them to
            // sql.
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // fbpname(custid) is a database function call that yields bpname for each customer.
            // The LEFT JOIN keeps sales with no matching crc row, which then show a null
            // crcsymbol.
            sql.append("select custid, fbpname(custid) as bpname, s.saleno, saledate, "
                    + " freight,total,s.subtotal as subtot ,s.taxamt,s.discamt, crcsymbol, salenote "
                    + " FROM  sale s "
                    + "  LEFT JOIN crc ON crc.crcid= s.crcid");

            // Draft sales and the customer id CASH are always excluded, whatever the pickers hold.
            JBSQL.ANDFilter(filter, " isdraft = false ");
            JBSQL.ANDFilter(filter, " custid <> 'CASH'");
            // The period and customer conditions are added by JBSQL from the current state of the
            // pickers.
            JBSQL.ANDFilterPeriode(filter, "s.saledate", jBPeriode1);
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
            JBSQL.setWHERE(sql, filter);
            // Ordering by custid first keeps each customer's sales together, with saleno and
            // saledate ordering rows inside that customer.
            JBSQL.setORDERBY(sql, "custid,saleno,saledate");

            // The built SQL replaces whatever query the JRXML file defines, so the design's fields
            // must match the selected column names, such as subtot and crcsymbol.
            sqlqueryku.setText(sql.toString());

            jasperDesign = new JasperDesign();
            // The main design is read from the plugins path on every run, so edits to the JRXML
            // file take effect without rebuilding this class.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/ReportSalon/RptHistoryCustomer.jrxml");
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport;
            // Compilation happens per call; a malformed JRXML surfaces here as an exception passed
            // to the caller.
            jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn;
            // The fill uses this connection both for the main query and for any subreport queries
            // that receive it.
            conn = BDM.getDefault().getDatabase().getJdbcConnection();

            // Path subreport
            JasperDesign subDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/ReportSalon/HistorySub.jrxml");
            JasperReport subreport = JasperCompileManager.compileReport(subDesign);
            JasperDesign subDesign1 = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/ReportSalon/HistorySubWo.jrxml");
            JasperReport subreport1 = JasperCompileManager.compileReport(subDesign1);

            HashMap parameterMap = new HashMap();
            // The parameter keys must match the names declared in RptHistoryCustomer.jrxml; IMAGE
            // is passed as the path string of the image manager's file.
            parameterMap.put("IMAGE", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("sub", subreport);
            parameterMap.put("subwo", subreport1);

            // fillReport runs the query and yields the JasperPrint that the inherited view and
            // print actions use.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Exceptions are rethrown unchanged to the caller of prepareReport.
            throw ex;
        }
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
}
