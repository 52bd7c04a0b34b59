/*
 * Lets the user pick a service item: the item rows of itemtype SERV, read again each time the
 * dialog is shown. F1 narrows the list by (part of) the item name, F2 by (part of) the code, and
 * F5 shows the whole list again. Enter, a double-click and the OK button hand the current row's
 * itemid back through getSelectedID(); Cancel and Esc return nothing.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TooManyListenersException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgItemService extends JBDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgItemService.class);
    private static DlgItemService singleton = null;
    /**
     * Only the item type, a fixed value, is in the text; the name and code searches filter the
     * loaded rows.
     */
    private static final String QUERY = "SELECT itemid, itemdesc, unit1 FROM item WHERE itemtype = 'SERV' ORDER BY itemid";
    private QueryDataSet qds = new QueryDataSet();
    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    private KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Name filter set by f1Action; f2Action and f5Action clear it.
     */
    private String itemdesc;
    /**
     * Code filter set by f2Action; f1Action and f5Action clear it.
     */
    private String itemid;

    public static synchronized DlgItemService getInstance() {
        if (singleton == null) {
            singleton = new DlgItemService();
        }
        return singleton;
    }

    /**
     * Creates new form DlgItemService
     */
    public DlgItemService() {
        super(ScreenManager.getParent(), "Item Jasa");
        initComponents();
        initKeyStroke();
        try {
            qds.addRowFilterListener(new RowFilterListener() {
                public void filterRow(ReadRow row, RowFilterResponse response) {
                    if (matches(row.getString("itemdesc"), itemdesc) && matches(row.getString("itemid"), itemid)) {
                        response.add();
                    } else {
                        response.ignore();
                    }
                }
            });
        } catch (TooManyListenersException ex) {
            logger.error("Filter item jasa", ex);
        }
        setTopFocusComponent(jBdbTable1);
        ScreenManager.setCenter(this);
    }

    /**
     * True when no search text is set, or when the value holds it, ignoring case.
     */
    private static boolean matches(String value, String search) {
        return search == null || search.length() == 0
                || value.toUpperCase().contains(search.toUpperCase());
    }

    /**
     * Reads the service items again, so items entered since the last opening are listed.
     */
    @Override
    public void setVisible(boolean b) {
        if (b && !isVisible()) {
            itemdesc = null;
            itemid = null;
            try {
                LoadTable();
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            }
        }
        super.setVisible(b);
    }

    private void LoadTable() {
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), QUERY));
        qds.open();
        initTable();
        jBdbTable1.setDataSet(qds);
    }

    /**
     * The grid is for picking only, so every column is read-only.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("itemid").setWidth(10);
        qds.getColumn("itemid").setCaption("Kode Item");
        qds.getColumn("itemdesc").setWidth(25);
        qds.getColumn("itemdesc").setCaption("Nama Item");
        qds.getColumn("unit1").setWidth(6);
        qds.getColumn("unit1").setCaption("Satuan");
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW makes F1, F2 and F5 work whichever child of the dialog has focus.
     */
    private void initKeyStroke() {
        final Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };
        final Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f2Action();
            }
        };
        final Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f5Action();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        getRootPane().getActionMap().put("F1", actF1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "F5");
        getRootPane().getActionMap().put("F5", actF5);
    }

    /**
     * Asks for part of an item name and shows only the service items whose name holds it.
     */
    @Override
    protected void f1Action() {
        DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
        dlgFindItemName.setVisible(true);
        if (!dlgFindItemName.isCancel()) {
            itemdesc = dlgFindItemName.getSelectedID();
            itemid = null;
            qds.refilter();
        }
    }

    /**
     * Asks for part of a code and shows only the service items whose code holds it.
     */
    @Override
    protected void f2Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
        dlgFindKode.setTxtLabel(l.getMessageUI(DlgFindKode.class, "jLabel1.text"));
        dlgFindKode.setVisible(true);
        if (!dlgFindKode.isCancel()) {
            itemid = dlgFindKode.getSelectedID();
            itemdesc = null;
            qds.refilter();
        }
    }

    /**
     * Drops the search and reads the list again.
     */
    @Override
    protected void f5Action() {
        itemdesc = null;
        itemid = null;
        try {
            LoadTable();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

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
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jBStatusbarDialog1.setCaptF1(org.openide.util.NbBundle.getMessage(DlgItemService.class, "DlgItemService.jBStatusbarDialog1.captF1"));
        jBStatusbarDialog1.setCaptF2(org.openide.util.NbBundle.getMessage(DlgItemService.class, "DlgItemService.jBStatusbarDialog1.captF2"));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        doSelect();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            evt.consume();
            doSelect();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            doSelect();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Takes the itemid of the current row; with an empty list the dialog stays open.
     */
    private void doSelect() {
        if (qds.getRowCount() == 0) {
            return;
        }
        setSelectedID(qds.getString("itemid"));
        OK();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
