/*
 * Lets the user browse work-order items from the itemwo table and either pick one, open the edit
 * form for a new one, or narrow the list. LoadTable builds a SELECT with optional filters from the
 * pikItem1 picker and from the one-shot itemdesc/itemid strings that the F1 and F2 search dialogs
 * supply. It runs the query into the static qds and rebinds the static dsv, which the grid
 * displays. Enter, a double-click, the OK button and the toolbar Edit button all hand the current
 * row's woitemid to the inherited selection logic. The toolbar New button closes this dialog and
 * opens a fresh item form instead.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgItemWO;
import com.galdenix.beesalon.ui.abstraction.ItemWOForm;
import com.galdenix.beesalon.ui.formfactory.ItemWOFormFactory;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgItemWorkOrder extends AbstractDlgItemWO implements ResourceGetter {

    private static Logger logger;
    /**
     * Static, so every instance and every reload share one query dataset; LoadTable closes and
     * reopens it on each call instead of creating a new one.
     */
    private static QueryDataSet qds = new QueryDataSet();
    /**
     * The grid is bound to this view rather than to qds directly, so the view must be repointed at
     * qds's storage after each reload.
     */
    private static DataSetView dsv = new DataSetView();
    /**
     * Held by getInstance; the public constructor can still create further instances, and those
     * also share qds and dsv.
     */
    private static DlgItemWorkOrder singleton = null;
    /**
     * Bound in initKeyStroke to open the name search dialog; kF2 below opens the code search
     * dialog.
     */
    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * One-shot name filter: f1Action sets it, LoadTable reads it, and it is cleared after a
     * successful load so later refreshes are not narrowed by it.
     */
    private String itemdesc;
    /**
     * One-shot code filter, handled like itemdesc but set by f2Action.
     */
    private String itemid;
    private static final String OBJID = "999901";
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private PikItem pikItem1;

    static {
        logger = LoggerFactory.getLogger(DlgItemWorkOrder.class);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two dialogs.
     */
    public static synchronized DlgItemWorkOrder getInstance() {
        if (singleton == null) {
            singleton = new DlgItemWorkOrder();
        }
        return singleton;
    }

    /**
     * Creates new form DlgItemWorkOrder
     */
    public DlgItemWorkOrder() {
        super(ScreenManager.getParent(), "Item Work Order");
        // Must run first: LoadTable reads pikItem1, and initKeyStroke uses the root pane, both of
        // which need the components in place.
        initComponents();
        initKeyStroke();
        LoadTable();
        ScreenManager.setCenter(this);
        // The toolbar gets its object id and authorization manager only after the components
        // exist.
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    /**
     * Rebuilds the grid contents from scratch using whatever filters are set at the time of the
     * call; F1, F2, F5, the toolbar Refresh button and the constructor all come through here.
     */
    private void LoadTable() {
        // The LEFT JOIN keeps items whose wotype has no itemtype row; for those items itemtypedesc
        // is null.
        StringBuffer query = new StringBuffer("SELECT woitemid,woitemdesc,itemtypedesc,itemwonote  FROM itemwo i LEFT JOIN itemtype t ON i.wotype=t.itemtype ");
        StringBuffer filter = new StringBuffer();
        // Lets the pikItem1 picker contribute a woitemid condition; JBSQL joins all collected
        // conditions with AND.
        JBSQL.ANDFilterPicker(filter, "woitemid", pikItem1);
        // The text matches anywhere in the description, ignoring case: a search for o'neil becomes
        // UPPER(woitemdesc) LIKE UPPER('%o''neil%').
        if (itemdesc != null && itemdesc.length() > 0) {
            // quotes are doubled so the search text stays a literal
            JBSQL.ANDFilter(filter, "UPPER(woitemdesc) LIKE UPPER('%" + itemdesc.replace("'", "''") + "%') ");
        }
        // Same substring rule on the code: "ab" matches both AB01 and XAB. Both this filter and
        // the name filter are ANDed when both are set.
        if (itemid != null && itemid.length() > 0) {
            JBSQL.ANDFilter(filter, "UPPER(woitemid) LIKE UPPER('%" + itemid.replace("'", "''") + "%') ");
        }
        // With no conditions collected, the query runs without a WHERE and returns every item.
        JBSQL.setWHERE(query, filter);
        // The query descriptor can only be replaced on a closed dataset, so an open one is closed
        // first.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                query.toString()));
        qds.open();
        // Runs after open because the column objects exist only once the query has produced its
        // result.
        initTable();

        // Closed and reattached to the new storage, since the view must be repointed at qds's
        // storage after each reload.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

    }

    /**
     * Every column is made read-only so the grid is used only for selection. The four result
     * columns receive width and caption; a column name missing from the query would make getColumn
     * fail here.
     */
    public void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        qds.getColumn("woitemid").setVisible(1);
        qds.getColumn("woitemid").setWidth(10);
        qds.getColumn("woitemid").setCaption("Kode Item");

        qds.getColumn("woitemdesc").setVisible(1);
        qds.getColumn("woitemdesc").setWidth(20);
        qds.getColumn("woitemdesc").setCaption("Nama Item");

        qds.getColumn("itemtypedesc").setVisible(1);
        qds.getColumn("itemtypedesc").setWidth(10);
        qds.getColumn("itemtypedesc").setCaption("Jenis");

        qds.getColumn("itemwonote").setVisible(1);
        qds.getColumn("itemwonote").setWidth(25);
        qds.getColumn("itemwonote").setCaption("Keterangan");
    }

/**
 * WHEN_IN_FOCUSED_WINDOW makes F1 and F2 fire whichever child of the dialog has focus, including
 * the grid.
 */
private void initKeyStroke() {
final Action actF1 = new AbstractAction() {
            @Override
    public void actionPerformed(ActionEvent e) {f1Action();}
    };
    
   final  Action actF2 = new AbstractAction() {
            @Override
    public void actionPerformed(ActionEvent e) {f2Action();
    }
    };

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
    getRootPane().getActionMap().put("F1", actF1);
    
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
    getRootPane().getActionMap().put("F2", actF2);

}

    /**
     * This dialog drops always-on-top while the search dialog is shown, so the search dialog can
     * come to the front. The result is read after setVisible returns. If the user cancels, the
     * table is not reloaded.
     */
    protected void f1Action() {
        DlgFindItemName dlgFindItemName=DlgFindItemName.getInstance();
        this.setAlwaysOnTop(false);
        dlgFindItemName.setVisible(true);
        dlgFindItemName.setAlwaysOnTop(true);
        String retval = dlgFindItemName.getSelectedID();
        this.setAlwaysOnTop(true);
        // Stored before the cancel check, so the value is in place when LoadTable builds the name
        // filter.
        itemdesc=retval;
        if (!dlgFindItemName.isCancel()) {
            try {
                LoadTable();
                itemdesc=null;
            } catch (Exception e) {
                // Any reload failure is reported to the user with the shared "ex.refresh" message
                // and logged; the cursor is reset in every case.
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Mirrors f1Action, but uses the code search dialog, whose title and label are set each time
     * from DlgFindKode's own resources, and fills itemid instead of itemdesc.
     */
    protected void f2Action() {
        
        DlgFindKode dlgFindKode=DlgFindKode.getInstance();
        this.setAlwaysOnTop(false);
        dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class,  "title"));
        dlgFindKode.setTxtLabel(l.getMessageUI(DlgFindKode.class,  "jLabel1.text"));
        dlgFindKode.setVisible(true);
        dlgFindKode.setAlwaysOnTop(true);
        String retval = dlgFindKode.getSelectedID();
        this.setAlwaysOnTop(true);
        itemid=retval;
        if (!dlgFindKode.isCancel()) {
            try {
                LoadTable();
                itemid=null;
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
        
        
    }
    /**
     * Reloads using the current picker value only, since itemdesc and itemid are normally already
     * cleared.
     */
    protected void f5Action() {
        LoadTable();
        
    }
    
/** This method is called from within the constructor to
 * initialize the form.
 * WARNING: Do NOT modify this code. The content of this method is
 * always regenerated by the Form Editor.
 */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        pikItem1 = new PikItem();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes it; getInstance still holds the same object afterward.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Only Edit is switched on explicitly. Of the enabled buttons, New, Edit and Refresh are
        // the only ones that get handlers in the listener below.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        // The other callbacks are left empty, so those toolbar buttons do nothing here even if
        // enabled.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), org.openide.util.NbBundle.getMessage(DlgItemWorkOrder.class, "DlgItemWorkOrder.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jPanel1.setOpaque(false);

        pikItem1.setColumnName(org.openide.util.NbBundle.getMessage(DlgItemWorkOrder.class, "DlgItemWorkOrder.pikItem1.columnName"));
        pikItem1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(org.openide.util.NbBundle.getMessage(DlgItemWorkOrder.class, "DlgItemWorkOrder.jLabel3.text"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 19, Short.MAX_VALUE))
        );

        // The grid shows dsv, so a reload must update that view for new rows to appear.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter in the grid selects the current row, the same as the OK button.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The F1 and F2 captions in the status bar describe the keys that initKeyStroke binds.
        jBStatusbarDialog1.setCaptF1(org.openide.util.NbBundle.getMessage(DlgItemWorkOrder.class, "DlgItemWorkOrder.jBStatusbarDialog1.captF1"));
        jBStatusbarDialog1.setCaptF2(org.openide.util.NbBundle.getMessage(DlgItemWorkOrder.class, "DlgItemWorkOrder.jBStatusbarDialog1.captF2"));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Generated toolbar and button handlers below only forward to doNew, doRefresh, doEdit or the
 * inherited Cancel.
 */
private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    doNew();
}//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    doRefresh();
}//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
}//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    doEdit();
}//GEN-LAST:event_btnOK1ActionPerformed

private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
}//GEN-LAST:event_btnCancel1ActionPerformed

/**
 * Other keys pass through to the grid's normal handling.
 */
private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    if (evt.getKeyCode()==KeyEvent.VK_ENTER){
         doEdit();
    }
}//GEN-LAST:event_jBdbTable1KeyPressed

/**
 * A single click only moves the row cursor; two clicks in a row select the item.
 */
private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
     if (evt.getClickCount()==2){
        doEdit();
    }
}//GEN-LAST:event_jBdbTable1MouseClicked
    /**
     * The dialog is disposed before the form opens, so no selection is returned to its caller. The
     * new form is added to the main frame's desktop and then put into new-record mode.
     */
    private void doNew() {

        this.dispose();
        ItemWOForm f = ItemWOFormFactory.getDefault().createItemWOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();

    }

    private void doRefresh() {

        LoadTable();
    }

    /**
     * Takes woitemid from dsv's current row, which is the row the grid has focused, and then
     * completes through the inherited OK(). If the grid holds no rows, there is no current row to
     * read.
     */
    private void doEdit() {
        setSelectedID(dsv.getString("woitemid"));
        OK();

    }

    /**
     * All three resource lookups go to DlgItem's message bundles rather than this class's, so this
     * dialog shares those texts.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgItem.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgItem.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgItem.class, key);
    }
}
