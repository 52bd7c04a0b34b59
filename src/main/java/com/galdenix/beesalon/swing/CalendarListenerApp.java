/*
 * Callback interface that tells a listener a calendar panel button was clicked.
 */
package com.galdenix.beesalon.swing;

public interface CalendarListenerApp {
  
  public void eventClicked(JBCalendarPnlButtonApp calendarButton);

}
