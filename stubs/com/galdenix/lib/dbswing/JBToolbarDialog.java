// Stand-in for the maker library (com.galdenix.lib.dbswing.JBToolbarDialog): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

/** The toolbar of a list dialog: only Baru and Refresh are on. */
public class JBToolbarDialog extends JBToolbar {

    public JBToolbarDialog() {
        setEnableOpen(false);
        setEnableEdit(false);
        setEnableSave(false);
        setEnableCancel(false);
        setEnableDelete(false);
        setEnableVoid(false);
        setEnablePrint(false);
    }
}
