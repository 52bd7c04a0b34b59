// Stand-in for the host's company data (com.galdenix.bee.bl.Cmp): a small working replacement written from the module's callers.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The company using the program, from the table cmp.
 */
public class Cmp {

    private static final Logger logger = LoggerFactory.getLogger(Cmp.class);

    private static Cmp singleton;

    public static synchronized Cmp getInstance() {
        if (singleton == null) {
            singleton = new Cmp();
        }
        return singleton;
    }

    /**
     * The company name (the first row of cmp), or "" when there is none.
     */
    public String getCmpName() {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT cmpname FROM cmp ORDER BY cmpid LIMIT 1");
                ResultSet rs = ps.executeQuery()) {
            return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
        } catch (Exception ex) {
            logger.error("Nama perusahaan tidak dapat dibaca", ex);
            return "";
        }
    }
}
