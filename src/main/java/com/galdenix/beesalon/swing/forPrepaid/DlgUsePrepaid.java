/*
 * Dialog shown before a prepaid item is used, displaying the customer name, the item name and the
 * customer's remaining prepaid balance for that item. One shared instance is handed out by
 * getInstance and dropped when InstanceMgr calls doUpdate. Callers set the customer and item ids,
 * call setTextItem to refresh the labels, show the dialog, then read getSelectedObject, which only
 * the OK button sets to "OK". The balance comes from getQty, which sums prepaidstock quantities
 * through a static QueryDataSet.
 */
package com.galdenix.beesalon.swing.forPrepaid;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgUsePrepaid extends JBDialog implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(DlgUsePrepaid.class);

    /**
     * Shared instance, created and registered with InstanceMgr by getInstance and cleared by
     * doUpdate.
     */
    private static DlgUsePrepaid singleton = null;
    /**
     * Customer id used as the bpid filter in getQty and for the name lookup; null until setBPid is
     * called.
     */
    private String bpid = null;
    /**
     * Item id used for the name, unit and balance lookups; null until setPrepaidItemid is called.
     */
    private String prepaiditemid = null;
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Static, so every instance shares it; getQty closes and reopens it with a new query on each
     * call.
     */
    private static QueryDataSet qds = new QueryDataSet();

    /**
     * Value labels filled by setTextItem; the jLabel fields are their fixed captions.
     */
    private JLabel CustomerName;
    private JLabel ItemName;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Read-only field holding the balance followed by the unit, as written by setTextItem.
     */
    private JdbTextField jdbTextField1;

    /**
     * Creates new form DlgUsePrepaid
     */
    public DlgUsePrepaid() {
        // The title given here is replaced by initLang a few steps later.
        super(ScreenManager.getParent(), "Gunakan Prepaid");
        initComponents();
        // initForm runs setTextItem before any ids are set, so the first fill queries with null
        // ids; SPikItemSalon sets the ids and refills before showing.
        initForm();
        initLang();
        ScreenManager.setCenter(this);
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    /**
     * Synchronized so concurrent first calls build only one dialog; the new instance is registered
     * as an InstanceMgr observer so doUpdate can drop it.
     */
    public static synchronized DlgUsePrepaid getInstance() {
        if (singleton == null) {
            singleton = new DlgUsePrepaid();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        return singleton;
    }

    public void setBPid(String bpid) {
        this.bpid = bpid;
    }

    public void setPrepaidItemid(String prepaiditemid) {
        this.prepaiditemid = prepaiditemid;
    }

    /**
     * Reads both ids as they stand, so setBPid and setPrepaidItemid must come first; the balance
     * line joins getQty with the item's first unit, e.g. a sum of 5 and unit PCS gives "5 PCS".
     */
    public void setTextItem() {
        String itemname = ItemList.getInstance().getItemDesc(this.prepaiditemid);
        String Unit = ItemList.getInstance().getUnit1(this.prepaiditemid);
        String custName = BPList.getInstance().getBPName(this.bpid);
        CustomerName.setText(custName);
        ItemName.setText(itemname);
        jdbTextField1.setText(Integer.toString(getQty()) + " " + Unit);
    }

    /**
     * Sums qty over the prepaidstock rows for the current item and customer and casts the sum to
     * INTEGER, so rows of 3 and -1 give 2. Each call runs a fresh query, so the check
     * SPikItemSalon makes after the dialog closes reads current stock.
     */
    public int getQty() {
        StringBuffer query = new StringBuffer("select cast (sum(qty) as INTEGER) from prepaidstock WHERE "
                + "prepaiditemid=" + BHelp.QuoteSingle(this.prepaiditemid) + " and bpid="
                + BHelp.QuoteSingle(this.bpid));

        // The shared data set is closed before its query is replaced and reopened.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qds.open();
        // The aggregate query yields one row, and column 0 holds the summed quantity.
        return qds.getInt(0);
    }

    /**
     * Builds a grey bordered panel with three caption/value rows above a right-aligned button bar,
     * then packs the dialog to its preferred size.
     */
    private void initComponents() {

        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        ItemName = new JLabel();
        jLabel3 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel4 = new JLabel();
        CustomerName = new JLabel();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        // Closing by the window button disposes the dialog but leaves the singleton reference set,
        // so getInstance returns the same object next time.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel2.setText("Pakai :");

        ItemName.setText("-");

        jLabel3.setText("Saldo :");

        jdbTextField1.setEditable(false);
        jdbTextField1.setBorder(BorderFactory.createEtchedBorder());
        jdbTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        jdbTextField1.setOpaque(false);

        jLabel4.setText("Customer :");

        CustomerName.setText("-");

        // Horizontally the captions form one trailing-aligned column and the values a second
        // column, with fixed widths of 66, 204 and 232 for balance, item and customer.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGap(3, 3, 3)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                                .addGap(6, 6, 6)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ItemName, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(CustomerName, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(18, Short.MAX_VALUE))
        );
        // Vertically each caption shares a baseline row with its value: customer, then item, then
        // balance.
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(CustomerName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(ItemName))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        jPanel2.setOpaque(false);
        // Right-aligned flow with 5-pixel gaps, so Cancel sits just left of OK at the right edge.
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 9, Short.MAX_VALUE))
                                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void formWindowActivated(WindowEvent evt) {
    }

    /**
     * Cancel sets no selected object here, so only the OK path marks the dialog as accepted.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Set before OK() so the selection is already in place when the caller reads
        // getSelectedObject after the dialog closes.
        this.setSelectedObject("OK");
        OK();
    }

    /**
     * InstanceMgr callback: forgetting the singleton makes the next getInstance build and register
     * a fresh dialog.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    private void initLang() {
        // Replaces the title passed to the superclass constructor.
        this.setTitle("Penggunaan Prepaid");
    }

    private void initForm() {
        this.setTextItem();
    }

}
