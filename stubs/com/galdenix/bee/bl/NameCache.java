// Part of the stand-ins for the host's lists (com.galdenix.bee.bl): the name cache behind BPList and SRepList.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Names by id, read once per id with a one-parameter query and then held in memory.
 */
final class NameCache {

    private static final Logger logger = LoggerFactory.getLogger(NameCache.class);

    private final String sql;
    private final Map<String, String> names = new HashMap<>();

    NameCache(String sql) {
        this.sql = sql;
    }

    /**
     * The name of the id, or null for an unknown id.
     */
    synchronized String get(String id) {
        if (id == null) {
            return null;
        }
        if (!names.containsKey(id)) {
            try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                    .prepareStatement(sql)) {
                ps.setString(1, id);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        names.put(id, rs.getString(1));
                    }
                }
            } catch (Exception ex) {
                logger.error(id + " tidak dapat dibaca", ex);
            }
        }
        return names.get(id);
    }
}
