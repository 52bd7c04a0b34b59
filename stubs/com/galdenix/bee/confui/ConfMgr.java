// Stand-in for the host's configuration manager (com.galdenix.bee.confui.ConfMgr): a small working replacement written from the module's callers.
package com.galdenix.bee.confui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Workstation settings by tag (for example BranchID): a System property of that name, else the
 * classpath resource /bee.properties.
 */
public class ConfMgr {

    private static final Logger logger = LoggerFactory.getLogger(ConfMgr.class);

    private static ConfMgr singleton;

    private final Properties properties = new Properties();

    private ConfMgr() {
        try (InputStream in = ConfMgr.class.getResourceAsStream("/bee.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ex) {
            logger.error("bee.properties tidak dapat dibaca", ex);
        }
    }

    public static synchronized ConfMgr getInstance() {
        if (singleton == null) {
            singleton = new ConfMgr();
        }
        return singleton;
    }

    /**
     * Returns the trimmed value of the tag, or null when it is not set or blank.
     */
    public String getValByTag(String tag) {
        String value = System.getProperty(tag);
        if (value == null) {
            value = properties.getProperty(tag);
        }
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }
}
