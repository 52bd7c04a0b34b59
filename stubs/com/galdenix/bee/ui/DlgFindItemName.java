// Stand-in for the host's find-by-item-name dialog (com.galdenix.bee.ui.DlgFindItemName): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.DlgFindText;

/**
 * Shared dialog asking for (part of) an item name; getSelectedID() returns the typed text.
 */
public class DlgFindItemName extends DlgFindText {

    private static DlgFindItemName instance;

    private DlgFindItemName() {
        super("Cari Nama Item", "Nama Item");
    }

    public static synchronized DlgFindItemName getInstance() {
        if (instance == null) {
            instance = new DlgFindItemName();
        }
        return instance;
    }
}
