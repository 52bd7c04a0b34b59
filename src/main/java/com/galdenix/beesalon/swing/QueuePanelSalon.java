/*
 * Shows today's open salon bills as a paged 3x3 grid of touch buttons, colour-coded by bill
 * status, and routes a button press either to the bill's existing sale or to a popup menu for
 * opening a sale, editing or deleting the ticket. init must run first because it creates the bill
 * table that every other method reads. generateContent then loads that table with the filter and
 * builds the locate key. Each action works on the bill table's current row, which
 * createEventService moves to the pressed bill before anything else reads it. After an edit or
 * delete, the panel rebuilds itself through init, generateContent and repaint.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.beesalon.bl.BillInfo;
import com.galdenix.beesalon.bl.BillSale;
import com.galdenix.beesalon.bl.BillSalon;
import com.galdenix.beesalon.ui.FrmSaleSalon;
import com.galdenix.beesalon.ui.abstraction.AbstractDlgNewBill;
import com.galdenix.beesalon.ui.abstraction.AntrianSalonForm;
import com.galdenix.beesalon.ui.formfactory.DlgNewBillFactory;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchListPanel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.AuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;

public class QueuePanelSalon extends TouchListPanel<BillInfo> {

    /**
     * A one-column key row on billno, rebuilt in generateContent and filled in createEventService
     * to locate the pressed bill.
     */
    protected DataRow lookupRow;
    protected BillSalon bill;
    private NumberFormat formatter = NumberFormat.getInstance();
    /**
     * Loaded in init but replaced by the BillSale singleton whenever isSaled or OpenSale runs.
     */
    private BillSale billSale = (BillSale) BTableProvider.createTable(BillSale.class);
    /**
     * Base filter for unpaid, non-cancelled bills. The date is fixed when the panel is
     * constructed, not on each reload.
     */
    private String initFilter = "paystatus='N' And billstatus  != 'C' AND billdate = '"+BHelp.getCurrentDate_SQL()+"' ";
    /**
     * Starts as initFilter. setFilter appends to it, and generateContent cuts it back to
     * initFilter after each load.
     */
    private StringBuilder Filter = new StringBuilder(initFilter);
    private JPopupMenu popUpMenu;
    private AntrianSalonForm form = null;
    private String objid = "";
    private String objid_sale = "";
    private AuthMgr authMgr;

    /**
     * A 3x3 grid gives 9 buttons per page, with paging for more. The key strokes allow keyboard
     * selection, matching the "Alt + n" hint in modifyText.
     */
    public QueuePanelSalon() {
        super();
        setMaximumColumn(3);
        setMaximumRow(3);
        setShowPaging(true);
        enableDefaultKeyStroke();
        enableNumberKeyStroke();
    }
    
    public void setObjid(String objid) {
        this.objid = objid;
    }  
    
    public void setObjid_sale(String objid_sale) {
        this.objid_sale = objid_sale;
    } 
    
    public void setAuthMgr(AuthMgr authMgr) {
        this.authMgr = authMgr;
    }    

    /**
     * The menu is rebuilt on every call. Each item runs when there is no AuthMgr or no object id;
     * otherwise it runs only if the "UPD" authorisation dialog returns true. Edit and Delete both
     * check objid, while Open checks objid_sale.
     */
    private void initPopUp() {
        JMenuItem menuOpenSale = new JMenuItem("Open Penjualan");

        menuOpenSale.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (authMgr==null || objid_sale==null || authMgr.getAuthDlg(objid_sale, "UPD") ) {
                    OpenSale();
                }
            }
        });

        JMenuItem menuEdit = new JMenuItem("Edit Tiket");

        menuEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                if (authMgr==null || objid==null || authMgr.getAuthDlg(objid, "UPD") ) {
                    EditBill();
                }
            }
        });
        
        JMenuItem menuDelete = new JMenuItem("Delete Tiket");

        menuDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                if (authMgr==null || objid==null || authMgr.getAuthDlg(objid, "UPD") ) {
                    DeleteBill();
                }
            }
        });


        popUpMenu = new JPopupMenu();
        popUpMenu.add(menuOpenSale);
        popUpMenu.add(menuEdit);
        popUpMenu.add(menuDelete);
    }

    /**
     * A new BillSalon is created on every call, ordered by bill number and rebound as the panel's
     * data set. Failures are only printed, so bill can stay from an earlier call or be null.
     */
    public void init() {
        try {
            bill = new BillSalon();
            bill.setOrderBy("billno ASC");
            setDataSet(bill.getDataSet(), "billno", "bpname");
            billSale.Load();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public BillInfo createEventService(Object... args) {
        BillInfo billInfo = new BillInfo((String) args[0], (String) args[1]);

        lookupRow.setString("billno", (String) args[0]);

        if (bill.getDataSet().locate(lookupRow, 32)) {
            try {
                // A bill that already has a sale opens it at once; otherwise the user chooses from
                // the popup.
                if (isSaled()) {
                    OpenSale();
                } else {
                    initPopUp();
                    final PointerInfo pointerInfo = MouseInfo.getPointerInfo();
                    Point point = pointerInfo.getLocation();
                    SwingUtilities.convertPointFromScreen(point, ScreenManager.getMainFrame());

                    int x = (int) point.getX();
                    int y = (int) point.getY();

                    // The menu is shown 50 pixels left of the pointer, whose screen position is
                    // taken relative to the main window first.
                    popUpMenu.show(ScreenManager.getMainFrame(), x - 50, y);
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        return billInfo;
    }

    @Override
    public void generateContent() {
         try {
            bill.Load(Filter.toString());
        } catch (Exception ex) {
            Logger.getLogger(QueuePanelSalon.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        lookupRow = new DataRow(bill.getDataSet(), "billno");
        
        Filter.delete(initFilter.length(), Filter.length());
        
        
        super.generateContent();
    }

    @Override
    public TouchButton createTouchButton(DataSet dataSet) {
        TouchButton button = super.createTouchButton(dataSet);
        String kode = dataSet.getString("billstatus");
        button.setBackground(getButtonBackgroundColor(kode));
        button.setForeground(getButtonForegroundColor(getButtonBackgroundColor(kode)));
        return button;
    }

    public String modifyText(String text) {

        String name = bill.getDataSet().getString("bpname");

        //print queno
        String noAntrian = "(" + Integer.toString(bill.getDataSet().getInt("queno")) + ")";

        // Turns the 1-based row number into the 1..9 shortcut digit shown on the button. Row 0
        // gives 1, row 8 gives 9 % 9 = 0 and so 9, and row 9 gives 10 % 9 = 1 again. The fallback
        // 9 equals max only with the 3x3 grid.
        int ind = bill.getDataSet().getRow() + 1;
        int max = getMaximumRow() * getMaximumColumn();
        ind = ind % max;
        ind = ind == 0 ? 9 : ind;
        String index = "[Alt + " + Integer.toString(ind) + "]";

        String total = String.format("Rp.%s", formatCurrency(bill.getDataSet().getBigDecimal("billtotal")));

        return "<html><center><font size=+2>" + noAntrian + " " + name + "</font><br>" + total + "<br>" + index + "</center></html>";
    }

    private String formatCurrency(BigDecimal input) {
        // The fraction is dropped before grouping, so 150000.75 becomes 150000 formatted with the
        // default locale's grouping.
        return formatter.format(input.intValue());
    }

    private Color getButtonBackgroundColor(String kode) {
        if ("N".equalsIgnoreCase(kode)) {
            return Color.GREEN;
        } else if ("H".equalsIgnoreCase(kode)) {
            return Color.YELLOW;
        } else {
            return Color.RED;
        }

    }

    private Color getButtonForegroundColor(Color color) {
        // A reference comparison works because getButtonBackgroundColor returns the shared Color
        // constants.
        if (color == Color.RED) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }
    
    public void setFilter(String filter) {
        this.Filter.append(filter);
    }
    
    public boolean isSaled() {
        // A bill counts as sold when the singleton finds a sale number for the current row's
        // billno.
        billSale = BillSale.getInstance();
        
        String saleno = billSale.getSaleno(bill.getDataSet().getString("billno"));
        
        if (saleno != null) {
            return true;
        }
        return false;
    }

    public void OpenSale() {
        
        billSale = BillSale.getInstance();

        String saleno = billSale.getSaleno(bill.getDataSet().getString("billno"));

        // An existing sale opens in the generic sales form for editing. Otherwise a new salon sale
        // form is prefilled from the current bill row.
        if (saleno != null) {
            SalesForm frmSales =
                    SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(frmSales.
                    getFormComponent());
            frmSales.doEdit(saleno);
        } else {
            String billNo = bill.getDataSet().getString("billno");
            String custid = bill.getDataSet().getString("bpid");
            Date saleDate = bill.getDataSet().getDate("billdate");
            String srepid = bill.getDataSet().getString("srepid");
            String branchid = bill.getDataSet().getString("branchid");
            // An empty branch id or sales rep id is passed on as null.
            branchid = !"".equalsIgnoreCase(branchid) ? branchid : null;
            srepid = srepid.length() > 0 ? srepid : null;
            FrmSaleSalon form = new FrmSaleSalon();
            ScreenManager.getMainFrame().addInternalFrame(form);
            form.doNewFromBill(billNo, custid, saleDate, srepid, branchid);
        }
    }

    public void EditBill() {
        String billstatus = bill.getDataSet().getString("billstatus");

        AbstractDlgNewBill dlg = DlgNewBillFactory.getDefault().getDialog();

        // Status "A" bills are edited with the picker disabled.
        if ("A".equalsIgnoreCase(billstatus)) {
            dlg.setEnablePicker(false);
        }

        dlg.doEdit(bill.getDataSet().getString("billno"));
        dlg.setAntrianForm(form);
        dlg.setVisible(true);

        // The panel is rebuilt only when the dialog was not cancelled.
        if (!dlg.isCancel()) {
            init();
            generateContent();
            repaint();
        }
    }

    public void DeleteBill() {
        // The ticket is deleted through the new-bill dialog, and only after a Yes answer.
        int choice = UIMgr.YesNo("Hapus Tiket");
        
        if (choice == JOptionPane.YES_OPTION) {
            AbstractDlgNewBill dlg = DlgNewBillFactory.getDefault().getDialog();
            
            dlg.doDelete(bill.getDataSet().getString("billno"));
            init();
            generateContent();
            repaint();
        }
        
    }

    public void setAntrianForm(AntrianSalonForm form) {
        this.form = form;   
    }

}
