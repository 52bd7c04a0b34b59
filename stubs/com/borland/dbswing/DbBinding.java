// Stand-in for Borland dbSwing (binding of com.borland.dbswing.JdbTextField, JdbTextArea, JdbLabel): a small working replacement written from the module's callers.
package com.borland.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.awt.Component;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows one column of the current row of a DataSet in a widget and writes the widget's text
 * back. The DataSet and the column may come in either order; until both are there (and the
 * DataSet is open) the widget is left alone.
 */
final class DbBinding implements AccessListener, NavigationListener, DataChangeListener {

    private final Component owner;
    private final Consumer<String> show;
    private final BiFunction<Object, Column, String> format;
    private final BiFunction<String, Column, Object> parse;
    private final Set<DataSet> listened = Collections.newSetFromMap(new IdentityHashMap<>());
    private DataSet dataSet;
    private String columnName;
    private boolean writing;

    DbBinding(Component owner, Consumer<String> show, BiFunction<Object, Column, String> format,
            BiFunction<String, Column, Object> parse) {
        this.owner = owner;
        this.show = show;
        this.format = format != null ? format : DbBinding::formatValue;
        this.parse = parse != null ? parse : DbBinding::parseText;
    }

    DataSet getDataSet() {
        return dataSet;
    }

    void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        if (dataSet != null && listened.add(dataSet)) {
            dataSet.addAccessListener(this);
            dataSet.addNavigationListener(this);
            dataSet.addDataChangeListener(this);
        }
        refresh();
    }

    String getColumnName() {
        return columnName;
    }

    void setColumnName(String columnName) {
        this.columnName = columnName;
        refresh();
    }

    /** The bound column, or null when not bound or not open. */
    private Column column() {
        if (dataSet == null || columnName == null || !dataSet.isOpen()) {
            return null;
        }
        for (Column c : dataSet.getColumns()) {
            if (c.getColumnName().equalsIgnoreCase(columnName)) {
                return c;
            }
        }
        return null;
    }

    private String text(Column c) {
        Object v = dataSet.getRowCount() == 0 ? null : dataSet.getObject(columnName);
        return v == null ? "" : format.apply(v, c);
    }

    void refresh() {
        if (writing || dataSet == null || columnName == null) {
            return;
        }
        Column c = column();
        show.accept(c == null ? "" : text(c));
    }

    /** Writes the text into the current row when it differs from what the column shows. */
    void write(String text) {
        Column c = column();
        if (writing || c == null || dataSet.getRowCount() == 0 || text.equals(text(c))) {
            return;
        }
        writing = true;
        try {
            dataSet.setObject(columnName, parse.apply(text, c));
        } catch (RuntimeException ex) {
            Toolkit.getDefaultToolkit().beep();
            String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(owner, msg, "Kesalahan",
                    JOptionPane.ERROR_MESSAGE));
        } finally {
            writing = false;
        }
        refresh();
    }

    static String formatValue(Object value, Column column) {
        VariantFormatter f = column.getFormatter();
        if (f != null) {
            return f.format(value);
        }
        return value instanceof BigDecimal b ? b.toPlainString() : value.toString();
    }

    static Object parseText(String text, Column column) {
        VariantFormatter f = column.getFormatter();
        if (column.getDataType() == Variant.STRING) {
            return text;
        }
        if (text.isBlank()) {
            return null;
        }
        return f != null ? f.parse(text) : text.trim();
    }

    @Override
    public void accessChange(AccessEvent event) {
        refresh();
    }

    @Override
    public void navigated(NavigationEvent event) {
        refresh();
    }

    @Override
    public void dataChanged(DataChangeEvent event) {
        refresh();
    }

    @Override
    public void postRow(DataChangeEvent event) {
    }
}
