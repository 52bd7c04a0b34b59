// Stand-in for the host's menu action base (com.galdenix.core.ui.action.MenuAction): a small working replacement written from the module's callers.
package com.galdenix.core.ui.action;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * An entry of the main menu. The main window lists every registered subclass
 * (META-INF/services/com.galdenix.core.ui.action.MenuAction); the label is the action's NAME
 * value or else the key {@code <SimpleName>.name} of the Bundle.properties beside the class.
 */
public abstract class MenuAction extends AbstractAction {

    public MenuAction() {
        super();
    }

    /**
     * Icon of the menu entry, or null for none.
     */
    public abstract ImageIcon getIcon();

    /**
     * Object id used for permission checks.
     */
    public abstract String getObjId();
}
