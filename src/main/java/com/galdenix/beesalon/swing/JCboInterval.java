/*
 * A column-bound combo box for intervals, loading IntervalView only when the system property
 * bcon.date is set, keyed by interval and showing view.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.beesalon.bl.IntervalView;

public class JCboInterval extends JBTdbComboBox {

    public JCboInterval() {
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            this.setListDataSet(IntervalView.getInstance().getDataSet());
        }
        this.setListKeyName("interval");
        this.setListDisplayName("view");
    }

}
