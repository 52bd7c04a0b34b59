/*
 * Salon sale transaction built on SaleTrans: besides the base master, lines and receipts it
 * carries a bill link, work-order rows (SALEDWO), picture rows and a clone table that mirrors the
 * lines. SaleDPrepaidAdapter listens to line item, price, quantity and unit changes, and
 * RowEditListener listens to line inserts and deletes. Together they rebuild each line's clone and
 * work-order rows, which are matched by saledno, and keep those numbers aligned. Work-order rows
 * split a line's list price among the work-order items that GetItemWO returns. Prepaid (PREP)
 * lines carry no subtotal, tax or discount and take the customer's prepaid unit price. Many
 * helpers act on the current row of the line dataset, and three query datasets are static and
 * shared by all instances.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.beePrepaid.bl.PrepaidStockList;
import com.galdenix.beesalon.bl.procedure.spSale_NewSalon;
import com.galdenix.beesalon.bl.procedure.spSale_VoidSalon;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jb.util.ErrorResponse;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;

import org.openide.util.Exceptions;

public class SaleTransSalon extends SaleTrans {

    /**
     * Holds the bill number this sale comes from; NewFromBill writes it.
     */
    protected BillSale billSale;
    protected spSale_NewSalon spsalenewSalon;
    protected spSale_VoidSalon spsalevoidSalon;
    protected SaleDWO saleDwo;
    protected SaleDPic saleDpic;

    /**
     * Detail indexes of the bill and work-order tables, passed to getDataSetDetail and getDetail.
     */
    public static final int BILLSALE = 6;
    public static final int SALEDWO = 7;
    /**
     * Static, so every instance shares these; each query method closes and re-opens its dataset,
     * so a result is only valid until the next such call on any instance.
     */
    private static QueryDataSet qdsQ = new QueryDataSet();
    private static QueryDataSet qdsWO = new QueryDataSet();
    private static QueryDataSet qdsPrepaid = new QueryDataSet();
    /**
     * Created in initSale and added there as the saled listener for itemid, listprice, qty and
     * unit.
     */
    private SaleDPrepaidAdapter saleDPrepaidAdapter;
    /**
     * Per-instance results of initPrintWO, handed out by DataSetService and DataSetItem.
     */
    private QueryDataSet qdsService = new QueryDataSet();
    private QueryDataSet qdsItem = new QueryDataSet();
    private DataRow drWO = new DataRow(getDataSetDetail(SALEDWO));
    /**
     * Registered on the line dataset by the String constructor; it keeps work-order and clone rows
     * aligned when lines are added or deleted.
     */
    private RowEditListener rowEditListener = new RowEditListener();
    /**
     * Mirrors the lines with saleno, saledno, itemid and itemdesc; it is rebuilt on load, import
     * and line edits and renumbered along with the lines.
     */
    private SaleD cloneSaleD = (SaleD) BTableProvider.createTable(SaleD.class);
    private boolean Saved = false;
    /**
     * Raised by RowEditListener while it refilters and rewrites work-order rows; other code can
     * read it through isDisableFilter.
     */
    private boolean disableFilter = false;

    /**
     * Type codes for renumberSaleDNO: INSERT shifts work-order line numbers up, and any other
     * value shifts them down.
     */
    public static final int INSERT = 0;
    public static final int DELETE = 1;

    /**
     * Uses the id SALE for the transaction.
     */
    public SaleTransSalon() {
        this("SALE");
    }
    
  

    /**
     * Registers the row edit listener once the base constructor has run.
     */
    public SaleTransSalon(String noid) {
        super(noid);
        addRowListener();
    }
    
    public SaleD getCloneSaleD() {
        return cloneSaleD;
    }

    private void addRowListener() {
        ((TableDataSet) getDataSetDetail()).addEditListener(rowEditListener);
    }

    /**
     * Makes the master a SaleSalon and keeps it in sale.
     */
    public Sale createMaster() {
        sale = new SaleSalon();
        return sale;
    }
    
    /**
     * Builds the line table as a SaleDSalon whose calculations treat PREP lines as free. Each
     * override looks up the type of the current line's itemid and, for PREP, writes zeros instead
     * of calling the base calculation.
     */
    public SaleD createSaleD(){
        saled = new SaleDSalon(){
            @Override
            public void calcItemSubtotal() {
                String itemtype = ImportItemTypeSalon.getInstance().getType(
                        getDataSetDetail().getString("itemid"));
                if ("PREP".equals(itemtype)) {
                    getDataSetDetail().setBigDecimal("subtotal", BigDecimal.ZERO);
                    getDataSetDetail().setBigDecimal("basesubtotal", BigDecimal.ZERO);
                } else {
                    super.calcItemSubtotal();
                }
            }

            @Override
            public void calcItemTax() {
                String itemtype = ImportItemTypeSalon.getInstance().getType(
                        getDataSetDetail().getString("itemid"));
                if ("PREP".equals(itemtype)) {
                    getDataSetDetail().setBigDecimal("totaltaxamt", BigDecimal.ZERO);
                    getDataSetDetail().setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
                    getDataSetDetail().setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
                    getDataSetDetail().setBigDecimal("taxableamt", BigDecimal.ZERO);
                    getDataSetDetail().setBigDecimal("taxamt", BigDecimal.ZERO);
                } else {
                    super.calcItemTax();
                }

            }

            @Override
            public void calcItemDisc() {
                String itemtype = ImportItemTypeSalon.getInstance().getType(
                        getDataSetDetail().getString("itemid"));
                if ("PREP".equals(itemtype)) {
                    getDataSetDetail().setBigDecimal("totaldiscamt", BigDecimal.ZERO);
                    getDataSetDetail().setBigDecimal("discamt", BigDecimal.ZERO);
                } else {
                    super.calcItemDisc();
                }
            }
            
        };
        return saled;
    }

    @Override
    protected void initSale() {
        super.initSale();

        billSale = (BillSale) BTableProvider.createTable(BillSale.class);
        saleDwo = (SaleDWO) BTableProvider.createTable(SaleDWO.class);
        saleDpic = (SaleDPic) BTableProvider.createTable(SaleDPic.class);

        spsalenewSalon = new spSale_NewSalon();
        spsalevoidSalon = new spSale_VoidSalon();
        saleDPrepaidAdapter = new SaleDPrepaidAdapter();
         
        // These tables are added after the base details; later code reaches them by index through
        // BILLSALE, SALEDWO and index 8 in validateImg.
        addDetail(billSale);
        addDetail(saleDwo);
        addDetail(saleDpic);
        

        // Saving and voiding run the salon stored procedures in place of the base ones.
        setspNew(spsalenewSalon);
        setspVoid(spsalevoidSalon);

        // Changes of item, price, quantity and unit keep the work-order rows and the clone in step.
        saled.addPropertyChangeListener("itemid", saleDPrepaidAdapter);
        saled.addPropertyChangeListener("listprice", saleDPrepaidAdapter);
        saled.addPropertyChangeListener("qty", saleDPrepaidAdapter);
        saled.addPropertyChangeListener("unit", saleDPrepaidAdapter);

    }

    public boolean isDisableFilter() {
        return disableFilter;
    }

    public void setDisableFilter(boolean disableFilter) {
        this.disableFilter = disableFilter;
    }

    

    /**
     * Prepares a sale from a bill. It copies customer, date and branch into the master, passes
     * srepid to the line table through SetLastSrepid, and writes the bill number and the master's
     * current saleno into the current BillSale row.
     */
    public void NewFromBill(String billNo, String custid, Date saledate, String srepid, String branchid) {
        getDataSetMaster().setString("custid", custid);
        getDataSetMaster().setDate("saledate", saledate);
        getDataSetMaster().setString("branchid", branchid);
        ((SaleDSalon) getDetail()).SetLastSrepid(srepid);
        getDataSetDetail(BILLSALE).setString("billno", billNo);
        getDataSetDetail(BILLSALE).setString("saleno", getDataSetMaster().getString("saleno"));
    }

    /**
     * Save calls this first, so a picture row whose title is null or only whitespace stops the
     * save with an exception before receipt rows are touched or the base save runs.
     */
    private void validateImg() throws Exception {
        if (getDataSetDetail(8).getRowCount() > 0) {
            for (int i = 0; i < getDataSetDetail(8).getRowCount(); i++) {
                getDataSetDetail(8).goToRow(i);
                if (getDataSetDetail(8).isNull("pictitle")) {
                    throw new Exception("Mohon isi judul gambar !");
                } else {
                    if (getDataSetDetail(8).getString("pictitle").trim().length() <= 0) {
                        throw new Exception("Mohon isi judul gambar !");
                    }
                }
            }

        }
    }

    /**
     * Counts the customer's non-draft sales, reading the count from column 0 of the shared qdsQ.
     * The query excludes custid CASH, so a cash customer always gets 0.
     */
    public long getKunjungan() {
        StringBuffer query = new StringBuffer("Select count(saleno) as kunjungan from sale "
                + "Where custid = " + BHelp.QuoteSingle(getDataSetMaster().getString("custid")) + " "
                + "AND custid <> 'CASH' AND isdraft = false");
        if (qdsQ.isOpen()) {
            qdsQ.close();
        }
        qdsQ.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsQ.open();
        return qdsQ.getLong(0);
    }

    /**
     * Returns the work-order item ids of the item that fGetPrep_Itemid gives for itemid. When
     * itemwod has no such rows, the list holds the single id from GetItemOriginal instead, so the
     * list always has at least one entry.
     */
    public ArrayList<String> GetItemWO(String itemid) {
        ArrayList<String> ItemWO = new ArrayList<String>();
        StringBuffer query = new StringBuffer("SELECT  woditemid FROM "
                + "itemwod WHERE woitemid=fGetPrep_Itemid(" + BHelp.QuoteSingle(itemid) + ")");
        if (qdsWO.isOpen()) {
            qdsWO.close();
        }
        qdsWO.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsWO.open();

        if (qdsWO.rowCount() > 0) {
            for (int i = 0; i < qdsWO.rowCount(); i++) {
                qdsWO.goToRow(i);
                ItemWO.add(qdsWO.getString("woditemid"));
            }
        } else {
            ItemWO.add(GetItemOriginal(itemid));
        }
        return ItemWO;
    }

    /**
     * Reads the fGetPrep_Itemid result for itemid from column itemid of the shared qdsPrepaid.
     */
    public String GetItemOriginal(String itemid) {
        StringBuffer query = new StringBuffer("SELECT * FROM fGetPrep_Itemid(" + BHelp.QuoteSingle(itemid) + ") AS Itemid");
        if (qdsPrepaid.isOpen()) {
            qdsPrepaid.close();
        }
        qdsPrepaid.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsPrepaid.open();
        return qdsPrepaid.getString("itemid");
    }

    /**
     * Loads print data for the current saleno. The bill note goes into master desc, service
     * work-order rows (itemtype SERV) go into qdsService with description, rep name and note, and
     * other work-order rows, joined to their lines for quantity and unit, go into qdsItem. Call it
     * before DataSetService or DataSetItem.
     */
    public void initPrintWO() {
        String desc = BillInfoList.getInstance().getBillNote(getDataSetMaster().getString("saleno"));
        getDataSetMaster().setString("desc", desc);
        StringBuffer query = new StringBuffer("select saledwo.itemid, fitemdesc(saledwo.itemid) as service, "
                + "fsrepname(srepid)as kapster, salewonote from saledwo LEFT JOIN item i "
                + "ON saledwo.itemid = i.itemid  where saledwo.saleno= "
                + BHelp.QuoteSingle(getDataSetMaster().getString("saleno")) + " And itemtype ='SERV'");
        if (qdsService.isOpen()) {
            qdsService.close();
        }
        qdsService.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsService.open();

        StringBuffer queryItem = new StringBuffer("select saledwo.itemid, fitemdesc(saledwo.itemid) as good, saled.qty as qtygood,unit as unitgood from saled LEFT JOIN saledwo "
                + "ON saled.saleno=saledwo.saleno and saled.saledno=saledwo.saledno "
                + "LEFT JOIN item i ON saledwo.itemid = i.itemid "
                + "where saledwo.saleno= "
                + BHelp.QuoteSingle(getDataSetMaster().getString("saleno")) + " And itemtype NOT LIKE 'SERV'");
        if (qdsItem.isOpen()) {
            qdsItem.close();
        }
        qdsItem.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), queryItem.toString()));
        qdsItem.open();
    }

    public DataSet DataSetService() {
        return qdsService;
    }

    public DataSet DataSetItem() {
        return qdsItem;
    }

    public SaleTrans getSaleTrans() {
        return this;
    }

    /**
     * After the base load, copies tax flags and customer from the master into the line table,
     * fills the payment fields from the receipts and rebuilds the clone; isEdit is then true.
     */
    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);

        saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        saled.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        saled.setBPID(getDataSetMaster().getString("custid"));



        // Receipt rows of detail 5 are first loaded in full so the master payment fields can be
        // filled.
        LoadSPaid(id);
        BigDecimal debitAmt = BigDecimal.ZERO;
        BigDecimal creditAmt = BigDecimal.ZERO;
        BigDecimal dpAmt = BigDecimal.ZERO;
        getDetail(5).Load("saleno = " + BHelp.QuoteSingle(id));
        // CASH and VOUC keep only the last row's amount, while DC, CC and DP are summed, with card
        // and reference numbers taken from the last matching row. Example: DC rows of 50 and 30
        // give totdebitamt 80 and the second row's cardno. Other types such as CHG are skipped.
        for (int i = 0; i < getDataSetDetail(5).getRowCount(); i++) {
            getDataSetDetail(5).goToRow(i);
            if (getDataSetDetail(5).getString("rcvtype").equals("CASH")) {
                this.getDataSetMaster().setBigDecimal("totrcvamt",
                        getDataSetDetail(5).getBigDecimal("rcvamt"));
            } else if (getDataSetDetail(5).getString("rcvtype").equals("DC")) {
                debitAmt = debitAmt.add(getDataSetDetail(5).getBigDecimal("rcvamt"));
                this.getDataSetMaster().setString("dccardno", getDataSetDetail(5).getString("cardno"));
        
            } else if (getDataSetDetail(5).getString("rcvtype").equals("CC")) {
                creditAmt = creditAmt.add(getDataSetDetail(5).getBigDecimal("rcvamt"));
                this.getDataSetMaster().setString("cccardno", getDataSetDetail(5).getString("cardno"));
                this.getDataSetMaster().setString("cctrefno", getDataSetDetail(5).getString("trefno"));
            } else if (getDataSetDetail(5).getString("rcvtype").equals("VOUC")) {
                this.getDataSetMaster().setBigDecimal("totvcramt",
                        getDataSetDetail(5).getBigDecimal("rcvamt"));
            } else if (getDataSetDetail(5).getString("rcvtype").equals("DP")) {
                dpAmt = dpAmt.add(getDataSetDetail(5).getBigDecimal("rcvamt"));
                this.getDataSetMaster().setBigDecimal("totdpamt",
                        getDataSetDetail(5).getBigDecimal("rcvamt"));
            }
        }
        getDataSetMaster().setBigDecimal("totdebitamt", debitAmt);
        getDataSetMaster().setBigDecimal("totcreditamt", creditAmt);
        // Replaces the per-row totdpamt set inside the loop with the DP sum.
        getDataSetMaster().setBigDecimal("totdpamt", dpAmt);
        // Reloaded without CHG rows, so afterwards the detail holds only the other receipts.
        getDetail(5).Load(String.format("rcvtype<>'CHG' AND saleno=%s", BHelp.QuoteSingle(id)));
        // A failure to load down payments is logged and does not stop the load.
        try {
            dpList.loadID("SALE", id);
        } catch (Exception ex) {
            logger.error(this.getResourcesBL("ex.loaddp"), ex);
        }
        isEdit = true;
        // One clone row per loaded line, in row order.
        DataSet dataSet = cloneSaleD.getDataSet();
        dataSet.emptyAllRows();
        for (int i = 0; i < getDataSetDetail().rowCount(); i++) {
            getDataSetDetail().goToRow(i);
            cloneSaleD.New();
            cloneSaleD.getDataSet().setString("saleno", getDataSetDetail().getString("saleno"));
            cloneSaleD.getDataSet().setShort("saledno", getDataSetDetail().getShort("saledno"));
            cloneSaleD.getDataSet().setString("itemid", getDataSetDetail().getString("itemid"));
            cloneSaleD.getDataSet().setString("itemdesc", getDataSetDetail().getString("itemdesc"));
        }

    }

    @Override
    public void New() {
        super.New();
        
        // A new sale starts with no clone rows.
        cloneSaleD.getDataSet().emptyAllRows();
        Saved = false;
    }

    @Override
    public void Save() throws Exception {
        validateImg();
        Saved = true;
        // For termtype R, matched without regard to case, all receipt rows are removed before the
        // base save.
        if ("R".equalsIgnoreCase(getDataSetMaster().getString("termtype"))) {
            getDataSetDetail(5).deleteAllRows();
        }
        super.Save();
    }

    @Override
    public void Cancel() {
        super.Cancel();
        // The clone rows go along with the cancelled edits.
        cloneSaleD.getDataSet().deleteAllRows();
    }

    @Override
    public void Void() throws Exception {
        super.Void();
    }

    
     @Override
    public void generateSaleCRcv(String edcidCredit,
            String edcidDebit, String debitCardNo, String creditCardNo,
            String creditTRefNo, BigDecimal cashAmt, BigDecimal debitAmt,
            BigDecimal creditAmt, BigDecimal voucherAmt, BigDecimal changeAmt) {
        super.generateSaleCRcv(edcidCredit, edcidDebit,
                debitCardNo, creditCardNo, creditTRefNo, cashAmt, debitAmt, creditAmt,
                voucherAmt, changeAmt);

        // After the base receipts are built, a sale whose total is exactly zero and whose cash
        // amount has no whole part gets an extra CASH row carrying cashAmt and the master cashid.
        // Example: cashAmt 0.40 has intValue 0, so a row with rcvamt 0.40 is added.
        if (cashAmt.intValue() == 0 && getDataSetMaster().getBigDecimal("total").compareTo(BigDecimal.ZERO)==0) {
            DataRow dr = new DataRow(getDataSetDetail(5));
            dr.setString("saleno", getDataSetMaster().getString("saleno"));
            dr.setString("rcvtype", "CASH");
            dr.setString("cashid", getDataSetMaster().getString("cashid"));
            dr.setBigDecimal("rcvamt", cashAmt);
            getDataSetDetail(5).addRow(dr);
        }
    }

    /**
     * Takes the collaborators directly and, unlike the String constructor, registers no row edit
     * listener.
     */
    public SaleTransSalon(BillSale billSale, spSale_NewSalon spsalenewSalon,
            spSale_VoidSalon spsalevoidSalon, SaleDPrepaidAdapter saleDPrepaidAdapter) {
        this.billSale = billSale;
        this.spsalenewSalon = spsalenewSalon;
        this.spsalevoidSalon = spsalevoidSalon;
        this.saleDPrepaidAdapter = saleDPrepaidAdapter;
    }

    /**
     * Replaces the current line's work-order rows. It deletes every SALEDWO row with that saledno,
     * then adds one row per id from GetItemWO carrying sale number, line number, referenced item,
     * work-order item and sales rep. Exceptions are printed and swallowed.
     */
    public void calcSaleDWO() {
        try {
            boolean stop = false;
            while (!stop && getDataSetDetail(SALEDWO).rowCount() > 0) {
                getDataSetDetail(SALEDWO).goToRow(0);
                for (int i = 0; i < getDataSetDetail(SALEDWO).rowCount(); i++) {
                    getDataSetDetail(SALEDWO).goToRow(i);
                    if (getDataSetDetail(SALEDWO).atLast()) {
                        stop = true;
                    }
                    if (getDataSetDetail(SALEDWO).getShort("saledno")
                            == getDataSetDetail().getShort("saledno")) {
                        getDataSetDetail(SALEDWO).deleteRow();

                        break;
                    }
                }
            }

            // GetItemWO runs again for the loop bound and for each value, and each run queries the
            // database.
            for (int j = 0; j < GetItemWO(getDataSetDetail().getString("itemid")).size(); j++) {
                getDetail(SALEDWO).New();
                getDetail(SALEDWO).getDataSet().setString("saleno", getDataSetMaster().getString("saleno"));
                getDetail(SALEDWO).getDataSet().setShort("saledno", this.getDataSetDetail(0).getShort("saledno"));
                getDetail(SALEDWO).getDataSet().setString("itemreffid", this.getDataSetDetail(0).getString("itemid"));
                getDetail(SALEDWO).getDataSet().setString("itemid", GetItemWO(getDataSetDetail().getString("itemid")).get(j));
                getDetail(SALEDWO).getDataSet().setString("srepid", this.getDataSetDetail(0).getString("srepid"));
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    
    
    /**
     * Rebuilds clone and work-order rows for every line from scratch, in line order.
     */
    public void generateAllWO() {
        getDataSetDetail(SALEDWO).deleteAllRows();
        cloneSaleD.getDataSet().deleteAllRows();
        for (int i = 0; i < getDataSetDetail().rowCount(); i++) {
            getDataSetDetail().goToRow(i);
            generateCLoneSaleD(getDataSetDetail());
            generateSaleDWO(getDataSetDetail());
        }
    }
    
    
    /**
     * A stored percentage of zero counts as 100, so the work-order item takes the full list price.
     */
    private BigDecimal getWOProcentage(String itemMaster, String itemDetail){
        BigDecimal woitemprc = ItemWOList.getInstance().getProcentage(itemMaster, itemDetail);
        if(woitemprc.compareTo(BigDecimal.ZERO)==0){
          return new BigDecimal(100);   
        }
        return woitemprc;
    }
    
    
    /**
     * Appends a clone row copying the line's saleno, saledno, itemid and itemdesc.
     */
    private void generateCLoneSaleD(ReadWriteRow rwr){
        DataSet dataSet = cloneSaleD.getDataSet();
        cloneSaleD.New();
        dataSet.setString("saleno", rwr.getString("saleno"));
        dataSet.setShort("saledno", rwr.getShort("saledno"));
        dataSet.setString("itemid", rwr.getString("itemid"));
        dataSet.setString("itemdesc", rwr.getString("itemdesc"));
    }
    
    /**
     * Removes only the first clone row that has the line's saledno.
     */
    private void deleteCloneSaleD(ReadWriteRow rwr){
         DataSet dataSet = cloneSaleD.getDataSet();
         for(int i = 0; i < dataSet.getRowCount();i++){
             dataSet.goToRow(i);
             if(dataSet.getShort("saledno")==rwr.getShort("saledno")){
                 dataSet.deleteRow();
                 break;
             }
         } 
    }
    
    /**
     * Adds one SALEDWO row per work-order item of the line, holding its share of the list price
     * and the line quantity in base units. Example: listprice 50000, share 40 and qty 2 in a unit
     * with conversion 6 give qty 12, woitemsubtotal 20000 and woitemtotal 240000. Null or empty
     * ids add no row. An exception is printed and ends the loop, keeping the rows already added.
     */
    private void generateSaleDWO(ReadWriteRow dr){
        try{
          
            ItemWOList.getInstance();
            for (int j = 0; j < GetItemWO(dr.getString("itemid")).size(); j++) {
                        // The share is looked up by the GetItemOriginal id of the line's item
                        // together with the work-order item id.
                        BigDecimal woitemprc = getWOProcentage(GetItemOriginal(dr.getString("itemid")),GetItemWO(dr.getString("itemid")).get(j));
                        BigDecimal conv = getUnitConv(dr.getString("itemid"), dr.getString("unit"));
                        BigDecimal qty = dr.getBigDecimal("qty").multiply(conv);
                        DataRow addRow = new DataRow(getDataSetDetail(SALEDWO));
                        if (GetItemWO(dr.getString("itemid")).get(j) != null) {
                            if (GetItemWO(dr.getString("itemid")).get(j).length() > 0) {
                                addRow.setString("saleno", getDataSetMaster().getString("saleno"));
                                addRow.setShort("saledno", dr.getShort("saledno"));
                                addRow.setString("itemreffid", dr.getString("itemid"));
                                addRow.setString("itemid", GetItemWO(dr.getString("itemid")).get(j));
                                addRow.setString("srepid", dr.getString("srepid"));
                                addRow.setBigDecimal("woitemprc", woitemprc);
                                addRow.setBigDecimal("qty", qty);
                                // The quotient of a division by 100 always terminates, so
                                // BigDecimal.divide without a scale does not throw here.
                                addRow.setBigDecimal("woitemsubtotal", woitemprc.multiply(dr.getBigDecimal("listprice")).divide(BigDecimal.valueOf(100)));
                                addRow.setBigDecimal("woitemtotal", woitemprc.multiply(dr.getBigDecimal("listprice")).divide(BigDecimal.valueOf(100)).multiply(qty));
                                getDataSetDetail(SALEDWO).addRow(addRow);
                            }
                        }

                    }
        }catch(Exception ex){
            ex.printStackTrace();
        }
       
    }
    
    /**
     * Removes every SALEDWO row whose saledno equals the given row's, using the same restarting
     * scan as calcSaleDWO.
     */
    private void deleteSaleDWO(ReadWriteRow dr){
        boolean stop = false;
        while (!stop && getDataSetDetail(SALEDWO).rowCount() > 0) {
                getDataSetDetail(SALEDWO).goToRow(0);
                for (int i = 0; i < getDataSetDetail(SALEDWO).rowCount(); i++) {
                    getDataSetDetail(SALEDWO).goToRow(i);
                    if (getDataSetDetail(SALEDWO).atLast()) {
                        stop = true;
                    }
                    if (getDataSetDetail(SALEDWO).getShort("saledno")
                            == dr.getShort("saledno")) {
                        getDataSetDetail(SALEDWO).deleteRow();

                        break;
                    }
                }
            }
    }
    
    /**
     * The unit is compared, ignoring case, first with the item's second unit and then with its
     * third; any other unit converts as 1. Example: a line in the item's unit3 uses conv3.
     */
    private BigDecimal getUnitConv(String itemid, String unit) {
        ItemList itemList = ItemList.getInstance();
        if (unit.equalsIgnoreCase(itemList.getUnit2(itemid))) {
            return itemList.getConv2(itemid);
        } else if (unit.equalsIgnoreCase(itemList.getUnit3(itemid))) {
            return itemList.getConv3(itemid);
        }
        return BigDecimal.ONE;
    }
    
    private void renumberSaleDNO(short deletedIndex, int change, int type) {
        DataSet ds = cloneSaleD.getDataSet();
        for (int i = 0; i < ds.rowCount(); i++) {
            ds.goToRow(i);
            
            ds.setShort("saledno", (short)(i +change));
        }
        
        for (int j = 0; j < getDataSetDetail(SALEDWO).getRowCount(); j++) {   
            getDataSetDetail(SALEDWO).goToRow(j);            
            short SaleDNo = getDataSetDetail(SALEDWO).getShort("saledno");            
            if (SaleDNo > deletedIndex) { 
                if (type == INSERT) {
                    getDataSetDetail(SALEDWO).setShort("saledno", (short)(SaleDNo + change));
                } else {
                    getDataSetDetail(SALEDWO).setShort("saledno", (short)(SaleDNo - change));
                }
            }
        }
    }
    

    /**
     * Imported lines get their clone and work-order rows rebuilt from scratch.
     */
    @Override
    public void Import_SO(String sono) throws Exception {
        super.Import_SO(sono);
        generateAllWO();
    }


    /**
     * Same rebuild as after a sales-order import.
     */
    @Override
    public void Import_Deli(String delino) throws Exception {
        super.Import_Deli(delino);
        generateAllWO();
    }
      
   
    class SaleDPrepaidAdapter implements PropertyChangeListener{

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any change of item, list price, quantity or unit rebuilds this line's clone row and
            // work-order rows.
            // For prepaid items the list price is replaced by the customer's prepaid unit price,
            // which may fire this listener again for "listprice"; the work-order rows that call
            // builds are dropped before they are generated once below.
            String propertyName = evt.getPropertyName();
            // The item type is read once from the current line, before listprice may be replaced.
            String itemtype = ImportItemTypeSalon.getInstance().getType(
                        getDataSetDetail().getString("itemid"));
            getDataSetDetail().getString("itemid");
            if("itemid".equalsIgnoreCase(propertyName) 
                    || "listprice".equalsIgnoreCase(propertyName)
                    || "qty".equalsIgnoreCase(propertyName) || "unit".equalsIgnoreCase(propertyName)){
                deleteCloneSaleD(getDataSetDetail());
                generateCLoneSaleD(getDataSetDetail());
                deleteSaleDWO(getDataSetDetail());
                if("PREP".equalsIgnoreCase(itemtype)){
                    PrepaidStockList list = PrepaidStockList.getInstance();
                   // The prepaid unit price is looked up by the master custid and the line itemid.
                   BigDecimal priceUnit = list.getPriceUnit(getDataSetMaster().getString("custid"), getDataSetDetail().getString("itemid"));
                    getDataSetDetail().setBigDecimal("listprice",priceUnit );
                    deleteSaleDWO(getDataSetDetail());
                  
                   // Totals are recalculated after the price change.
                   totalCalc();
                }

               generateSaleDWO(getDataSetDetail());
               
            }
            
        }
        
    }
    
    /**
     * Only deleting, deleted and adding act; the other callbacks do nothing.
     */
    class RowEditListener implements EditListener {

        @Override
        public void updateError(DataSet ds, ReadWriteRow rwr, DataSetException dse, ErrorResponse er) {
        }

        /**
         * After the delete, line numbers are redone through BLUtil.renumberDetail; failures are
         * printed, not thrown.
         */
        @Override
        public void deleted(DataSet ds) {
            try {
                BLUtil.renumberDetail(getSaleTrans(), "saledno");
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        /**
         * Before the line is removed, with disableFilter raised and SALEDWO refiltered, drops that
         * line's work-order and clone rows, then closes the gap in the numbers of the rest.
         */
        @Override
        public void deleting(DataSet ds) throws Exception {

            setDisableFilter(true);
               getDataSetDetail(SALEDWO).refilter();      
               deleteSaleDWO(ds);
               deleteCloneSaleD(ds);
               renumberSaleDNO(ds.getShort("saledno"),1,DELETE); 
            setDisableFilter(false); 
            System.out.println(ds.getShort("saledno"));    
        }

        @Override
        public void canceling(DataSet ds) throws Exception {
            
        }

        @Override
        public void updating(DataSet ds, ReadWriteRow rwr, ReadRow rr) throws Exception {
        }

        @Override
        public void updated(DataSet ds) {
        }

        @Override
        public void modifying(DataSet ds) throws Exception {
        }

        @Override
        public void inserting(DataSet ds) throws Exception {
        }

        @Override
        public void inserted(DataSet ds) {
        }

        @Override
        public void editError(DataSet ds, Column clmn, Variant vrnt, DataSetException dse, ErrorResponse er) {
        }

        @Override
        public void deleteError(DataSet ds, DataSetException dse, ErrorResponse er) {
        }

        @Override
        public void added(DataSet ds) {
        }

        @Override
        public void addError(DataSet ds, ReadWriteRow rwr, DataSetException dse, ErrorResponse er) {
        }

        @Override
        public void adding(DataSet ds, ReadWriteRow rwr) throws Exception {
            
            // Numbers the new line by its position plus one, as the clone rows are numbered; the
            // work-order rows and the clone are then built from this number.
            ds.setShort("saledno",(short)(getDataSetDetail().getRow() + 1));
            // Renumbering runs before the new line's clone and work-order rows are generated, so
            // those new rows are not shifted themselves.
            setDisableFilter(true);
               getDataSetDetail(SALEDWO).refilter();    
               renumberSaleDNO(ds.getShort("saledno"),1,INSERT);
            generateCLoneSaleD(ds);   
            generateSaleDWO(ds);
            setDisableFilter(false); 
        }
    };

}
