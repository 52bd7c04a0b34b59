// Stand-in for the host's report window base (com.galdenix.bee.ui.BReportFrame): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.swing.JRViewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A report parameter window. Subclasses build {@link #jasperPrint} in {@link #prepareReport()};
 * {@link #viewReport()} shows it in a viewer window and {@link #printReport()} prints it.
 */
public abstract class BReportFrame extends JInternalFrame {

    private static final Logger logger = LoggerFactory.getLogger(BReportFrame.class);

    /** The design loaded by prepareReport. */
    protected JasperDesign jasperDesign;
    /** The filled report made by prepareReport. */
    protected JasperPrint jasperPrint;

    public BReportFrame() {
        super();
    }

    /**
     * Loads, compiles and fills the report into {@link #jasperPrint}.
     */
    protected abstract void prepareReport() throws Exception;

    /**
     * Builds the report and shows it in a viewer window of the main window.
     */
    public void viewReport() {
        if (!prepare()) {
            return;
        }
        JInternalFrame viewerFrame = new JInternalFrame(getTitle() + " | Pratinjau",
                true, true, true, true);
        viewerFrame.getContentPane().setLayout(new BorderLayout());
        viewerFrame.getContentPane().add(new JRViewer(jasperPrint), BorderLayout.CENTER);
        MainFrame main = ScreenManager.getMainFrame();
        Dimension d = main.getDesktopPane().getSize();
        viewerFrame.setSize(Math.max(640, d.width - 40), Math.max(480, d.height - 40));
        main.addInternalFrame(viewerFrame);
        try {
            viewerFrame.setMaximum(true);
        } catch (PropertyVetoException ex) {
            logger.debug("viewer refused maximum size", ex);
        }
    }

    /**
     * Builds the report and prints it after the print dialog.
     */
    public void printReport() {
        if (!prepare()) {
            return;
        }
        try {
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Laporan gagal dicetak.", ex, this, logger);
        }
    }

    private boolean prepare() {
        try {
            ScreenManager.setCursorThinking(this);
            prepareReport();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Laporan gagal dibuat.", ex, this, logger);
            return false;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
        if (jasperPrint == null) {
            UIMgr.showErrorDialog("Laporan belum dibuat.");
            return false;
        }
        return true;
    }
}
