// Stand-in for the host's to-do panel (com.galdenix.bee.ui.myswing.PnlTodo): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import javax.swing.JPanel;

/**
 * The module uses this class only as a logger and resource key.
 */
public class PnlTodo extends JPanel {
}
