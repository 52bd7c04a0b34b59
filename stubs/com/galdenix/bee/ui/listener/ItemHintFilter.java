// Stand-in for the host's item hint filter (com.galdenix.bee.ui.listener.ItemHintFilter): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

/**
 * Decides whether an item row may be offered as a type-ahead hint.
 */
public interface ItemHintFilter {

    boolean accept(ReadRow row);
}
