// Stand-in for the maker library (com.galdenix.lib.dx.BDM): a small working replacement written from the module's callers.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.Database;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Holds the one shared database connection, opened on first use from /bee.properties (db.url,
 * db.user, db.password; a System property of the same name wins), and the transaction that
 * BTable and BTrans saves share.
 */
public class BDM {

    private static BDM instance;

    private Database database;
    private int depth;
    private boolean failed;
    private final List<BTable> enlisted = new ArrayList<>();

    public static synchronized BDM getDefault() {
        if (instance == null) {
            instance = new BDM();
        }
        return instance;
    }

    public synchronized Database getDatabase() {
        if (database == null) {
            try {
                database = new Database(DriverManager.getConnection(
                        setting("db.url"), setting("db.user"), setting("db.password")));
            } catch (SQLException ex) {
                throw new DataSetException("Tidak dapat terhubung ke database: " + ex.getMessage(), ex);
            }
        }
        return database;
    }

    private static String setting(String key) {
        String v = System.getProperty(key);
        if (v != null) {
            return v;
        }
        Properties p = new Properties();
        try (InputStream in = BDM.class.getResourceAsStream("/bee.properties")) {
            if (in != null) {
                p.load(in);
            }
        } catch (IOException ex) {
            throw new DataSetException("bee.properties tidak dapat dibaca", ex);
        }
        return p.getProperty(key);
    }

    // ---- the shared save transaction; nested begin/end pairs join the outermost one ----

    Connection begin() throws SQLException {
        Connection c = getDatabase().getJdbcConnection();
        if (depth++ == 0) {
            failed = false;
            c.setAutoCommit(false);
        }
        return c;
    }

    void enlist(BTable table) {
        if (!enlisted.contains(table)) {
            enlisted.add(table);
        }
    }

    /** Ends one level; the outermost commits when every level succeeded, else rolls back. */
    void end(boolean ok) throws SQLException {
        failed |= !ok;
        if (--depth > 0) {
            return;
        }
        Connection c = getDatabase().getJdbcConnection();
        List<BTable> tables = new ArrayList<>(enlisted);
        enlisted.clear();
        try {
            if (failed) {
                try {
                    c.rollback();
                } catch (SQLException ex) {
                    if (ok) {
                        throw ex;
                    }
                }
                for (BTable t : tables) {
                    t.afterRollback();
                }
            } else {
                c.commit();
                for (BTable t : tables) {
                    t.afterCommit();
                }
            }
        } finally {
            c.setAutoCommit(true);
        }
        if (failed && ok) {
            throw new SQLException("Transaksi dibatalkan karena ada kesalahan sebelumnya");
        }
    }
}
