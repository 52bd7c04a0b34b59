// Stand-in for the host's type-ahead hints (com.galdenix.bee.ui.intellihint.PickerIntelliHints): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.intellihint;

import com.borland.dx.dataset.DataSet;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Type-ahead popup under a text field. While the user types, it lists the rows of the data set
 * whose description contains the typed text (case ignored) and that pass accept.filter(row).
 * Up/Down move through the list, Enter or a double click chooses a row (accept.accept(key)),
 * Escape closes the popup. After a choice the focus goes to lastFocusOwner, if given.
 */
public class PickerIntelliHints {

    private static final int MIN_CHARS = 2;
    private static final int MAX_HINTS = 50;
    private static final int VISIBLE_ROWS = 8;

    private final JTextComponent textComponent;
    private final DataSet dataSet;
    private final String keyColumn;
    private final String descColumn;
    private final JComponent lastFocusOwner;
    private final IntelliHintAccept accept;

    private final DefaultListModel<Hint> model = new DefaultListModel<>();
    private final JList<Hint> list = new JList<>(model);
    private final JPopupMenu popup = new JPopupMenu();
    private final JScrollPane scrollPane = new JScrollPane(list);
    private boolean choosing = false;

    public PickerIntelliHints(JTextComponent textComponent, DataSet dataSet, String keyColumn,
            String descColumn, JComponent lastFocusOwner, IntelliHintAccept accept) {
        this.textComponent = textComponent;
        this.dataSet = dataSet;
        this.keyColumn = keyColumn;
        this.descColumn = descColumn;
        this.lastFocusOwner = lastFocusOwner;
        this.accept = accept;
        if (textComponent == null || dataSet == null) {
            return;
        }

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setFocusable(false);
        scrollPane.setBorder(null);
        popup.setFocusable(false);
        popup.add(scrollPane);

        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    choose(list.getSelectedValue());
                }
            }
        });

        textComponent.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                textChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });

        textComponent.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!popup.isVisible()) {
                    return;
                }
                int size = model.getSize();
                int index = list.getSelectedIndex();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_DOWN:
                        select(Math.min(index + 1, size - 1));
                        e.consume();
                        break;
                    case KeyEvent.VK_UP:
                        select(Math.max(index - 1, 0));
                        e.consume();
                        break;
                    case KeyEvent.VK_ENTER:
                        if (index >= 0) {
                            choose(list.getSelectedValue());
                            e.consume();
                        } else {
                            popup.setVisible(false);
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        popup.setVisible(false);
                        e.consume();
                        break;
                    default:
                        break;
                }
            }
        });

        textComponent.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                popup.setVisible(false);
            }
        });
    }

    private void textChanged() {
        // Text set by code (for example by accept) does not open the popup.
        if (choosing || !textComponent.isFocusOwner()) {
            return;
        }
        SwingUtilities.invokeLater(this::updateHints);
    }

    private void updateHints() {
        String typed = textComponent.getText() == null ? "" : textComponent.getText().trim();
        if (typed.length() < MIN_CHARS || !dataSet.isOpen() || !textComponent.isShowing()) {
            popup.setVisible(false);
            return;
        }
        String needle = typed.toLowerCase(Locale.ROOT);
        model.clear();
        int savedRow = dataSet.getRow();
        try {
            int count = dataSet.getRowCount();
            for (int i = 0; i < count && model.getSize() < MAX_HINTS; i++) {
                Object desc = dataSet.getObject(i, descColumn);
                if (desc == null || !desc.toString().toLowerCase(Locale.ROOT).contains(needle)) {
                    continue;
                }
                if (accept != null) {
                    // The filter reads the row through the data set's cursor.
                    dataSet.goToRow(i);
                    if (!accept.filter(dataSet)) {
                        continue;
                    }
                }
                Object key = dataSet.getObject(i, keyColumn);
                model.addElement(new Hint(key == null ? "" : key.toString(), desc.toString()));
            }
        } finally {
            if (savedRow >= 0 && savedRow < dataSet.getRowCount()) {
                dataSet.goToRow(savedRow);
            }
        }

        if (model.isEmpty()) {
            popup.setVisible(false);
            return;
        }
        list.clearSelection();
        list.setVisibleRowCount(Math.min(model.getSize(), VISIBLE_ROWS));
        Dimension size = list.getPreferredScrollableViewportSize();
        scrollPane.setPreferredSize(new Dimension(Math.max(textComponent.getWidth(), 300),
                size.height + 4));
        if (popup.isVisible()) {
            popup.pack();
        } else {
            popup.show(textComponent, 0, textComponent.getHeight());
        }
    }

    private void select(int index) {
        if (index >= 0 && index < model.getSize()) {
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }

    private void choose(Hint hint) {
        popup.setVisible(false);
        if (hint == null || accept == null) {
            return;
        }
        choosing = true;
        try {
            accept.accept(hint.key);
        } finally {
            choosing = false;
        }
        if (lastFocusOwner != null) {
            lastFocusOwner.requestFocusInWindow();
        }
    }

    private static final class Hint {
        private final String key;
        private final String desc;

        Hint(String key, String desc) {
            this.key = key;
            this.desc = desc;
        }

        @Override
        public String toString() {
            return key + " - " + desc;
        }
    }
}
