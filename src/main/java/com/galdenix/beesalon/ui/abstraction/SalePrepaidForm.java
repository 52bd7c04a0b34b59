/*
 * Marker interface: a TransactionForm subtype that adds no members of its own.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface SalePrepaidForm extends TransactionForm {

}
