// Stand-in for the maker library (com.galdenix.lib.dbswing.JBToolbarEvent): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import java.util.EventObject;

/** A click on a JBToolbar button; the source is the toolbar. */
public class JBToolbarEvent extends EventObject {

    public JBToolbarEvent(Object source) {
        super(source);
    }
}
