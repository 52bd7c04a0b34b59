// Stand-in for the host's master-table window base (com.galdenix.bee.ui.FrmMasterAbstract): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A master list edited in a grid: a toolbar (Baru, Ubah, Simpan, Batal, Refresh) over a grid of
 * the table's data set. Baru appends a row (state 1), Ubah unlocks the grid (state 2); while
 * unlocked, Insert appends a row too. Simpan calls {@link #doSave()} and, once the state is back
 * to 0, {@link #Refresh_CachedDataSet()}; Batal and Refresh reload the table.
 */
public abstract class FrmMasterAbstract extends JInternalFrame {

    private static final Logger logger = LoggerFactory.getLogger(FrmMasterAbstract.class);

    /** The master table shown in the grid. */
    protected BTable table;
    /** 0 browse, 1 new, 2 edit. */
    protected BdbState state = new BdbState();

    private final JBToolbar toolbar = new JBToolbar();
    private final JBdbTable grid = new JBdbTable();

    /**
     * @param table the master table, loaded here
     * @param title the window title
     * @param objid the permission object id of the toolbar
     * @param rows the number of grid rows visible without scrolling
     */
    public FrmMasterAbstract(BTable table, String title, String objid, int rows) {
        super(title, true, true, true, true);
        this.table = table;
        initComponents(objid, rows);
        load();
        state.setState(0);
    }

    public BTable getTable() {
        return table;
    }

    /**
     * Saves the table's changes; a subclass may validate first. Sets the state to 0 on success.
     */
    public void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            table.saveChanges();
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Simpan gagal.", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Resets the lists cached from this table after a save or refresh; nothing by default.
     */
    public void Refresh_CachedDataSet() {
    }

    private void initComponents(String objid, int rows) {
        toolbar.setObjid(objid);
        toolbar.setAuthMgr(BAuthMgr.getDefault());
        toolbar.setState(state);
        toolbar.setEnableOpen(false);
        toolbar.setEnableDelete(false);
        toolbar.setEnableVoid(false);
        toolbar.setEnablePrint(false);
        toolbar.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                state.setState(1);
                table.New();
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                state.setState(2);
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                save();
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                refresh();
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                refresh();
            }
        });

        grid.setDataSet(table.getDataSet());
        grid.setEditable(false);
        grid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "tambahBaris");
        grid.getActionMap().put("tambahBaris", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (state.getState() != 0) {
                    table.New();
                }
            }
        });
        state.addPropertyChangeListener("state",
                evt -> grid.setEditable(state.getState() != 0));

        JScrollPane scroll = new JScrollPane(grid);
        int height = Math.max(5, rows) * grid.getRowHeight() + 30;
        scroll.setPreferredSize(new Dimension(720, height));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        pack();
    }

    private void save() {
        if (grid.isEditing()) {
            grid.getCellEditor().stopCellEditing();
        }
        doSave();
        if (state.getState() == 0) {
            Refresh_CachedDataSet();
        }
    }

    /**
     * Drops unsaved changes by reloading the table and returns to browse.
     */
    private void refresh() {
        if (grid.isEditing()) {
            grid.getCellEditor().cancelCellEditing();
        }
        load();
        Refresh_CachedDataSet();
        state.setState(0);
    }

    private void load() {
        try {
            ScreenManager.setCursorThinking(this);
            table.Load();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Data gagal dibaca.", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }
}
