// Stand-in for the host's mutasi stok form contract (com.galdenix.bee.ui.abstraction.StTrForm): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.abstraction;

import java.sql.Date;

/**
 * A mutasi stok transaction screen.
 */
public interface StTrForm extends TransactionForm {

    /**
     * Starts a new transaction copied from refNo, dated recurDate and tagged with the recurring
     * schedule recurNo / recurDNo.
     */
    void doEditAsNew(String refNo, Date recurDate, String recurNo, short recurDNo);
}
