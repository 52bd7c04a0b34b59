// Stand-in for the host's dialog helpers (com.galdenix.bee.ui.UIMgr): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBPeriode;

import java.awt.Component;
import java.sql.Date;
import java.time.LocalDate;

import javax.swing.JOptionPane;

import org.slf4j.Logger;

/**
 * Message, error and confirmation dialogs over the main window, and period presets.
 */
public final class UIMgr {

    /** {@link #setPeriode(JBPeriode, int)}: the current month, first to last day. */
    public static final int PERIODE_MONTH = 1;

    private UIMgr() {
    }

    public static void showMessageDialog(String message, Component parent) {
        JOptionPane.showMessageDialog(owner(parent), message, "Informasi",
                JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showErrorDialog(String message) {
        showErrorDialog(message, null, null, null);
    }

    public static void showErrorDialog(String message, Exception ex) {
        showErrorDialog(message, ex, null, null);
    }

    public static void showErrorDialog(String message, Exception ex, Logger logger) {
        showErrorDialog(message, ex, null, logger);
    }

    /**
     * Shows the message with the exception's text under it; the exception goes to the logger
     * when one is given.
     */
    public static void showErrorDialog(String message, Exception ex, Component parent,
            Logger logger) {
        if (logger != null) {
            logger.error(message, ex);
        }
        String text = message;
        if (ex != null) {
            String detail = ex.getLocalizedMessage();
            text = message + "\n" + (detail != null && !detail.isEmpty()
                    ? detail : ex.getClass().getSimpleName());
        }
        JOptionPane.showMessageDialog(owner(parent), text, "Kesalahan",
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Asks a yes/no question: 0 = yes, 1 = no, -1 = closed.
     */
    public static int YesNo(String message) {
        Object[] options = {"Ya", "Tidak"};
        return JOptionPane.showOptionDialog(owner(null), message, "Konfirmasi",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
                options[1]);
    }

    /**
     * Presets the period; mode {@link #PERIODE_MONTH}, the one the module uses, sets the current
     * month. Any other mode leaves it unchanged.
     */
    public static void setPeriode(JBPeriode periode, int mode) {
        if (mode != PERIODE_MONTH) {
            return;
        }
        LocalDate today = LocalDate.now();
        periode.setStartDate(Date.valueOf(today.withDayOfMonth(1)));
        periode.setEndDate(Date.valueOf(today.withDayOfMonth(today.lengthOfMonth())));
    }

    private static Component owner(Component parent) {
        return parent != null ? parent : ScreenManager.getMainFrame();
    }
}
