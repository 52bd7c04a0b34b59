// Stand-in for Borland dbSwing (com.borland.dbswing.JdbComboBox): a small working replacement written from the module's callers.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * A raw JComboBox that only holds a DataSet and a column name; it binds nothing itself, the
 * subclasses do.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JdbComboBox extends JComboBox {

    private DataSet dataSet;
    private String columnName;

    public JdbComboBox() {
    }

    public JdbComboBox(ComboBoxModel model) {
        super(model);
    }

    public JdbComboBox(Object[] items) {
        super(items);
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
