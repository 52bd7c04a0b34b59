/*
 * Standalone form contract, not a TransactionForm, exposing its JInternalFrame and a refresh hook.
 */
package com.galdenix.beesalon.ui.abstraction;

import javax.swing.JInternalFrame;

public interface PrepaidStockForm  {
    JInternalFrame getFormComponent();
    void doRefresh();
}
