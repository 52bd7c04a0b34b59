// Stand-in for the maker library (com.galdenix.lib.dbswing.JBdbTextField): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import com.borland.dbswing.JdbTextField;

/** The library's data-aware text field. */
public class JBdbTextField extends JdbTextField {

    public JBdbTextField() {
    }
}
