// Stand-in for the host's cache manager (com.galdenix.bee.conf.InstanceMgr): a small working replacement written from the module's callers.
package com.galdenix.bee.conf;

import com.galdenix.bee.bl.InstanceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cached singletons registered by their getInstance methods and tells them all to drop
 * their data with notifyObservers, for example after master data was changed.
 */
public class InstanceMgr {

    private static InstanceMgr singleton;

    private final List<InstanceObserver> observers = new ArrayList<>();

    public static synchronized InstanceMgr getInstance() {
        if (singleton == null) {
            singleton = new InstanceMgr();
        }
        return singleton;
    }

    public synchronized void addObserver(InstanceObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Calls doUpdate on every registered observer and forgets them; each cache registers its new
     * instance again when it is next built.
     */
    public void notifyObservers() {
        List<InstanceObserver> current;
        synchronized (this) {
            current = new ArrayList<>(observers);
            observers.clear();
        }
        for (InstanceObserver observer : current) {
            observer.doUpdate();
        }
    }
}
