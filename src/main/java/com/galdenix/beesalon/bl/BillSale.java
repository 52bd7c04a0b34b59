/*
 * Table of links between bills and sales, with the composite key billno, saleno, loaded once into
 * a shared instance. getSaleno first searches the loaded rows. When nothing matches, it queries
 * billsale directly and turns an empty result into null.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class BillSale extends BTable {
    private static BillSale singleton;
    private QueryDataSet qds = new QueryDataSet();
    
    public BillSale(){
        super(BDM.getDefault(), "billsale", "billno, saleno");
        Column[] cols = {
            new Column("billno", "billno", Variant.STRING),
            new Column("saleno", "saleno", Variant.STRING),
            new Column("isdefault", "isdefault", Variant.BOOLEAN),
            new Column("ispaid", "ispaid", Variant.BOOLEAN)
        };
        createDataSet(cols);
        dataset.open();
    }
    
    /**
     * A failure during construction or loading is printed and null is returned. The next call
     * tries again.
     */
    public static synchronized BillSale getInstance(){
        if(null==singleton){
            try{
                singleton = new BillSale();
                singleton.Load();
            }catch(Exception ex){
                singleton = null;
                ex.printStackTrace();
            }    
        }
        return singleton;
    }
    
    public String getSaleno(String billNo){
        String saleno = find("billno", billNo, "saleno");
        if(saleno == null){
            StringBuffer sb = new StringBuffer("Select saleno from billsale WHERE billno="+
                                                BHelp.QuoteSingle(billNo));
            if (qds.isOpen()){
                qds.close();
            }
            qds.setQuery(new QueryDescriptor
                         (BDM.getDefault().getDatabase(), sb.toString()));
            qds.open();
            // No row gives "", which is then turned into null. Callers therefore see null both for
            // an unknown bill and for a stored empty saleno.
            saleno = qds.rowCount() > 0 ? qds.getString("saleno") : "";
            if(saleno.length() <= 0 ){
                saleno = null;
            }
        }
        return saleno;
    }
}
