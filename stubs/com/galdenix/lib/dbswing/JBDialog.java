// Stand-in for the maker library (com.galdenix.lib.dbswing.JBDialog): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A modal dialog that hands back a selection. OK() closes it keeping the selection; Cancel()
 * (also Esc and the window's close button) clears it and sets isCancel(). Each time the dialog
 * is shown the selection and the cancel flag start afresh. F1, F2 and F5 call f1Action,
 * f2Action and f5Action.
 */
public class JBDialog extends JDialog {

    private boolean cancel;
    private String selectedID;
    private Object selectedObject;
    private Component topFocusComponent;

    public JBDialog(Frame owner, String title) {
        super(owner, title, true);
        bind(KeyEvent.VK_F1, "F1", this::f1Action);
        bind(KeyEvent.VK_F2, "F2", this::f2Action);
        bind(KeyEvent.VK_F5, "F5", this::f5Action);
        bind(KeyEvent.VK_ESCAPE, "ESC", this::Cancel);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Cancel();
            }
        });
    }

    private void bind(int key, String name, Runnable action) {
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(key, 0, false), name);
        getRootPane().getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && !isVisible()) {
            cancel = false;
            selectedID = null;
            selectedObject = null;
            if (topFocusComponent != null) {
                SwingUtilities.invokeLater(topFocusComponent::requestFocusInWindow);
            }
        }
        super.setVisible(visible);
    }

    /** Closes the dialog keeping the selection. */
    protected void OK() {
        cancel = false;
        setVisible(false);
    }

    /** Closes the dialog dropping the selection. */
    protected void Cancel() {
        cancel = true;
        selectedID = null;
        selectedObject = null;
        setVisible(false);
    }

    public boolean isCancel() {
        return cancel;
    }

    public String getSelectedID() {
        return selectedID;
    }

    public void setSelectedID(String selectedID) {
        this.selectedID = selectedID;
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    public void setSelectedObject(Object selectedObject) {
        this.selectedObject = selectedObject;
    }

    /** The component that gets the focus when the dialog opens. */
    public void setTopFocusComponent(Component component) {
        this.topFocusComponent = component;
    }

    /** F1; nothing by default. */
    protected void f1Action() {
    }

    /** F2; nothing by default. */
    protected void f2Action() {
    }

    /** F5; nothing by default. */
    protected void f5Action() {
    }
}
