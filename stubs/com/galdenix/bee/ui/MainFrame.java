// Stand-in for the host's main window (com.galdenix.bee.ui.MainFrame): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.factory.form.BPFormFactory;
import com.galdenix.bee.ui.factory.form.SRepFormFactory;
import com.galdenix.bee.ui.factory.form.browse.BrowseBPFormFactory;
import com.galdenix.core.bee.action.master.EDCAction;
import com.galdenix.core.bee.action.master.impor.BPImportAction;
import com.galdenix.bee.bl.RecurTrans;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory;
import com.galdenix.beesalon.ui.factory.util.RecurringUtilCustom;
import com.galdenix.core.ui.action.MenuAction;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.PreparedStatement;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main window: a desktop for the internal frames and a menu with the host's entries and
 * every registered {@link MenuAction}.
 */
public class MainFrame extends JFrame {

    private static final Logger logger = LoggerFactory.getLogger(MainFrame.class);

    private final JDesktopPane desktop = new JDesktopPane();
    private final JMenu menuMaster = new JMenu("Master");
    private final JMenu menuModule = new JMenu("Salon");

    public MainFrame() {
        super("Manajemen Salon");
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        desktop.setBackground(new Color(96, 125, 139));
        setContentPane(desktop);
        setJMenuBar(createMenuBar());
        addMasterEntries();
        setSize(new Dimension(1100, 750));
        setLocationRelativeTo(null);
    }

    /**
     * Adds the frame to the desktop, enlarges it to its preferred size if it is smaller, centres
     * it, shows it and selects it.
     */
    public void addInternalFrame(JInternalFrame frame) {
        // A frame packed before its contents were filled in may be smaller than they need.
        Dimension pref = frame.getPreferredSize();
        if (frame.getWidth() < pref.width || frame.getHeight() < pref.height) {
            frame.setSize(Math.max(frame.getWidth(), pref.width),
                    Math.max(frame.getHeight(), pref.height));
        }
        Dimension d = desktop.getSize();
        int x = Math.max(0, (d.width - frame.getWidth()) / 2);
        int y = Math.max(0, (d.height - frame.getHeight()) / 2);
        frame.setLocation(x, y);
        desktop.add(frame);
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        } catch (PropertyVetoException ex) {
            logger.debug("frame refused selection", ex);
        }
    }

    public JDesktopPane getDesktopPane() {
        return desktop;
    }

    /**
     * Adds one of the host's own entries to the Master menu.
     */
    public void addHostEntry(Action action) {
        menuMaster.add(createItem(action, (String) action.getValue(Action.NAME)));
        menuMaster.setVisible(true);
    }

    /**
     * The host's master entries for customers, the customer list, kapsters, EDC machines and the
     * customer import; each opens what the registered factory or action gives.
     */
    private void addMasterEntries() {
        addHostEntry(new AbstractAction("Pelanggan") {
            public void actionPerformed(ActionEvent e) {
                addInternalFrame(BPFormFactory.getDefault().createBPForm().getFormComponent());
            }
        });
        addHostEntry(new AbstractAction("Daftar Pelanggan") {
            public void actionPerformed(ActionEvent e) {
                addInternalFrame(BrowseBPFormFactory.getDefault().createBrowseForm().getFormComponent());
            }
        });
        addHostEntry(new AbstractAction("Kapster") {
            public void actionPerformed(ActionEvent e) {
                addInternalFrame(SRepFormFactory.getDefault().createSRepForm().getFormComponent());
            }
        });
        EDCAction edcAction = Lookup.getDefault().lookup(EDCAction.class);
        addHostEntry(edcAction != null ? edcAction : new EDCAction());
        BPImportAction bpImportAction = Lookup.getDefault().lookup(BPImportAction.class);
        addHostEntry(bpImportAction != null ? bpImportAction : new BPImportAction());
    }

    private JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();

        JMenu menuFile = new JMenu("Berkas");
        menuFile.setMnemonic(KeyEvent.VK_B);
        JMenuItem exit = new JMenuItem("Keluar");
        exit.addActionListener(e -> dispatchEvent(
                new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        menuFile.add(exit);
        bar.add(menuFile);

        // Filled by addHostEntry; hidden while empty.
        menuMaster.setVisible(false);
        bar.add(menuMaster);

        bar.add(createSalesMenu());

        menuModule.setMnemonic(KeyEvent.VK_S);
        for (MenuAction action : Lookup.getDefault().lookupAll(MenuAction.class)) {
            menuModule.add(createItem(action, labelOf(action)));
        }
        menuModule.setVisible(menuModule.getItemCount() > 0);
        bar.add(menuModule);
        return bar;
    }

    /**
     * The host's sales entries: the sales form and the sales list of their factories, and the
     * host's part of a due recurring sale (the entry for a sale number, handed to the recurring
     * utility).
     */
    private JMenu createSalesMenu() {
        JMenu menu = new JMenu("Penjualan");
        menu.setMnemonic(KeyEvent.VK_P);
        menu.add(createItem(new AbstractAction("Penjualan") {
            @Override
            public void actionPerformed(ActionEvent e) {
                addInternalFrame(SalesFormFactory.getDefault().createSalesForm().getFormComponent());
            }
        }, "Penjualan"));
        menu.add(createItem(new AbstractAction("Daftar Penjualan") {
            @Override
            public void actionPerformed(ActionEvent e) {
                addInternalFrame(BrowseSalesFormFactory.getDefault().createBrowseForm().getFormComponent());
            }
        }, "Daftar Penjualan"));
        menu.add(createItem(new AbstractAction("Penjualan Berulang") {
            @Override
            public void actionPerformed(ActionEvent e) {
                processRecurringSale();
            }
        }, "Penjualan Berulang..."));
        return menu;
    }

    /**
     * Asks a sale number and, when that sale exists, stores a recurring entry for it due today and
     * lets the recurring utility open the new sale copied from it.
     */
    private void processRecurringSale() {
        String saleno = JOptionPane.showInputDialog(this, "No. penjualan yang diulang:",
                "Penjualan Berulang", JOptionPane.QUESTION_MESSAGE);
        if (saleno == null || saleno.trim().isEmpty()) {
            return;
        }
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT 1 FROM sale WHERE saleno = ?")) {
            ps.setString(1, saleno.trim());
            if (!ps.executeQuery().next()) {
                UIMgr.showMessageDialog("Penjualan " + saleno.trim() + " tidak ditemukan !", this);
                return;
            }
            RecurTrans recur = new RecurTrans();
            recur.New();
            recur.getDataSetMaster().setString("recurno", "AUTO");
            recur.getDataSetMaster().setString("reftype", "SALE");
            recur.getDataSetMaster().setString("refno", saleno.trim());
            recur.getDetail().New();
            recur.getDataSetDetail().setShort("recurdno", (short) 1);
            recur.getDataSetDetail().setDate("recurddate", new java.sql.Date(System.currentTimeMillis()));
            recur.Save();
            RecurringUtilCustom.processRecurring(recur);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Penjualan berulang gagal dibuat.", ex, this, logger);
        }
    }

    /**
     * The action's NAME, or else the key {@code <SimpleName>.name} of the Bundle.properties in
     * the action's package, or else the class name.
     */
    private static String labelOf(MenuAction action) {
        Object name = action.getValue(Action.NAME);
        if (name instanceof String && !((String) name).isEmpty()) {
            return (String) name;
        }
        String label = LocaleInstance.getInstance().getMessageUI(action.getClass(), "name");
        if (label == null || label.isEmpty() || "name".equals(label)) {
            return action.getClass().getSimpleName();
        }
        return label;
    }

    /**
     * A menu item that runs the action and reports a failure instead of losing it on the event
     * thread.
     */
    private JMenuItem createItem(Action action, String label) {
        JMenuItem item = new JMenuItem(label);
        Object icon = action instanceof MenuAction ? ((MenuAction) action).getIcon() : null;
        if (icon instanceof javax.swing.Icon) {
            item.setIcon((javax.swing.Icon) icon);
        }
        item.addActionListener((ActionEvent e) -> {
            try {
                action.actionPerformed(e);
            } catch (RuntimeException | LinkageError ex) {
                UIMgr.showErrorDialog("Menu \"" + label + "\" gagal dibuka.",
                        ex instanceof Exception ? (Exception) ex : new Exception(ex.toString(), ex),
                        this, logger);
            }
        });
        return item;
    }
}
