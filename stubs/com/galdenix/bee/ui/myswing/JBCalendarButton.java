// Stand-in for the host's calendar day button (com.galdenix.bee.ui.myswing.JBCalendarButton): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

/**
 * The module uses this class only as a logger key.
 */
public class JBCalendarButton extends JButton {
}
