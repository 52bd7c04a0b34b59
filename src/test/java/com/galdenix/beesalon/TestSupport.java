package com.galdenix.beesalon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Lets a test run the forms' own paths: the message and error dialogs that the forms open are closed
 * shortly after they show, and their texts are kept for the test to read.
 */
public final class TestSupport {

    private static final List<String> messages = new ArrayList<>();
    private static Thread closer;

    private TestSupport() {
    }

    /** Starts (once) the thread that closes every JOptionPane dialog and records its message. */
    public static synchronized void closeDialogs() {
        if (closer != null) {
            return;
        }
        closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w) : null;
                    if (pane != null) {
                        synchronized (messages) {
                            messages.add(String.valueOf(pane.getMessage()));
                        }
                        w.dispose();
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "test-dialog-closer");
        closer.setDaemon(true);
        closer.start();
    }

    /** The messages of the dialogs closed so far, and forgets them. */
    public static List<String> takeMessages() {
        synchronized (messages) {
            List<String> taken = new ArrayList<>(messages);
            messages.clear();
            return taken;
        }
    }

    /** A short key that no earlier run used, e.g. for ids typed by the user. */
    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase();
    }

    private static JOptionPane find(Component c) {
        if (c instanceof JOptionPane) {
            return (JOptionPane) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JOptionPane p = find(child);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
