// Stand-in for the host's transaction form contract (com.galdenix.bee.ui.abstraction.TransactionForm): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.abstraction;

import com.galdenix.lib.dx.BTrans;

import javax.swing.JInternalFrame;

/**
 * A transaction screen shown in the main window. The state codes of
 * {@link #setTransState(int)} follow BdbState: 0 view, 1 new, 2 edit.
 */
public interface TransactionForm {

    /**
     * The frame to add to the main window.
     */
    JInternalFrame getFormComponent();

    void doNew();

    void doOpen();

    void doEdit();

    /**
     * Loads the transaction with this number and switches to edit.
     */
    void doEdit(String transNo);

    void doSave();

    void doCancel();

    void doDelete();

    void doVoid();

    void doPrint();

    void doRefresh();

    void setTransState(int transState);

    BTrans getTrans();
}
