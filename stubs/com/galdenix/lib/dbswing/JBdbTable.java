// Stand-in for the maker library (com.galdenix.lib.dbswing.JBdbTable): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * A table over a DataSet: one row per row, one column per visible column (caption, width in
 * characters, editable flag and item editor taken from the Column). The selected row and the
 * dataset cursor follow each other; edits go into the dataset. It refreshes when the dataset
 * opens, reopens or changes. With setModel it is a plain JTable.
 */
public class JBdbTable extends JTable {

    private final Model dsModel = new Model();
    private final Set<DataSet> listened = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Listener listener = new Listener();
    private DataSet dataSet;
    private boolean editable = true;
    private boolean syncing;

    public JBdbTable() {
        getSelectionModel().addListSelectionListener(e -> selectionToCursor());
        setFillsViewportHeight(true);
        rowKey(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_INSERT, 0), true);
        rowKey(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE,
                java.awt.event.InputEvent.CTRL_DOWN_MASK), false);
    }

    /**
     * In an editable grid, Insert appends a row and Ctrl+Delete removes the current one (a key
     * listener of the form that consumes the key takes it first).
     */
    private void rowKey(javax.swing.KeyStroke key, boolean insert) {
        String name = insert ? "tambahBaris" : "hapusBaris";
        getInputMap(WHEN_FOCUSED).put(key, name);
        getActionMap().put(name, new javax.swing.AbstractAction() {
            @Override
            public boolean isEnabled() {
                return bound() && editable && JBdbTable.this.isEnabled() && dataSet.isOpen()
                        && (insert || getRowCount() > 0)
                        && dsModel.columns.stream().anyMatch(c -> c.isEditable() && c.getCalcType() == 0);
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {
                    if (insert) {
                        dataSet.insertRow(false);
                    } else {
                        dataSet.deleteRow();
                    }
                } catch (RuntimeException ex) {
                    showError(ex);
                }
            }
        });
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    /** Binds the table to a DataSet, which may still be closed. */
    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        if (dataSet != null && listened.add(dataSet)) {
            dataSet.addAccessListener(listener);
            dataSet.addNavigationListener(listener);
            dataSet.addDataChangeListener(listener);
        }
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (getModel() != dsModel) {
            setModel(dsModel);
        }
        refreshStructure();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable && isEditing()) {
            getCellEditor().cancelCellEditing();
        }
    }

    /** The view index of the column with this header, or -1. */
    public int getColumnIndex(String header) {
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(header)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (getModel() == dsModel) {
            refreshStructure();
        }
    }

    private boolean bound() {
        return dataSet != null && getModel() == dsModel;
    }

    /** Takes the visible columns and their settings again. */
    private void refreshStructure() {
        if (isEditing()) {
            getCellEditor().cancelCellEditing();
        }
        List<Column> shown = new ArrayList<>();
        if (dataSet != null && dataSet.isOpen()) {
            for (Column c : dataSet.getColumns()) {
                if (c.getVisible() != 0) {
                    shown.add(c);
                }
            }
        }
        syncing = true;
        try {
            dsModel.columns = shown;
            dsModel.rows = dsModel.getRowCount();
            dsModel.fireTableStructureChanged();
            int charWidth = getFontMetrics(getFont()).charWidth('0');
            for (int i = 0; i < shown.size(); i++) {
                TableColumn tc = getColumnModel().getColumn(i);
                tc.setPreferredWidth(Math.max(3, shown.get(i).getWidth()) * charWidth + 8);
                if (shown.get(i).getItemEditor() instanceof TableCellEditor editor) {
                    tc.setCellEditor(editor);
                }
            }
        } finally {
            syncing = false;
        }
        cursorToSelection();
    }

    private void refreshData() {
        syncing = true;
        try {
            if (dsModel.rows != dsModel.getRowCount()) {
                dsModel.rows = dsModel.getRowCount();
                dsModel.fireTableDataChanged();
            } else if (dsModel.rows > 0) {
                dsModel.fireTableRowsUpdated(0, dsModel.rows - 1);
            }
        } finally {
            syncing = false;
        }
        cursorToSelection();
    }

    private void cursorToSelection() {
        if (!bound() || dsModel.getRowCount() == 0) {
            return;
        }
        int view = convertRowIndexToView(dataSet.getRow());
        if (view >= 0 && getSelectedRow() != view) {
            syncing = true;
            try {
                setRowSelectionInterval(view, view);
            } finally {
                syncing = false;
            }
            scrollRectToVisible(getCellRect(view, 0, true));
        }
    }

    private void selectionToCursor() {
        int view = getSelectedRow();
        if (syncing || !bound() || view < 0) {
            return;
        }
        int row = convertRowIndexToModel(view);
        if (row != dataSet.getRow()) {
            try {
                dataSet.goToRow(row);
            } catch (RuntimeException ex) {
                showError(ex);
                SwingUtilities.invokeLater(this::cursorToSelection);
            }
        }
    }

    private void showError(RuntimeException ex) {
        String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, msg, "Kesalahan",
                JOptionPane.ERROR_MESSAGE));
    }

    private final class Listener implements AccessListener, NavigationListener, DataChangeListener {

        @Override
        public void accessChange(AccessEvent event) {
            if (bound() && event.getSource() == dataSet) {
                refreshStructure();
            }
        }

        @Override
        public void navigated(NavigationEvent event) {
            if (bound() && event.getSource() == dataSet) {
                cursorToSelection();
            }
        }

        @Override
        public void dataChanged(DataChangeEvent event) {
            if (bound()) {
                refreshData();
            }
        }

        @Override
        public void postRow(DataChangeEvent event) {
        }
    }

    private final class Model extends AbstractTableModel {

        List<Column> columns = new ArrayList<>();
        /** The row count last told to the table. */
        int rows;

        @Override
        public int getRowCount() {
            return dataSet == null ? 0 : dataSet.getRowCount();
        }

        @Override
        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public String getColumnName(int column) {
            Column c = columns.get(column);
            return c.getCaption() != null ? c.getCaption() : c.getColumnName();
        }

        @Override
        public Class<?> getColumnClass(int column) {
            Column c = columns.get(column);
            if (c.getFormatter() != null) {
                return Object.class;
            }
            return switch (c.getDataType()) {
                case Variant.BOOLEAN -> Boolean.class;
                case Variant.SHORT -> Short.class;
                case Variant.INT -> Integer.class;
                case Variant.LONG -> Long.class;
                case Variant.BIGDECIMAL -> BigDecimal.class;
                default -> Object.class;
            };
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            Column c = columns.get(column);
            return editable && c.isEditable() && c.getCalcType() == 0;
        }

        @Override
        public Object getValueAt(int row, int column) {
            Column c = columns.get(column);
            if (row >= getRowCount()) {
                return null;
            }
            Object v = dataSet.getObject(row, c.getColumnName());
            VariantFormatter f = c.getFormatter();
            if (f != null) {
                return v == null ? "" : f.format(v);
            }
            if (v instanceof java.util.Date d && c.getDataType() == Variant.DATE) {
                return new SimpleDateFormat("dd-MM-yyyy").format(d);
            }
            return v;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            Column c = columns.get(column);
            try {
                if (value instanceof String s && c.getDataType() != Variant.STRING) {
                    value = s.isBlank() ? null
                            : c.getFormatter() != null ? c.getFormatter().parse(s) : s.trim();
                }
                dataSet.goToRow(row);
                dataSet.setObject(c.getColumnName(), value);
            } catch (RuntimeException ex) {
                showError(ex);
            }
        }
    }
}
