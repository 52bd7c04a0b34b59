/*
 * Event for the bushe event service that carries a bill number and a customer name, and reports
 * null as its source.
 */
package com.galdenix.beesalon.bl;

import org.bushe.swing.event.EventServiceEvent;

public class BillInfo implements EventServiceEvent{
    private String billNo;
    private String custName;

    public BillInfo(String billNo, String custName) {
        this.billNo = billNo;
        this.custName = custName;
    }
   
    @Override
    public Object getSource() {
        return null;
    }
}
