// Stand-in for the host's item post-save handler (com.galdenix.bee.ui.listener.ItemPostSaveHandler): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.listener;

/**
 * Receives the id of an item that was just saved from an item lookup dialog.
 */
public interface ItemPostSaveHandler {

    void setItemValue(String itemId);
}
