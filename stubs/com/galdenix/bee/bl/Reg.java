// Stand-in for the host's registry (com.galdenix.bee.bl.Reg): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Program settings kept in the database table reg (regkey, regvalue), read when asked.
 */
public class Reg {

    private static final Logger logger = LoggerFactory.getLogger(Reg.class);

    private static Reg singleton;

    public static synchronized Reg getInstance() {
        if (singleton == null) {
            singleton = new Reg();
        }
        return singleton;
    }

    /**
     * The value of the key, or null when the key is missing or the table cannot be read.
     */
    public String getValueString(String key) {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT regvalue FROM reg WHERE regkey = ?")) {
            ps.setString(1, key);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (Exception ex) {
            logger.error("Registry " + key + " tidak dapat dibaca", ex);
            return null;
        }
    }

    /**
     * The value as a whole number; 0 when it is missing or not a number.
     */
    public int getValueInt(String key) {
        String value = getValueString(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * True when the value is missing or blank, or is 1, true, t, y or yes (any case); false otherwise.
     */
    public boolean getValueBooleanDefaultTrue(String key) {
        String value = getValueString(key);
        if (value == null || value.trim().isEmpty()) {
            return true;
        }
        String v = value.trim().toLowerCase();
        return v.equals("1") || v.equals("true") || v.equals("t") || v.equals("y") || v.equals("yes");
    }
}
