/*
 * Shows a lookup dialog that lists time designs from the mtime table. The user picks one by
 * double-click, Enter or OK, which stores its timename through setSelectedID before OK() runs.
 * getInstance hands out one shared instance and registers it with InstanceMgr as an observer, and
 * doUpdate clears it so the next call builds a fresh dialog. Refresh rebuilds the query, narrowed
 * by name only while an F1 search is running, then reopens qds and rebinds the dsv view shown by
 * the table. The toolbar's New button closes this dialog and opens an editor frame instead.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgRptDsg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.beesalon.bl.MTime;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgTimeDsg extends JBDialog implements RowFilterListener, KeyListener, InstanceObserver{
  private static Logger logger = LoggerFactory.getLogger(DlgRptDsg.class);
  /**
   * Shared instance created lazily by getInstance; it is null before the first call and again
   * after doUpdate.
   */
  private static DlgTimeDsg dlg = null;
  private MTime mt = new MTime();
  private QueryDataSet qds = new QueryDataSet();
  /**
   * View over the storage of qds that the table is bound to; Refresh rebinds it every time qds is
   * reopened.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Search text used by Refresh; it is set only during an F1 lookup and reset to null right after,
   * so every other refresh lists all rows.
   */
  private String name = null;
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Object id handed to the toolbar together with the default auth manager in initForm.
   */
  private static final String OBJID = "999906";

  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  /**
   * Order matters: initComponents must create the table and toolbar before initForm configures the
   * toolbar and Refresh fills dsv, which the table is already bound to; initLang then replaces the
   * title passed to super.
   */
  public DlgTimeDsg() {
    super(ScreenManager.getParent(), "Daftar Desain Waktu");
    initComponents();
    initLang();
    initForm();
    ScreenManager.setCenter(this);
    jBdbTable1.requestFocus();
    Refresh();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jBdbTable1);
  }

  /**
   * Synchronized so that two first calls cannot build two dialogs; the observer is registered only
   * when a new instance is created, so each created dialog is added once.
   */
  public static synchronized DlgTimeDsg getInstance() {
    if (DlgTimeDsg.dlg == null) {
        DlgTimeDsg.dlg = new DlgTimeDsg();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return DlgTimeDsg.dlg;
  }
  private void initForm(){
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
  }
  /**
   * Runs after every qds.open because each reopen with a new query rebuilds the columns, so
   * read-only flags, widths and captions must be applied again; the names here must match the
   * aliases in the SELECT built by Refresh.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }

    qds.getColumn("timename").setWidth(16);
    qds.getColumn("timename").setCaption("Nama Kode");
    qds.getColumn("mulai").setWidth(8);
    qds.getColumn("mulai").setCaption("Jam Mulai");
    qds.getColumn("selesai").setWidth(8);
    qds.getColumn("selesai").setCaption("Jam Selesai");
    qds.getColumn("durasi").setWidth(10);
    qds.getColumn("durasi").setCaption("Durasi(Jam)");
    qds.getColumn("desctime").setWidth(20);
    qds.getColumn("desctime").setCaption("Keterangan");
}
  /**
   * Time columns are cast to VARCHAR and aliased mulai and selesai, and duration is aliased
   * durasi, which are the names initTable and the table use.
   */
  public void Refresh() {
    StringBuffer query = new StringBuffer(
        "SELECT timename, CAST(timestart as Varchar) as mulai, CAST(timeend as VARCHAR) as selesai, duration as durasi, desctime FROM mtime ");
    StringBuffer filter = new StringBuffer();
    // With name = "O'Neil" the filter becomes UPPER(timename) LIKE UPPER('%O''Neil%'), a
    // case-insensitive substring match.
    if (name != null) {
        // quotes are doubled so the search text stays inside the SQL literal
        JBSQL.ANDFilter(filter, "UPPER(timename) LIKE UPPER('%" + name.replace("'", "''") + "%') ");
    }

    JBSQL.setWHERE(query, filter);
    // qds is closed before its query is replaced so that the new QueryDescriptor is used by the
    // following open.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),query.toString()));
    qds.open();
    initTable();
    // dsv is closed and pointed at the storage of the reopened qds so the table shows the new
    // rows.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Wraps Refresh with a busy cursor; any exception is reported in an error dialog, and the
   * finally block restores the cursor even when the refresh fails.
   */
  protected void f5Action() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex,logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel2 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbarDialog1 = new JBToolbarDialog();

    // Closing disposes the window, but the static dlg still refers to it, so getInstance returns
    // this same object until doUpdate clears it.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // The table reads from dsv rather than qds, so Refresh can close and reopen qds while the
    // table stays bound to the same view.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel2.setOpaque(false);
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnCancel1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnOK1);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jBStatusbarDialog1.setShowF2(false);

    // Only New and Refresh are handled; all other toolbar events are ignored.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE)
      .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Only a double click confirms; it takes the timename of the current dsv row, the same as Enter
   * and the OK button.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    if (evt.getClickCount() == 2) {
      setSelectedID(dsv.getString("timename"));
      OK();
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    // F1 opens DlgFindTime; getSelectedID is read right after setVisible, which relies on that
    // call returning only when the search dialog closes. Always-on-top is moved to the search
    // dialog while it is shown, then given back to this dialog.
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      DlgFindTime dlg = DlgFindTime.getInstance();
      setAlwaysOnTop(false);
      dlg.setAlwaysOnTop(true);
      dlg.setVisible(true);
      name = dlg.getSelectedID();
      setAlwaysOnTop(true);
      // A null or empty result leaves the list as it was; name is cleared in both cases, so the
      // filter applies to this one Refresh only.
      if (name != null && name.length() > 0) {
        Refresh();
      }
      name = null;
    }
    // Enter confirms the current row, the same as a double click or OK.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setSelectedID(dsv.getString("timename"));
      OK();
    }

  }//GEN-LAST:event_jBdbTable1KeyPressed

  /**
   * This dialog is disposed first, then a designer frame is added to the main frame and started on
   * a new record.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    this.dispose();
    FrmTimeDesigner f = new FrmTimeDesigner();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    f5Action();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  /**
   * Takes the timename of the current dsv row and confirms it.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    setSelectedID(dsv.getString("timename"));
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed


  /**
   * Callbacks required by the implemented listener interfaces; they do nothing here.
   */
  public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
  }

  public void keyTyped(KeyEvent keyEvent) {
  }

  public void keyPressed(KeyEvent keyEvent) {
  }

  public void keyReleased(KeyEvent keyEvent) {
  }

  /**
   * Clearing dlg makes the next getInstance build and register a new dialog; this instance itself
   * is not closed or disposed here.
   */
  @Override
  public void doUpdate() {
    DlgTimeDsg.dlg = null;
  }
  /**
   * Replaces the title that the constructor passed to super.
   */
  private void initLang() {
    setTitle("Daftar Waktu");
  }
}
