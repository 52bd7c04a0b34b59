// Stand-in for the host's screen manager (com.galdenix.bee.ui.ScreenManager): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.RootPaneContainer;

/**
 * Access to the one main window and small window helpers.
 */
public final class ScreenManager {

    private static MainFrame mainFrame;

    private ScreenManager() {
    }

    /**
     * The main window, built on first use.
     */
    public static synchronized MainFrame getMainFrame() {
        if (mainFrame == null) {
            mainFrame = new MainFrame();
        }
        return mainFrame;
    }

    /**
     * The main window as the owner of dialogs.
     */
    public static Frame getParent() {
        return getMainFrame();
    }

    /**
     * Centres a window over the main window, or on the screen while the main window is hidden.
     */
    public static void setCenter(Window window) {
        MainFrame owner = mainFrame;
        if (owner != null && owner.isShowing()) {
            Point p = owner.getLocationOnScreen();
            Dimension o = owner.getSize();
            Dimension w = window.getSize();
            window.setLocation(p.x + Math.max(0, (o.width - w.width) / 2),
                    p.y + Math.max(0, (o.height - w.height) / 2));
        } else {
            window.setLocationRelativeTo(null);
        }
    }

    /**
     * Shows the wait cursor over the component while work runs.
     */
    public static void setCursorThinking(Component component) {
        setCursor(component, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Restores the normal cursor.
     */
    public static void setCursorDefault(Component component) {
        setCursor(component, Cursor.getDefaultCursor());
    }

    private static void setCursor(Component component, Cursor cursor) {
        if (component == null) {
            return;
        }
        // The glass pane covers the children, so the cursor shows over the whole window or frame.
        if (component instanceof RootPaneContainer) {
            Component glass = ((RootPaneContainer) component).getGlassPane();
            glass.setCursor(cursor);
            glass.setVisible(cursor.getType() != Cursor.DEFAULT_CURSOR);
        }
        component.setCursor(cursor);
    }
}
