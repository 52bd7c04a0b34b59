/*
 * Read-only panel that shows the current row of the shared Appoint data set: customer, date, start
 * and end time, kapster and note. The constructor runs initComponents to create the fields, then
 * initLang to set their titled borders, then initForm. initForm attaches date and time formatters
 * to the data set columns and binds each field to its column. doLoad reloads that same data set
 * through Appoint with a filter, so the bound fields follow whatever it then holds.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.myswing.PnlTodo;
import com.galdenix.beesalon.bl.Appoint;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.text.DateFormatter;
import com.borland.dx.text.TimeFormatter;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlApp extends JPanel implements ResourceGetter {
    
    /**
     * Registered under PnlTodo, so this panel's log entries appear under that class's name.
     */
    private static Logger logger = LoggerFactory.getLogger(PnlTodo.class);
    
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Singleton whose data set is shared: the fields are bound to it, getDataSet returns it and
     * doLoad reloads it.
     */
    private Appoint app = Appoint.getInstance();
    
    public PnlApp() {
        // initComponents must run first, because initLang and initForm use fields that would still
        // be null before it.
        initComponents();
        initLang();
        initForm();
    }

    private void initForm() {
        // The data set must contain appdate, starttime and endtime, because their formatters are
        // set here before any field is bound.
        DataSet ds = app.getDataSet();
        DateFormatter dateFormatter = new DateFormatter();
        TimeFormatter timeFormatter = new TimeFormatter();
        ds.getColumn("appdate").setFormatter(dateFormatter);
        ds.getColumn("starttime").setFormatter(timeFormatter);
        ds.getColumn("endtime").setFormatter(timeFormatter);
        initBinding(ds);
    }
    
    private void initLang() {
        // Reapplies the same border titles that initComponents already set; the titles are literal
        // strings and are not looked up through getResourcesUI.
        txtSubject.setBorder(BorderFactory.createTitledBorder(null, "Customer", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtStartDate.setBorder(BorderFactory.createTitledBorder(null, "Tanggal", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtStartTime.setBorder(BorderFactory.createTitledBorder(null, "Wkt Mulai", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        jLabel5.setText("s/d");
        txtEndTime.setBorder(BorderFactory.createTitledBorder(null, "Wkt Selesai", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtLocation.setBorder(BorderFactory.createTitledBorder(null, "Kapster", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtNote.setBorder(BorderFactory.createTitledBorder(null, "Note", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
    }

    private void initBinding(DataSet ds) {
        // The field names do not match their columns: txtSubject shows bpname and txtLocation
        // shows srepname. Each field gets its column name before its data set.
        txtSubject.setColumnName("bpname");
        txtSubject.setDataSet(ds);
        txtStartDate.setColumnName("appdate");
        txtStartDate.setDataSet(ds);
        txtStartTime.setColumnName("starttime");
        txtStartTime.setDataSet(ds);
        txtEndTime.setColumnName("endtime");
        txtEndTime.setDataSet(ds);
        txtLocation.setColumnName("srepname");
        txtLocation.setDataSet(ds);
        txtNote.setColumnName("appnote");
        txtNote.setDataSet(ds);
    }
    
        
    public DataSet getDataSet() {
        // Returns the data set straight from Appoint; it is the same object the panel's fields are
        // bound to.
        return app.getDataSet();
    }
    
    public void doLoad(String filter) {
        try {
            // The filter is passed to Appoint.Load unchanged.
            app.Load(filter);
        } catch (Exception ex) {
            // The exception is logged with an empty message and not rethrown, so the caller cannot
            // tell that the load failed.
            logger.error("", ex);
        }
    }
    
    @Override
    public String getResourcesUI(String key) {
        // All three resource lookups use PnlTodo's message keys, not keys for this class.
        return l.getMessageUI(PnlTodo.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(PnlTodo.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(PnlTodo.class, key);
    }
    
    
    /**
     * Every field is read-only and uses a 9-point Dialog font with a titled border. Location and
     * note are text areas inside borderless scroll panes, one row and two rows high.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GroupLayout layout;
        txtSubject = new JdbTextField();
        txtStartDate = new JdbTextField();
        txtStartTime = new JdbTextField();
        jLabel5 = new JLabel();
        txtEndTime = new JdbTextField();
        jScrollPane1 = new JScrollPane();
        txtLocation = new JdbTextArea();
        jScrollPane2 = new JScrollPane();
        txtNote = new JdbTextArea();

        txtSubject.setEditable(false);
        txtSubject.setBorder(BorderFactory.createTitledBorder(null, "Customer", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtSubject.setFont(new Font("Dialog", Font.PLAIN, 9));

        txtStartDate.setEditable(false);
        txtStartDate.setBorder(BorderFactory.createTitledBorder(null, "Tanggal", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtStartDate.setFont(new Font("Dialog", Font.PLAIN, 9));

        txtStartTime.setEditable(false);
        txtStartTime.setBorder(BorderFactory.createTitledBorder(null, "Wkt Mulai", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtStartTime.setFont(new Font("Dialog", Font.PLAIN, 9));

        jLabel5.setFont(new Font("Dialog", Font.BOLD, 9));
        jLabel5.setText("s/d");

        txtEndTime.setEditable(false);
        txtEndTime.setBorder(BorderFactory.createTitledBorder(null, "Wkt Selesai", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtEndTime.setFont(new Font("Dialog", Font.PLAIN, 9));

        // The scroll pane's border is removed, so only the text area's titled border is drawn
        // around the location.
        jScrollPane1.setBorder(null);

        txtLocation.setEditable(false);
        txtLocation.setBorder(BorderFactory.createTitledBorder(null, "Kapster", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtLocation.setColumns(20);
        txtLocation.setRows(1);
        txtLocation.setFont(new Font("Dialog", Font.PLAIN, 9));
        jScrollPane1.setViewportView(txtLocation);

        jScrollPane2.setBorder(null);

        txtNote.setEditable(false);
        txtNote.setBorder(BorderFactory.createTitledBorder(null, "Note", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 9)));
        txtNote.setColumns(20);
        txtNote.setRows(2);
        txtNote.setFont(new Font("Dialog", Font.PLAIN, 9));
        jScrollPane2.setViewportView(txtNote);

        layout = new GroupLayout(this);
        this.setLayout(layout);
        // Every row stretches to the panel's width. In the time row the two time fields start at
        // 106 pixels each, with the s/d label between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtSubject, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(txtStartTime, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtEndTime, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE))
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
            .addComponent(txtStartDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Rows stack top to bottom: customer, date, the time row aligned on the baseline,
        // location, then note. Only the note pane grows vertically, from a preferred 74 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(txtSubject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(txtEndTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Screen readers announce the customer field as "Customer", matching its border title.
        txtSubject.getAccessibleContext().setAccessibleName("Customer");
    }//GEN-END:initComponents
    
    /**
     * Components created in initComponents; initLang and initBinding need them to be set before
     * they run.
     */
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private com.borland.dbswing.JdbTextField txtEndTime;
    private com.borland.dbswing.JdbTextArea txtLocation;
    private com.borland.dbswing.JdbTextArea txtNote;
    private com.borland.dbswing.JdbTextField txtStartDate;
    private com.borland.dbswing.JdbTextField txtStartTime;
    private com.borland.dbswing.JdbTextField txtSubject;
    
}
