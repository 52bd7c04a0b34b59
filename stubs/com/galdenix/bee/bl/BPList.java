// Stand-in for the host's cached business-partner list (com.galdenix.bee.bl.BPList): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;

/**
 * Business partner (customer) names from the table bp, held in memory; InstanceMgr drops the list.
 */
public class BPList implements InstanceObserver {

    private static BPList singleton;

    private final NameCache names = new NameCache("SELECT bpname FROM bp WHERE bpid = ?");

    public static synchronized BPList getInstance() {
        if (singleton == null) {
            singleton = new BPList();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * The name of the business partner, or null for an unknown id.
     */
    public String getBPName(String bpid) {
        return names.get(bpid);
    }

    @Override
    public void doUpdate() {
        synchronized (BPList.class) {
            singleton = null;
        }
    }
}
