// Stand-in for the host's cached business-partner list (com.galdenix.bee.bl.BPList): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business partner (customer) names by bpid from the table bp, held in memory. An id missing from the
 * cache is read from the database. InstanceMgr drops the list.
 */
public class BPList implements InstanceObserver {

    private static final Logger logger = LoggerFactory.getLogger(BPList.class);

    private static BPList singleton;

    private final Map<String, String> names = new HashMap<>();

    public static synchronized BPList getInstance() {
        if (singleton == null) {
            singleton = new BPList();
            singleton.load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private synchronized void load() {
        names.clear();
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT bpid, bpname FROM bp");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                names.put(rs.getString(1), rs.getString(2));
            }
        } catch (Exception ex) {
            logger.error("Daftar relasi tidak dapat dibaca", ex);
        }
    }

    /**
     * The name of the business partner, or null for an unknown id.
     */
    public synchronized String getBPName(String bpid) {
        if (bpid == null) {
            return null;
        }
        if (!names.containsKey(bpid)) {
            try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                    .prepareStatement("SELECT bpname FROM bp WHERE bpid = ?")) {
                ps.setString(1, bpid);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        names.put(bpid, rs.getString(1));
                    }
                }
            } catch (Exception ex) {
                logger.error("Relasi " + bpid + " tidak dapat dibaca", ex);
            }
        }
        return names.get(bpid);
    }

    @Override
    public void doUpdate() {
        synchronized (BPList.class) {
            singleton = null;
        }
    }
}
