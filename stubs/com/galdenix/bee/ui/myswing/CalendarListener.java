// Stand-in for the host's calendar listener (com.galdenix.bee.ui.myswing.CalendarListener): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

/**
 * Listener type of the host calendar button. The module only stores it, so it has no methods.
 */
public interface CalendarListener {
}
