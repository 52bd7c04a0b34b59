// Stand-in for Borland dbSwing (com.borland.dbswing.JdbTextArea): a small working replacement written from the module's callers.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

/**
 * A text area showing one column of the current row of a DataSet; when editable, leaving it
 * writes the text back.
 */
public class JdbTextArea extends JTextArea {

    private final DbBinding binding = new DbBinding(this, this::show, null, null);

    public JdbTextArea() {
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (isEditable() && isEnabled()) {
                    binding.write(getText());
                }
            }
        });
    }

    private void show(String text) {
        if (!text.equals(getText())) {
            setText(text);
        }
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
