// Stand-in for the host's pick-list dialogs opened by its pickers (PikCust, PikSrep, PikItem, PikAcc): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Modal list of id and name read with one fixed query each time the dialog opens. A double
 * click, Enter or OK on a row returns its id through getSelectedID(); Batal or Esc cancels.
 */
public class DlgPickList extends JBDialog {

    private final String sql;
    private final String keyColumn;
    private final String keyCaption;
    private final String descColumn;
    private final String descCaption;
    private final QueryDataSet dataSet = new QueryDataSet();
    private final JBdbTable table = new JBdbTable();

    /**
     * @param sql a query selecting at least keyColumn and descColumn
     */
    public DlgPickList(String title, String sql, String keyColumn, String keyCaption,
            String descColumn, String descCaption) {
        super(ScreenManager.getParent(), title);
        this.sql = sql;
        this.keyColumn = keyColumn;
        this.keyCaption = keyCaption;
        this.descColumn = descColumn;
        this.descCaption = descCaption;
        initComponents();
    }

    private void initComponents() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDataSet(dataSet);
        table.setEditable(false);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    choose();
                }
            }
        });
        // Enter chooses the row instead of moving to the next one.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "pilih");
        table.getActionMap().put("pilih", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                choose();
            }
        });

        BtnOK btnOK = new BtnOK();
        btnOK.addActionListener(e -> choose());
        BtnCancel btnCancel = new BtnCancel();
        btnCancel.addActionListener(e -> Cancel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnOK);
        buttons.add(btnCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setTopFocusComponent(table);
        setSize(480, 400);
        ScreenManager.setCenter(this);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            load();
        }
        super.setVisible(visible);
    }

    /**
     * Re-reads the list, so rows added since the last opening show up.
     */
    private void load() {
        try {
            if (dataSet.isOpen()) {
                dataSet.close();
            }
            dataSet.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
            dataSet.open();
            // Columns are rebuilt on each open, so captions and widths are set again.
            dataSet.getColumn(keyColumn).setCaption(keyCaption);
            dataSet.getColumn(keyColumn).setWidth(10);
            dataSet.getColumn(descColumn).setCaption(descCaption);
            dataSet.getColumn(descColumn).setWidth(30);
            table.setDataSet(dataSet);
            if (table.getRowCount() > 0) {
                table.setRowSelectionInterval(0, 0);
            }
        } catch (RuntimeException ex) {
            UIMgr.showErrorDialog("Daftar tidak dapat dibaca.", ex);
        }
    }

    private void choose() {
        int row = table.getSelectedRow();
        if (row < 0) {
            return;
        }
        Object key = dataSet.getObject(table.convertRowIndexToModel(row), keyColumn);
        if (key == null) {
            return;
        }
        setSelectedID(key.toString());
        OK();
    }
}
