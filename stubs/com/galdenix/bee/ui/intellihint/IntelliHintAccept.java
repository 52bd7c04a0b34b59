// Stand-in for the host's type-ahead callback (com.galdenix.bee.ui.intellihint.IntelliHintAccept): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.intellihint;

import com.borland.dx.dataset.ReadRow;

/**
 * Callback of PickerIntelliHints: filter decides which rows are offered, accept receives the key
 * of the row the user chose.
 */
public interface IntelliHintAccept {

    void accept(String value);

    boolean filter(ReadRow row);
}
