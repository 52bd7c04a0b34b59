// Stand-in for the maker library (com.galdenix.lib.security.BAuthMgr): a small working replacement written from the module's callers.
package com.galdenix.lib.security;

/** The default rights: without the host's sign-in every user may do every action. */
public class BAuthMgr implements AuthMgr {

    private static final BAuthMgr DEFAULT = new BAuthMgr();

    public static BAuthMgr getDefault() {
        return DEFAULT;
    }

    @Override
    public boolean getAuthDlg(String objid, String action) {
        return true;
    }
}
