// Stand-in for Borland dbSwing (com.borland.dbswing.JdbTextField): a small working replacement written from the module's callers.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A text field showing one column of the current row of a DataSet (formatted, "" for null).
 * When editable, Enter or leaving the field writes the text back. Without a DataSet it is a
 * plain text field.
 */
public class JdbTextField extends JTextField {

    private final DbBinding binding = new DbBinding(this, this::show, this::format, this::parse);

    public JdbTextField() {
        addActionListener(e -> commit());
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
    }

    private void show(String text) {
        if (!text.equals(getText())) {
            setText(text);
        }
    }

    private void commit() {
        if (isEditable() && isEnabled()) {
            binding.write(getText());
        }
    }

    /** The text shown for a non-null value; by default through the column's formatter. */
    protected String format(Object value, Column column) {
        return DbBinding.formatValue(value, column);
    }

    /** The value written for a text; by default through the column's formatter, null for blank. */
    protected Object parse(String text, Column column) {
        return DbBinding.parseText(text, column);
    }

    /** Shows the bound column again, e.g. after the display pattern changed. */
    protected void refreshBinding() {
        binding.refresh();
    }

    public DataSet getDataSet() {
        return binding.getDataSet();
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }

    public String getColumnName() {
        return binding.getColumnName();
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }
}
