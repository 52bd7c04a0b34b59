// Stand-in for the host's account picker (com.galdenix.bee.ui.myswing.PikAcc): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.dx.BDM;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picker of a ledger account (host table acc(accid, accname)); shows accname. The button opens a
 * plain list of acc.
 */
public class PikAcc extends JBPicker {

    private static final Logger logger = LoggerFactory.getLogger(PikAcc.class);

    private JBDialog dialog;

    public PikAcc() {
        setPreferredSize(new Dimension(180, 19));
        setToolTipText("Akun");
    }

    /**
     * The account name, or null when the account does not exist.
     */
    @Override
    protected String getDescription(String id) {
        if (id == null || id.length() < 1) {
            return null;
        }
        Connection con = BDM.getDefault().getDatabase().getJdbcConnection();
        try (PreparedStatement ps = con.prepareStatement("SELECT accname FROM acc WHERE accid = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException ex) {
            logger.error("Nama akun tidak dapat dibaca", ex);
            return null;
        }
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (dialog == null) {
            dialog = new DlgPickList("Daftar Akun", "SELECT accid, accname FROM acc ORDER BY accid",
                    "accid", "Kode", "accname", "Nama Akun");
        }
        return dialog;
    }
}
