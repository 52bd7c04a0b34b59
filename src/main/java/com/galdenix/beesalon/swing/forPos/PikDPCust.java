/*
 * Picker for a down payment whose dialog is built lazily and whose shown text comes from a
 * DPListSalon in SO down-payment mode. The customer id may be given before or after the dialog
 * exists: it is stored and applied when the dialog is built, or applied at once if it already is.
 * getDescription maps a numeric dpid to its paidno.
 */
package com.galdenix.beesalon.swing.forPos;

import com.galdenix.beesalon.bl.DPListSalon;
import com.galdenix.beesalon.ui.DlgDownPaymentSalon;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.borland.dx.dataset.DataRow;

import org.openide.util.Exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikDPCust extends JBPicker {

    private static Logger logger = LoggerFactory.getLogger(PikDPCust.class);

    private DlgDownPaymentSalon dialog;
    private DPListSalon dpList = new DPListSalon(DPListSalon.DP_MODE.SO_DP);
    private String custid = null;

    @Override
    public JBDialog getDefaultDialog() {
        // Built once; later calls return the same dialog with its filters as last set.
        if (null == dialog) {
            dialog = new DlgDownPaymentSalon();
            dialog.setDPMode(DlgDownPaymentSalon.DP_MODE.MODE_SO);
            dialog.filterActive();
            if (custid != null) {
                dialog.filterBPID(custid);
            }
        }
        // The list is loaded together with the first dialog, and again on a later call while it
        // failed to load; a failure is reported and the dialog is still returned.
        if (!dpList.getDataSet().isOpen()) {
            try {
                dpList.load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return dialog;
    }

    public void setCustID(String custid) {
        this.custid = custid;
        // Before the dialog exists the id is only stored, and getDefaultDialog applies it on
        // creation.
        if (null != custid && null != dialog) {
            dialog.filterBPID(custid);
        }
    }

    @Override
    protected String getDescription(String id) {
        // An empty id short-circuits before parsing, since it cannot be read as a number.
        if (id.isEmpty()) {
            return "";
        }
        if (null != this.dpList.getDataSet()
                && this.dpList.getDataSet().isOpen()) {
            DataRow locateRow = new DataRow(this.dpList.getDataSet(), "dpid");
            // The id must parse as an int, so a non-numeric id throws NumberFormatException here.
            locateRow.setLong("dpid", Integer.parseInt(id));
            boolean result = this.dpList.getDataSet().locate(locateRow, 32);
            if (result) {
                return this.dpList.getDataSet().getString("paidno");
            }
        }

        // Reached when the list is closed, missing or has no row with that dpid.
        return "";
    }
}
