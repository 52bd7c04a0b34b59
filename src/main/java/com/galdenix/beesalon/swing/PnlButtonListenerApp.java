package com.galdenix.beesalon.swing;

/**
 * Callback interface whose single method, doEvent, receives a JBCalendarPnlButtonApp.
 */
public interface PnlButtonListenerApp {

    public void doEvent(JBCalendarPnlButtonApp pb);
    
}
