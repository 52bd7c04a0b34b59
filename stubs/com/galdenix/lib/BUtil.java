// Stand-in for the maker library (com.galdenix.lib.BUtil): a small working replacement written from the module's callers.
package com.galdenix.lib;

import java.awt.Component;
import java.awt.Container;

public class BUtil {

    /** Enables or disables the container and everything inside it. */
    public static void setEnabledPanel(Container container, boolean enabled) {
        container.setEnabled(enabled);
        for (Component c : container.getComponents()) {
            if (c instanceof Container sub) {
                setEnabledPanel(sub, enabled);
            } else {
                c.setEnabled(enabled);
            }
        }
    }
}
