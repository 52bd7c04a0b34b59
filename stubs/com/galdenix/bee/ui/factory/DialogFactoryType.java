// Stand-in for the host's dialog kinds (com.galdenix.bee.ui.factory.DialogFactoryType): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory;

/**
 * The kinds of lookup dialog handed out by {@link AbstractDialogFactoryMgr}.
 */
public enum DialogFactoryType {
    /** The item list a picker opens to choose an item. */
    ITEM_DIALOG
}
