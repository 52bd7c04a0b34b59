/*
 * TransactionForm with an added doProcess step that callers can invoke.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface TimeDesignerForm extends TransactionForm {
    void doProcess();
}
