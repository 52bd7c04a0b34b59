// Stand-in for Borland dbSwing (com.borland.dbswing.JdbLabel): a small working replacement written from the module's callers.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import javax.swing.JLabel;

/** A label showing one column of the current row of a DataSet; without a DataSet a plain label. */
public class JdbLabel extends JLabel {

    private final DbBinding binding = new DbBinding(this, this::setText, null, null);

    public JdbLabel() {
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
