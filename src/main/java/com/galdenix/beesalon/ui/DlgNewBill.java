/*
 * A non-modal dialog that creates or edits one BillSalon record. doNew or doEdit fills the table's
 * dataset, which jdbTextArea1, pikCust1 and pikSrepSalon1 are bound to, and copies billdate and
 * arrivetime into two labels by hand. OK calls doSave, which saves and then disposes the dialog;
 * dispose asks the attached AntrianSalonForm, if one is set, to refresh. doDelete runs
 * spBill_Delete by id and never touches the dataset. getInstance hands out one shared instance, so
 * its table state carries over from one use to the next.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beesalon.bl.BillSalon;
import com.galdenix.beesalon.bl.procedure.spBill_Delete;
import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgNewBill;
import com.galdenix.beesalon.ui.abstraction.AntrianSalonForm;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the AbstractDlgNewBill hooks so a caller can drive new, edit, save and delete without
 * knowing the layout.
 */
public class DlgNewBill extends AbstractDlgNewBill {

    /**
     * Stays null until the first getInstance call; it is public, so outside code can also replace
     * or clear it.
     */
    public static DlgNewBill singleton = null;
    /**
     * Field initializers run after super() and before the constructor body, so this table exists
     * when initComponents binds controls to its dataset; creating it later in the constructor
     * would hand those controls a null.
     */
    BillSalon billSalon = (BillSalon) BTableProvider.createTable(BillSalon.class);
    private static Logger logger = LoggerFactory.getLogger(DlgNewBill.class);
    private spBill_Delete spbill_Delete = new spBill_Delete();
    /**
     * Two-digit day and month and a four-digit year, separated by dashes; it is used only for the
     * billdate label.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    private AntrianSalonForm form = null;

    /**
     * initComponents must come before setCenter, because centering uses the size that pack() sets
     * at its end.
     */
    public DlgNewBill() {
        super(ScreenManager.getParent(), "New Tiket");
        initComponents();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // Non-modal, so showing the dialog returns at once and the caller cannot wait on it for a
        // result.
        setModal(false);
    }

    @Override
    public void doNew() {
        // Assumes New() leaves billdate and arrivetime filled in, because both are read straight
        // away with no null check and doNew has no catch.
        billSalon.New();
        // jdbLabel1 and jdbLabel2 get a column name but no dataset, so they are not kept in step
        // with the row; their text is set here and again in doEdit.
        jdbLabel1.setText(sdf.format(billSalon.getDataSet().getDate("billdate")));
        jdbLabel2.setText(billSalon.getDataSet().getTime("arrivetime").toString());
    }

    @Override
    public void doEdit(String id) {
        // A failure while loading or formatting shows an error dialog, and the labels keep
        // whatever text the previous use left in them.
        try {
            billSalon.LoadID(id);
            jdbLabel1.setText(sdf.format(billSalon.getDataSet().getDate("billdate")));
            jdbLabel2.setText(billSalon.getDataSet().getTime("arrivetime").toString());
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Load Gagal !", ex, this, logger);
        }
    }

    @Override
    public void doSave() {
        // dispose runs only after saveChanges returns, so a failed save leaves the dialog open
        // with the user's input still in the dataset.
        try {
            billSalon.saveChanges();
            UIMgr.showMessageDialog("Saved, OK !", this);
            dispose();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal !", ex, this, logger);
        }
    }

    @Override
    public void doDelete(String id) {
        // Deletes through the stored procedure by id; it neither disposes the dialog nor refreshes
        // the attached form, and billSalon keeps its loaded row.
        try {
            spbill_Delete.execute(id);
            UIMgr.showMessageDialog("Deleted, OK !", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Delete Gagal", ex, this, logger);
        }
    }

    /**
     * Synchronized so two threads cannot each build a dialog; a disposed instance is handed out
     * again, still holding its last row and form.
     */
    public synchronized static DlgNewBill getInstance() {
        if (singleton == null) {
            singleton = new DlgNewBill();
        }
        return singleton;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jLabel11 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jLabel12 = new JLabel();
        pikCust1 = new PikCust();
        jLabel13 = new JLabel();
        pikSrepSalon1 = new PikSrepSalon();
        jLabel14 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jLabel15 = new JLabel();
        jdbLabel2 = new JdbLabel();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();

        // Closing the window goes through the dispose override below, so closing from the title
        // bar also refreshes the attached form.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel11.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jLabel11.text")); // NOI18N

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        // Column names come from the bundle keys rather than literals, so renaming a column means
        // editing the properties file.
        jdbTextArea1.setColumnName(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jdbTextArea1.columnName")); // NOI18N
        // Binding to billSalon's dataset means text typed here is written into the current row,
        // which saveChanges later persists.
        jdbTextArea1.setDataSet(billSalon.getDataSet());
        jScrollPane1.setViewportView(jdbTextArea1);

        jLabel12.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jLabel12.text")); // NOI18N

        // pikCust1 is bound to the same dataset row as the text area, and setEnablePicker switches
        // it on or off.
        pikCust1.setColumnName(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.pikCust1.columnName")); // NOI18N
        pikCust1.setDataSet(billSalon.getDataSet());
        pikCust1.setOpaque(false);

        jLabel13.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jLabel13.text")); // NOI18N

        pikSrepSalon1.setColumnName(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.pikSrepSalon1.columnName")); // NOI18N
        pikSrepSalon1.setDataSet(billSalon.getDataSet());
        pikSrepSalon1.setOpaque(false);

        jLabel14.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jLabel14.text")); // NOI18N

        // The bundle text is only an initial placeholder; doNew and doEdit overwrite it.
        jdbLabel1.setText(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jdbLabel1.text")); // NOI18N
        jdbLabel1.setColumnName(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jdbLabel1.columnName")); // NOI18N
        jdbLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
        // The width of 4 is overridden by the horizontal layout, which fixes both value labels at
        // 142 pixels; the height of 19 still applies.
        jdbLabel1.setPreferredSize(new Dimension(4, 19));

        jLabel15.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jLabel15.text")); // NOI18N

        jdbLabel2.setText(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jdbLabel2.text")); // NOI18N
        jdbLabel2.setColumnName(NbBundle.getMessage(DlgNewBill.class, "DlgNewBill.jdbLabel2.columnName")); // NOI18N
        jdbLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
        jdbLabel2.setPreferredSize(new Dimension(4, 19));

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // Two columns: right-aligned captions that can grow from 79 pixels, a 3-pixel gap, then
        // the value controls, followed by a fixed 57-pixel right margin.
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                    .addComponent(pikSrepSalon1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(57, 57, 57))
        );
        // Rows run top to bottom as pikCust1, pikSrepSalon1, bill date, arrival time, then the
        // text area; the two value-label rows line up on the text baseline, and the other rows on
        // the top edge.
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel12)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel13)
                    .addComponent(pikSrepSalon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // OK only saves; closing and refreshing the form follow from doSave's dispose, and only
        // when the save succeeds.
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        // Cancel() is inherited, so what it does with unsaved changes is decided in
        // AbstractDlgNewBill.
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A zero-width gap that can stretch to any size pushes the buttons to the right edge, with
        // Cancel placed to the left of OK.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The stretchable gap under the form panel takes up any extra height, so the buttons stay
        // at the bottom when the dialog grows taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred size of the two layouts; the constructor centers it
        // using that size.
        pack();
    }// </editor-fold>

    private void btnOK1ActionPerformed(ActionEvent evt) {
        doSave();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    @Override
    public void setAntrianForm(AntrianSalonForm form) {
        // null is allowed and means there is no form to refresh; dispose checks for it.
        this.form = form;

    }

    public AntrianSalonForm getAntrianForm() {
        return form;
    }

    @Override
    public void dispose() {
        // super.dispose() runs first, so the dialog is already torn down when doRefresh runs; the
        // refresh happens on every dispose, including after a save and on window close.
        super.dispose();
        if (getAntrianForm() != null) {
            getAntrianForm().doRefresh();
        }
    }

    @Override
    public void setEnablePicker(boolean bool) {
        // Only the customer field is switched, and pikSrepSalon1 and the text area stay editable
        // whatever value is passed.
        pikCust1.setEnabled(bool);
    }
    // Variables declaration - do not modify                     
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JScrollPane jScrollPane1;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbTextArea jdbTextArea1;
    private PikCust pikCust1;
    private PikSrepSalon pikSrepSalon1;
    // End of variables declaration                   
}
