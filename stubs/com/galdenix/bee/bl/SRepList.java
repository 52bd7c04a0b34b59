// Stand-in for the host's cached sales-rep list (com.galdenix.bee.bl.SRepList): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;

/**
 * Sales rep (kapster) names from the table srep, held in memory; InstanceMgr drops the list.
 */
public class SRepList implements InstanceObserver {

    private static SRepList singleton;

    private final NameCache names = new NameCache("SELECT srepname FROM srep WHERE srepid = ?");

    public static synchronized SRepList getInstance() {
        if (singleton == null) {
            singleton = new SRepList();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * The name of the sales rep, or null for an unknown id.
     */
    public String getSRepName(String srepid) {
        return names.get(srepid);
    }

    @Override
    public void doUpdate() {
        synchronized (SRepList.class) {
            singleton = null;
        }
    }
}
