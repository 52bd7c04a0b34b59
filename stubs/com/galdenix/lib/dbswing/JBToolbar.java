// Stand-in for the maker library (com.galdenix.lib.dbswing.JBToolbar): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import com.galdenix.lib.security.AuthMgr;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The form toolbar: Baru, Buka, Ubah, Simpan, Batal, Hapus, Cetak, Refresh and Void. A button is
 * enabled when its flag is on (all are on by default) and, with a BdbState set, the state allows
 * it: 0 view (Baru, Buka, Ubah, Refresh, Cetak), 1 new (Simpan, Batal), 2 edit (Simpan, Batal,
 * Hapus, Void, Cetak). With an AuthMgr and an objid set, Baru, Ubah, Hapus, Void and Cetak first
 * ask for the right ("NEW", "UPD", "DEL", "VOID", "PRINT").
 */
public class JBToolbar extends JToolBar {

    private static final int NEW = 0, OPEN = 1, EDIT = 2, SAVE = 3, CANCEL = 4, DELETE = 5,
            PRINT = 6, REFRESH = 7, VOID = 8;
    private static final String[] CAPTIONS = {"Baru", "Buka", "Ubah", "Simpan", "Batal", "Hapus",
        "Cetak", "Refresh", "Void"};
    private static final String[] RIGHTS = {"NEW", null, "UPD", null, null, "DEL", "PRINT", null,
        "VOID"};
    private static final int[][] BY_STATE = {
        {NEW, OPEN, EDIT, REFRESH, PRINT},
        {SAVE, CANCEL},
        {SAVE, CANCEL, DELETE, VOID, PRINT}};

    private final JButton[] buttons = new JButton[CAPTIONS.length];
    private final boolean[] flags = new boolean[CAPTIONS.length];
    private final List<JBToolbarListener> listeners = new ArrayList<>();
    private BdbState state;
    private String objid;
    private AuthMgr authMgr;

    public JBToolbar() {
        setFloatable(false);
        for (int i = 0; i < buttons.length; i++) {
            final int action = i;
            flags[i] = true;
            buttons[i] = new JButton(CAPTIONS[i]);
            // A click takes the focus, so the field being typed in writes its text back to the
            // row before the action (Simpan) runs.
            buttons[i].addActionListener(e -> fire(action));
            add(buttons[i]);
        }
    }

    public void addJBToolbarListener(JBToolbarListener listener) {
        listeners.add(listener);
    }

    public void setState(BdbState state) {
        this.state = state;
        if (state != null) {
            state.addPropertyChangeListener("state", e -> updateButtons());
        }
        updateButtons();
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public void setAuthMgr(AuthMgr authMgr) {
        this.authMgr = authMgr;
    }

    public void setEnableOpen(boolean b) {
        setFlag(OPEN, b);
    }

    public void setEnableEdit(boolean b) {
        setFlag(EDIT, b);
    }

    public void setEnableSave(boolean b) {
        setFlag(SAVE, b);
    }

    public void setEnableCancel(boolean b) {
        setFlag(CANCEL, b);
    }

    public void setEnableDelete(boolean b) {
        setFlag(DELETE, b);
    }

    public void setEnableVoid(boolean b) {
        setFlag(VOID, b);
    }

    public void setEnablePrint(boolean b) {
        setFlag(PRINT, b);
    }

    public void setEnableRefresh(boolean b) {
        setFlag(REFRESH, b);
    }

    private void setFlag(int action, boolean b) {
        flags[action] = b;
        updateButtons();
    }

    private void updateButtons() {
        int s = state == null ? -1 : state.getState();
        for (int i = 0; i < buttons.length; i++) {
            boolean allowed = s < 0 || s >= BY_STATE.length;
            for (int j = 0; !allowed && j < BY_STATE[s].length; j++) {
                allowed = BY_STATE[s][j] == i;
            }
            buttons[i].setEnabled(flags[i] && allowed);
        }
    }

    private void fire(int action) {
        String right = RIGHTS[action];
        if (right != null && authMgr != null && objid != null && !authMgr.getAuthDlg(objid, right)) {
            return;
        }
        JBToolbarEvent e = new JBToolbarEvent(this);
        for (JBToolbarListener l : new ArrayList<>(listeners)) {
            switch (action) {
                case NEW -> l.toolbarNewPerformed(e);
                case OPEN -> l.toolbarOpenPerformed(e);
                case EDIT -> l.toolbarEditPerformed(e);
                case SAVE -> l.toolbarSavePerformed(e);
                case CANCEL -> l.toolbarCancelPerformed(e);
                case DELETE -> l.toolbarDeletePerformed(e);
                case PRINT -> l.toolbarPrintPerformed(e);
                case REFRESH -> l.toolbarRefreshPerformed(e);
                default -> l.toolbarVoidPerformed(e);
            }
        }
    }
}
