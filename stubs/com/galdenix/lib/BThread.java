// Stand-in for the maker library (com.galdenix.lib.BThread): a small working replacement written from the module's callers.
package com.galdenix.lib;

/** Work that runs in a background thread; loadingProcess does the loading. */
public interface BThread extends Runnable {

    void loadingProcess();
}
