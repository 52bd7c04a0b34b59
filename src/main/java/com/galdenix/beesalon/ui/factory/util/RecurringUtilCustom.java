/*
 * Static helpers that connect recurring transaction records to the core transaction forms.
 * Recurring actions get bold toolbar buttons, and identifyTrans writes a recurring number into a
 * transaction's master dataset. The RecurTrans overload of processRecurring reads the reference
 * and detail fields, then passes them to the five-argument overload. That overload picks a form by
 * reference type and calls doEditAsNew on it. openRecurringExecution uses the same type switch but
 * calls doEdit with the detail's recurdref, and a type outside the seven listed opens nothing.
 */
package com.galdenix.beesalon.ui.factory.util;

import com.galdenix.bee.bl.RecurTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.CsTrForm;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.CsTrFormFactory;
import com.galdenix.bee.ui.factory.form.JnlFormFactory;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.beesalon.swing.JBToolbarCustom;
import com.galdenix.lib.dx.BTrans;

import java.awt.Font;
import java.sql.Date;

import javax.swing.JButton;

public class RecurringUtilCustom {

    /**
     * A JButton built from an Action takes its text, icon and enabled state from that action, so
     * the button stays in step with recurringAction. The font is set before the button is added as
     * an expand component.
     */
    public static void createToolbarButton(JBToolbarCustom toolbar, RecurringAction recurringAction) {
        JButton button = new JButton(recurringAction);
        button.setFont(new Font("Dialog", Font.BOLD, 11));
        toolbar.addExpandComponent(button);
    }

    /**
     * Writes transNo into the recurno column of the master dataset of trans, so trans must already
     * have a master dataset.
     */
    public static void identifyTrans(String refType, String transNo, BTrans trans) {
        trans.getDataSetMaster().setString("recurno", transNo);
    }

    /**
     * Reads reftype, refno and recurno from the master dataset, and recurddate and recurdno from
     * the detail dataset, then delegates. For example, reftype JNL with recurdno 3 opens a journal
     * form and calls doEditAsNew with refno, that date, recurno and 3.
     */
    public static void processRecurring(RecurTrans recurTrans) {
        String refType = recurTrans.getDataSetMaster().getString("reftype");
        String refNo = recurTrans.getDataSetMaster().getString("refno");
        Date recurDDate = recurTrans.getDataSetDetail().getDate("recurddate");
        String recurNo = recurTrans.getDataSetMaster().getString("recurno");
        short recurDNo = recurTrans.getDataSetDetail().getShort("recurdno");
        processRecurring(refType, refNo, recurDDate, recurNo, recurDNo);
    }

    /**
     * Opens the transaction named by the detail's recurdref in the form that matches reftype. The
     * only thing handed to the form is recurdref, passed to doEdit rather than doEditAsNew.
     */
    public static void openRecurringExecution(RecurTrans recurTrans) {
        String refType = recurTrans.getDataSetMaster().getString("reftype");
        recurTrans.getDataSetMaster().getString("refno");
        String recurDref = recurTrans.getDataSetDetail().getString("recurdref");
        // Putting the literal first means a null reftype does not throw; a null or unlisted type
        // passes every branch and no form is opened.
        if ("PURC".equals(refType)) {
            PurcForm form = PurcFormFactory.getDefault().createPurcForm();
            // The form's component is added to the main frame first, and only then is the form
            // told which record to load.
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEdit(recurDref);
        } else if ("CSTR".equals(refType)) {
            CsTrForm form = CsTrFormFactory.getDefault().createCsTrForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEdit(recurDref);
        } else if ("JNL".equals(refType)) {
            JnlForm form = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEdit(recurDref);
        } else if ("PAY".equals(refType)) {
            PayForm form = PayFormFactory.getDefault().createPayForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEdit(recurDref);
        } else if ("RCV".equals(refType)) {
            RcvForm form = RcvFormFactory.getDefault().createRcvForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEdit(recurDref);
        } else if ("SALE".equals(refType)) {
            SalesForm f = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(f.
                    getFormComponent());
            f.doEdit(recurDref);
        } else if ("STTR".equals(refType)) {
            StTrForm form = StTrFormFactory.getDefault().createStTrForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEdit(recurDref);
        }
    }

    /**
     * Uses the same seven-way dispatch as openRecurringExecution. Each branch creates the form
     * from its default factory, adds it to the main frame, and then calls doEditAsNew with all
     * four remaining arguments in the same order.
     */
    public static void processRecurring(String refType, String refNo, Date recurDDate, String recurNo, short recurDNo) {
        // Matching is case-sensitive and exact, so SALE opens a sales form while sale, or any
        // other unknown value, leaves the screen unchanged.
        if ("PURC".equals(refType)) {
            PurcForm form = PurcFormFactory.getDefault().createPurcForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        } else if ("CSTR".equals(refType)) {
            CsTrForm form = CsTrFormFactory.getDefault().createCsTrForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        } else if ("JNL".equals(refType)) {
            JnlForm form = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        } else if ("PAY".equals(refType)) {
            PayForm form = PayFormFactory.getDefault().createPayForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        } else if ("RCV".equals(refType)) {
            RcvForm form = RcvFormFactory.getDefault().createRcvForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        } else if ("SALE".equals(refType)) {
            SalesForm form = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        } else if ("STTR".equals(refType)) {
            StTrForm form = StTrFormFactory.getDefault().createStTrForm();
            ScreenManager.getMainFrame().addInternalFrame(form.
                    getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        }
    }
}
