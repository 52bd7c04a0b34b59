// Stand-in for the host's cache loader contract (com.galdenix.bee.bl.abstraction.CachingProcess): a small working replacement written from the module's callers.
package com.galdenix.bee.bl.abstraction;

/**
 * A list that can (re)load its cached rows on request.
 */
public interface CachingProcess {

    void doCache();
}
