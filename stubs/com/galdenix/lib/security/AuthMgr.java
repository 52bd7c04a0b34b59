// Stand-in for the maker library (com.galdenix.lib.security.AuthMgr): a small working replacement written from the module's callers.
package com.galdenix.lib.security;

/** Decides whether the signed-in user may do an action ("NEW", "UPD", "DEL", ...) on an object id. */
public interface AuthMgr {

    /** True when the action is allowed. */
    boolean getAuthDlg(String objid, String action);
}
