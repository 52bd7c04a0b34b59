// Stand-in for the host's cache observer (com.galdenix.bee.bl.InstanceObserver): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

/**
 * A cached object that InstanceMgr tells to drop its data; implementations usually clear their singleton.
 */
public interface InstanceObserver {

    void doUpdate();
}
