/*
 * Shows the appointments of a month as a calendar board: one JBCalendarPnlButtonApp cell per
 * day, today's cell marked, and on every day that has appointments their start times and
 * customers, written through the cell's HTMLGeneratorApp. Clicking a day loads that day's
 * appointments into PnlApp and the list above it; the cells' popup "Buat Appointment" opens the
 * make-appointment form. The buttons move to the month before or after, back to today, or read
 * the month again after appointments were made.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.beesalon.bl.Appoint;
import com.galdenix.beesalon.swing.CalendarListenerApp;
import com.galdenix.beesalon.swing.JBCalendarPnlButtonApp;
import com.galdenix.beesalon.swing.PnlApp;
import com.galdenix.beesalon.swing.PnlButtonListenerApp;
import com.galdenix.beesalon.ui.abstraction.AppointmentForm;
import com.galdenix.beesalon.ui.abstraction.MakeAppointmentForm;
import com.galdenix.beesalon.ui.formfactory.MakeAppointmentFormFactory;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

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

/**
 * The board listens to its own day cells: CalendarListenerApp tells it which day was clicked and
 * PnlButtonListenerApp loads that day.
 */
public class FrmAppointment extends javax.swing.JInternalFrame
        implements AppointmentForm, CalendarListenerApp, PnlButtonListenerApp {

    private static Logger logger = LoggerFactory.getLogger(FrmAppointment.class);
    private static final String OBJID = "881000";
    private static final String[] DAYS = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};
    private static final String[] MONTHS = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli",
        "Agustus", "September", "Oktober", "November", "Desember"};
    /**
     * The background of a cell that is neither today nor focused, as the cell itself uses.
     */
    private static final Color DEFAULT_BACKGROUND = new Color(204, 204, 255);
    /**
     * Six weeks of seven days, enough for every month.
     */
    private JBCalendarPnlButtonApp[] cells = new JBCalendarPnlButtonApp[42];
    /**
     * The first day of the month shown.
     */
    private LocalDate month;
    /**
     * The day whose appointments are shown, or null.
     */
    private Date selectedDate;

    public FrmAppointment() {
        initComponents();
        initLang();
        initCalendar();
        initTable();
        doShowMonth(LocalDate.now().getYear(), LocalDate.now().getMonthValue());
        // The board opens on today's appointments.
        selectedDate = Date.valueOf(LocalDate.now());
        doLoadDay();
    }

    private void initLang() {
        setTitle("Papan Appointment | Salon");
    }

    /**
     * Builds the weekday heads and the 42 day cells (six weeks); each cell reports its clicks to this board
     * and asks for the right to make an appointment before its popup opens the form.
     */
    private void initCalendar() {
        for (String day : DAYS) {
            JLabel head = new JLabel(day, SwingConstants.CENTER);
            head.setFont(new Font("Dialog", Font.BOLD, 11));
            pnlDays.add(head);
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new JBCalendarPnlButtonApp();
            cells[i].setCalendarListener(this);
            cells[i].setPnlButtonListener(this);
            cells[i].setObjid(OBJID);
            cells[i].setAuthMgr(BAuthMgr.getDefault());
            pnlCalendar.add(cells[i]);
        }
    }

    /**
     * The day list shows start, end, customer and kapster of the appointments PnlApp loads, in
     * the order of their start.
     */
    private void initTable() {
        Appoint.getInstance().setOrderBy("starttime");
        DataSet ds = pnlApp1.getDataSet();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(false);
        }
        ds.getColumn("starttime").setVisible(1);
        ds.getColumn("starttime").setCaption("Mulai");
        ds.getColumn("starttime").setWidth(6);
        ds.getColumn("endtime").setVisible(1);
        ds.getColumn("endtime").setCaption("Selesai");
        ds.getColumn("endtime").setWidth(6);
        ds.getColumn("bpname").setVisible(1);
        ds.getColumn("bpname").setCaption("Customer");
        ds.getColumn("bpname").setWidth(14);
        ds.getColumn("srepname").setVisible(1);
        ds.getColumn("srepname").setCaption("Kapster");
        ds.getColumn("srepname").setWidth(14);
        jBdbTable1.setDataSet(ds);
        jBdbTable1.setEditable(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormLabel1 = new com.galdenix.bee.ui.myswing.JFormLabel();
        jFormBackgroundPanel1 = new com.galdenix.bee.ui.myswing.JFormBackgroundPanel();
        btnPrev = new JButton();
        lblMonth = new JLabel();
        btnNext = new JButton();
        btnToday = new JButton();
        btnNew = new JButton();
        btnRefresh = new JButton();
        pnlDays = new JPanel();
        pnlCalendar = new JPanel();
        lblDay = new JLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        pnlApp1 = new PnlApp();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jFormLabel1.setText("APPOINTMENT");

        btnPrev.setText("<");
        btnPrev.setToolTipText("Bulan sebelumnya");
        btnPrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrevActionPerformed(evt);
            }
        });

        lblMonth.setFont(new Font("Dialog", Font.BOLD, 14));
        lblMonth.setHorizontalAlignment(SwingConstants.CENTER);
        lblMonth.setText("Bulan");

        btnNext.setText(">");
        btnNext.setToolTipText("Bulan berikutnya");
        btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNextActionPerformed(evt);
            }
        });

        btnToday.setText("Hari Ini");
        btnToday.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTodayActionPerformed(evt);
            }
        });

        btnNew.setText("Buat Appointment");
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        btnRefresh.setText("Refresh");
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        pnlDays.setOpaque(false);
        pnlDays.setLayout(new GridLayout(1, 7, 2, 2));

        pnlCalendar.setOpaque(false);
        pnlCalendar.setLayout(new GridLayout(6, 7, 2, 2));

        lblDay.setFont(new Font("Dialog", Font.BOLD, 11));
        lblDay.setText("Pilih tanggal");

        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(btnPrev)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblMonth, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnNext)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(btnToday)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnNew)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnRefresh))
                    .add(pnlDays, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .add(pnlCalendar, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblDay, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                    .add(pnlApp1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnPrev)
                    .add(lblMonth)
                    .add(btnNext)
                    .add(btnToday)
                    .add(btnNew)
                    .add(btnRefresh)
                    .add(lblDay))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(pnlDays, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCalendar, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE))
                    .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlApp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

    private void btnPrevActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrevActionPerformed
        LocalDate m = month.minusMonths(1);
        doShowMonth(m.getYear(), m.getMonthValue());
    }//GEN-LAST:event_btnPrevActionPerformed

    private void btnNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNextActionPerformed
        LocalDate m = month.plusMonths(1);
        doShowMonth(m.getYear(), m.getMonthValue());
    }//GEN-LAST:event_btnNextActionPerformed

    private void btnTodayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTodayActionPerformed
        doShowMonth(LocalDate.now().getYear(), LocalDate.now().getMonthValue());
    }//GEN-LAST:event_btnTodayActionPerformed

    private void btnNewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewActionPerformed
        doNew();
    }//GEN-LAST:event_btnNewActionPerformed

    private void btnRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        doRefresh();
    }//GEN-LAST:event_btnRefreshActionPerformed

    /**
     * Shows the month (1 to 12) of the year: the cells before the first and after the last day
     * stay empty and disabled, today's cell is marked, and every day lists its appointments as
     * "start customer" lines.
     */
    public void doShowMonth(int year, int monthOfYear) {
        month = LocalDate.of(year, monthOfYear, 1);
        lblMonth.setText(MONTHS[monthOfYear - 1] + " " + year);
        Map<LocalDate, StringBuffer> appointments = loadMonth();
        // Sunday is the first column, so a month starting on a Wednesday leaves three cells empty.
        int first = month.getDayOfWeek().getValue() % 7;
        LocalDate today = LocalDate.now();
        for (int i = 0; i < cells.length; i++) {
            JBCalendarPnlButtonApp cell = cells[i];
            LocalDate day = month.plusDays(i - first);
            boolean inMonth = day.getMonthValue() == monthOfYear;
            boolean isNow = inMonth && day.equals(today);
            cell.setIsNow(isNow);
            Color background = isNow ? JBCalendarPnlButtonApp.FOCUS_COLOR : DEFAULT_BACKGROUND;
            cell.setBackground(background);
            cell.setEventBackground(background);
            cell.setDateBackground(background);
            StringBuffer div = inMonth ? appointments.get(day) : null;
            cell.getHTMLGenerator().setDivAppointment(div != null ? div : new StringBuffer());
            cell.setDate(inMonth ? day.getDayOfMonth() : 0);
            cell.setSqlDate(inMonth ? Date.valueOf(day) : null);
            cell.setText(inMonth ? String.valueOf(day.getDayOfMonth()) : "");
            cell.setEnabledPanel(inMonth);
        }
    }

    /**
     * The appointments of the month shown, as text lines per day in start-time order.
     */
    private Map<LocalDate, StringBuffer> loadMonth() {
        Map<LocalDate, StringBuffer> days = new HashMap<LocalDate, StringBuffer>();
        String query = "SELECT a.appdate, a.starttime, b.bpname FROM appoint a "
                + "LEFT JOIN bp b ON a.custid = b.bpid "
                + "WHERE a.appdate >= ? AND a.appdate <= ? AND NOT a.iscancel "
                + "ORDER BY a.appdate, a.starttime";
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(query)) {
            ps.setDate(1, Date.valueOf(month));
            ps.setDate(2, Date.valueOf(month.plusMonths(1).minusDays(1)));
            try (ResultSet rs = ps.executeQuery()) {
                SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
                while (rs.next()) {
                    LocalDate day = rs.getDate(1).toLocalDate();
                    StringBuffer div = days.get(day);
                    if (div == null) {
                        div = new StringBuffer();
                        days.put(day, div);
                    } else {
                        div.append("\n");
                    }
                    div.append(rs.getTime(2) == null ? "--:--" : hhmm.format(rs.getTime(2)));
                    div.append(" ").append(rs.getString(3) == null ? "" : rs.getString(3));
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Appointment bulan ini tidak dapat dibaca", ex, this, logger);
        }
        return days;
    }

    /**
     * The day clicked becomes the selected day.
     */
    public void eventClicked(JBCalendarPnlButtonApp calendarButton) {
        selectedDate = calendarButton.getSqlDate();
    }

    /**
     * Loads the appointments of the cell's day into PnlApp and the list; the cell takes the focus
     * so that its popup can be opened with the right button.
     */
    public void doEvent(JBCalendarPnlButtonApp pb) {
        if (pb.getSqlDate() == null) {
            return;
        }
        selectedDate = pb.getSqlDate();
        pb.requestFocusInWindow();
        doLoadDay();
    }

    private void doLoadDay() {
        // The date comes from the calendar, never from typed text.
        pnlApp1.doLoad("appdate = '" + selectedDate.toString() + "' AND NOT iscancel");
        lblDay.setText("Appointment " + new SimpleDateFormat("dd-MM-yyyy").format(selectedDate)
                + " (" + pnlApp1.getDataSet().getRowCount() + ")");
    }

    /**
     * Opens a new make-appointment form, as the cells' popup does.
     */
    public void doNew() {
        MakeAppointmentForm form = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
        form.doNew();
    }

    /**
     * Reads the month and the selected day again.
     */
    public void doRefresh() {
        doShowMonth(month.getYear(), month.getMonthValue());
        if (selectedDate != null) {
            doLoadDay();
        }
    }

    public void doOpen() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doEdit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doEdit(String transNo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doSave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doCancel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doVoid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setTransState(int transState) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public BTrans getTrans() {
        return null;
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnNew;
    private JButton btnNext;
    private JButton btnPrev;
    private JButton btnRefresh;
    private JButton btnToday;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
    private com.galdenix.bee.ui.myswing.JFormLabel jFormLabel1;
    private JScrollPane jScrollPane1;
    private JLabel lblDay;
    private JLabel lblMonth;
    private PnlApp pnlApp1;
    private JPanel pnlCalendar;
    private JPanel pnlDays;
    // End of variables declaration//GEN-END:variables
}
