// Stand-in for the host's find-by-code dialog (com.galdenix.bee.ui.DlgFindKode): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.DlgFindText;
import com.galdenix.lib.i18n.LocaleInstance;

/**
 * Shared dialog asking for a code; getSelectedID() returns the typed text.
 */
public class DlgFindKode extends DlgFindText {

    private static DlgFindKode instance;

    private DlgFindKode() {
        super(LocaleInstance.getInstance().getMessageUI(DlgFindKode.class, "title"),
                LocaleInstance.getInstance().getMessageUI(DlgFindKode.class, "jLabel1.text"));
    }

    public static synchronized DlgFindKode getInstance() {
        if (instance == null) {
            instance = new DlgFindKode();
        }
        return instance;
    }

    /**
     * Sets the caption in front of the text field.
     */
    public void setTxtLabel(String text) {
        setLabelText(text);
    }
}
