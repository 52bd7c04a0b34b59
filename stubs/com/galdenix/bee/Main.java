// Stand-in for the host's program start (com.galdenix.bee.Main): a small working replacement written from the module's callers.
package com.galdenix.bee;

import com.galdenix.bee.ui.MainFrame;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dx.BDM;

import java.time.LocalDate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the program: marks the run date, connects to the database and shows the main window.
 */
public final class Main {

    private static final Logger logger = LoggerFactory.getLogger(Main.class);

    private Main() {
    }

    public static void main(String[] args) {
        // The combos load their lists only when this is set (a design-time guard).
        if (System.getProperty("bcon.date") == null) {
            System.setProperty("bcon.date", LocalDate.now().toString());
        }
        try {
            BDM.getDefault().getDatabase().getJdbcConnection();
        } catch (Exception ex) {
            logger.error("database connection failed", ex);
            JOptionPane.showMessageDialog(null,
                    "Tidak dapat terhubung ke database.\n" + ex.getLocalizedMessage(),
                    "Kesalahan", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        SwingUtilities.invokeLater(() -> {
            MainFrame frame = ScreenManager.getMainFrame();
            frame.setVisible(true);
        });
    }
}
