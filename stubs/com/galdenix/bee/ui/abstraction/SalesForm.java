// Stand-in for the host's penjualan form contract (com.galdenix.bee.ui.abstraction.SalesForm): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.abstraction;

import java.sql.Date;

/**
 * A penjualan transaction screen.
 */
public interface SalesForm extends TransactionForm {

    /**
     * Starts a new transaction copied from refNo, dated recurDate and tagged with the recurring
     * schedule recurNo / recurDNo.
     */
    void doEditAsNew(String refNo, Date recurDate, String recurNo, short recurDNo);
}
