// Stand-in for the host's cash/bank combo box (com.galdenix.bee.ui.myswing.JCboCashBank): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Combo box of the cash and bank accounts in host table cashbank(cashid, cashname); the key is
 * cashid. The list is read only when the system property bcon.date is set.
 */
public class JCboCashBank extends BCboComboBox {

    private static final Logger logger = LoggerFactory.getLogger(JCboCashBank.class);

    public JCboCashBank() {
        if (System.getProperty("bcon.date") != null) {
            try {
                QueryDataSet dataSet = new QueryDataSet();
                dataSet.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        "SELECT cashid, cashname FROM cashbank ORDER BY cashid"));
                dataSet.open();
                setListDataSet(dataSet);
            } catch (RuntimeException ex) {
                // The combo stays empty; the form around it still opens.
                logger.error("Daftar kas/bank tidak dapat dibaca", ex);
            }
        }
        setListKeyName("cashid");
        setListDisplayName("cashname");
        setToolTipText("Kas/Bank");
    }
}
