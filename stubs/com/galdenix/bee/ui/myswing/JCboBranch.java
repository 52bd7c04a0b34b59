// Stand-in for the host's branch combo box (com.galdenix.bee.ui.myswing.JCboBranch): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Combo box of the branches in host table branch(branchid, branchname); the key is branchid.
 * The list is read only when the system property bcon.date is set.
 */
public class JCboBranch extends BCboComboBox {

    private static final Logger logger = LoggerFactory.getLogger(JCboBranch.class);

    public JCboBranch() {
        if (System.getProperty("bcon.date") != null) {
            try {
                QueryDataSet dataSet = new QueryDataSet();
                dataSet.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        "SELECT branchid, branchname FROM branch ORDER BY branchid"));
                dataSet.open();
                setListDataSet(dataSet);
            } catch (RuntimeException ex) {
                // The combo stays empty; the form around it still opens.
                logger.error("Daftar cabang tidak dapat dibaca", ex);
            }
        }
        setListKeyName("branchid");
        setListDisplayName("branchname");
        setToolTipText("Cabang");
    }
}
