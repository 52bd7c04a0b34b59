/*
 * TransactionForm with two ways to start a record: one seeded with customer id, day count, remark
 * and date, and one through doNewDP.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

import java.util.Date;

public interface MakeAppointmentForm extends TransactionForm {
    void doNew(int CustomerID, int days, String remark, Date sdt);
    void doNewDP();
}
