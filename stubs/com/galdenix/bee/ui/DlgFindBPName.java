// Stand-in for the host's find-by-partner-name dialog (com.galdenix.bee.ui.DlgFindBPName): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.DlgFindText;

/**
 * Shared dialog asking for (part of) a customer name; getSelectedID() returns the typed text.
 */
public class DlgFindBPName extends DlgFindText {

    private static DlgFindBPName instance;

    private DlgFindBPName() {
        super("Cari Nama Pelanggan", "Nama");
    }

    public static synchronized DlgFindBPName getInstance() {
        if (instance == null) {
            instance = new DlgFindBPName();
        }
        return instance;
    }
}
