// Stand-in for the maker library (com.galdenix.lib.dbswing.JBSPicker): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A lookup field without data binding: a key text field, a description and a "..." button that
 * opens the dialog given with setDialog. A key picked there or typed in (Enter or leaving the
 * field) goes through setKeyValue, where subclasses may check it; setKeyValue(null) rejects it
 * and leaves the field empty. Each accepted key fires the property "keyValue".
 */
public class JBSPicker extends JPanel {

    private final JTextField txtKey = new JTextField(8);
    private final JLabel lblDesc = new JLabel();
    private final JButton btnPick = new JButton("...");
    private JBDialog dialog;
    private String keyValue;
    private String description;

    public JBSPicker() {
        super(new BorderLayout(2, 0));
        btnPick.setMargin(new Insets(0, 2, 0, 2));
        btnPick.setFocusable(false);
        btnPick.addActionListener(e -> pick());
        txtKey.addActionListener(e -> commitText());
        txtKey.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commitText();
            }
        });
        // The button first, so it stays on top (and clickable) when a narrow table cell squeezes the key field.
        add(btnPick, BorderLayout.EAST);
        add(txtKey, BorderLayout.WEST);
        add(lblDesc, BorderLayout.CENTER);
    }

    public void setDialog(JBDialog dialog) {
        this.dialog = dialog;
    }

    /** The dialog the button opens. */
    JBDialog dialog() {
        return dialog;
    }

    public String getKeyValue() {
        return keyValue;
    }

    /** Takes a key; null rejects it and empties the field. */
    public void setKeyValue(String key) {
        showKey(key);
    }

    /** The text component of the key, e.g. for typing hints. */
    public JTextComponent getTextComponent() {
        return txtKey;
    }

    /** The description shown, or null without one. */
    String shownDescription() {
        return description;
    }

    /** The description of a non-empty key; none here. */
    String describe(String key) {
        return null;
    }

    /** Shows a key (null or "" for none) and its description, without any check. */
    void showKey(String key) {
        String old = keyValue;
        keyValue = key == null || key.isEmpty() ? null : key;
        txtKey.setText(keyValue == null ? "" : keyValue);
        description = keyValue == null ? null : describe(keyValue);
        lblDesc.setText(description == null ? "" : " " + description);
        firePropertyChange("keyValue", old, keyValue);
    }

    /** Takes a typed key, or none for an emptied field, when it differs from the current one. */
    void commitText() {
        String text = txtKey.getText().trim();
        if (!text.equals(keyValue == null ? "" : keyValue)) {
            setKeyValue(text.isEmpty() ? null : text);
        }
    }

    private void pick() {
        JBDialog d = dialog();
        if (d == null) {
            return;
        }
        Show_Dialog();
        if (!d.isCancel() && d.getSelectedID() != null) {
            setKeyValue(d.getSelectedID());
        }
        Close_Dialog();
    }

    /** Shows the dialog (modal). */
    protected void Show_Dialog() {
        dialog().setVisible(true);
    }

    /** Runs after the dialog closed: hides it if still open and focuses the key field. */
    protected void Close_Dialog() {
        if (dialog().isVisible()) {
            dialog().setVisible(false);
        }
        txtKey.requestFocusInWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        txtKey.setEnabled(enabled);
        btnPick.setEnabled(enabled);
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        txtKey.setToolTipText(text);
    }
}
