// Stand-in for the host's cached sales-rep list (com.galdenix.bee.bl.SRepList): a small working replacement written from the module's callers.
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
 * Sales rep (kapster) names by srepid from the table srep, held in memory. An id missing from the
 * cache is read from the database. InstanceMgr drops the list.
 */
public class SRepList implements InstanceObserver {

    private static final Logger logger = LoggerFactory.getLogger(SRepList.class);

    private static SRepList singleton;

    private final Map<String, String> names = new HashMap<>();

    public static synchronized SRepList getInstance() {
        if (singleton == null) {
            singleton = new SRepList();
            singleton.load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private synchronized void load() {
        names.clear();
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT srepid, srepname FROM srep");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                names.put(rs.getString(1), rs.getString(2));
            }
        } catch (Exception ex) {
            logger.error("Daftar sales tidak dapat dibaca", ex);
        }
    }

    /**
     * The name of the sales rep, or null for an unknown id.
     */
    public synchronized String getSRepName(String srepid) {
        if (srepid == null) {
            return null;
        }
        if (!names.containsKey(srepid)) {
            try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                    .prepareStatement("SELECT srepname FROM srep WHERE srepid = ?")) {
                ps.setString(1, srepid);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        names.put(srepid, rs.getString(1));
                    }
                }
            } catch (Exception ex) {
                logger.error("Sales " + srepid + " tidak dapat dibaca", ex);
            }
        }
        return names.get(srepid);
    }

    @Override
    public void doUpdate() {
        synchronized (SRepList.class) {
            singleton = null;
        }
    }
}
