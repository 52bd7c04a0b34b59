/*
 * TransactionForm extended with a RefreshPanelQueue call that callers can trigger.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface AntrianSalonForm extends TransactionForm{
    void RefreshPanelQueue(); 
}
