// Stand-in for the maker library (com.galdenix.lib.dbswing.BCellEditor): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * A table cell editor around a widget. The cell value is the widget's key: a picker's or a
 * JBComboBox's key value, a combo box's selected item, or a text field's text. A key picked,
 * chosen or confirmed with Enter ends the edit.
 */
public class BCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JComponent editor;
    private boolean loading;

    public BCellEditor(JComponent editor) {
        this.editor = editor;
        if (editor instanceof JBSPicker picker) {
            picker.addPropertyChangeListener("keyValue", e -> userDone());
        } else if (editor instanceof JComboBox<?> combo) {
            combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            combo.addActionListener(e -> userDone());
        } else if (editor instanceof javax.swing.JTextField field) {
            field.addActionListener(e -> userDone());
        }
    }

    private void userDone() {
        if (!loading) {
            stopCellEditing();
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        String text = value == null ? null : value.toString();
        loading = true;
        try {
            if (editor instanceof JBSPicker picker) {
                picker.showKey(text);
                SwingUtilities.invokeLater(() -> picker.getTextComponent().requestFocusInWindow());
            } else if (editor instanceof JBComboBox combo) {
                combo.setKeyValue(text);
            } else if (editor instanceof JComboBox<?> combo) {
                combo.setSelectedItem(value);
            } else if (editor instanceof JTextComponent field) {
                field.setText(text == null ? "" : text);
            }
        } finally {
            loading = false;
        }
        return editor;
    }

    @Override
    public Object getCellEditorValue() {
        if (editor instanceof JBSPicker picker) {
            loading = true;
            try {
                picker.commitText();
            } finally {
                loading = false;
            }
            return picker.getKeyValue();
        } else if (editor instanceof JBComboBox combo) {
            return combo.getKeyValue();
        } else if (editor instanceof JComboBox<?> combo) {
            return combo.getSelectedItem();
        } else if (editor instanceof JTextComponent field) {
            return field.getText();
        }
        return null;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return !(e instanceof MouseEvent me) || me.getClickCount() >= (editor instanceof JComboBox ? 1 : 2);
    }
}
