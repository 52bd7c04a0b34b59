// Stand-in for the host's touch list panel (com.galdenix.core.ui.touch.TouchListPanel): a small working replacement written from the module's callers.
package com.galdenix.core.ui.touch;

import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.bushe.swing.event.EventServiceEvent;

/**
 * A paged grid of TouchButtons, one per row of a DataSet. Each button carries the row's key and
 * label column values; tapping it calls {@link #createEventService(Object...)} with the key and
 * the label.
 *
 * @param <T> the event produced by a tap
 */
public abstract class TouchListPanel<T extends EventServiceEvent> extends JPanel {

    private DataSet dataSet;
    private String keyColumn;
    private String labelColumn;
    private int maximumColumn = 3;
    private int maximumRow = 3;
    private boolean showPaging = false;
    private int page = 0;
    private final List<TouchButton> pageButtons = new ArrayList<>();

    private final JPanel gridPanel = new JPanel();
    private final JPanel pagingPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private final JButton btnPrev = new JButton("<< Sebelumnya");
    private final JButton btnNext = new JButton("Berikutnya >>");
    private final JLabel lblPage = new JLabel();

    public TouchListPanel() {
        super(new BorderLayout());
        gridPanel.setOpaque(false);
        add(gridPanel, BorderLayout.CENTER);
        btnPrev.addActionListener(e -> previousPage());
        btnNext.addActionListener(e -> nextPage());
        pagingPanel.setOpaque(false);
        pagingPanel.add(btnPrev);
        pagingPanel.add(lblPage);
        pagingPanel.add(btnNext);
        pagingPanel.setVisible(false);
        add(pagingPanel, BorderLayout.SOUTH);
    }

    /**
     * Binds the panel to a data set; the buttons are built by the next {@link #generateContent()}.
     */
    public void setDataSet(DataSet dataSet, String keyColumn, String labelColumn) {
        this.dataSet = dataSet;
        this.keyColumn = keyColumn;
        this.labelColumn = labelColumn;
        this.page = 0;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setMaximumColumn(int maximumColumn) {
        this.maximumColumn = Math.max(1, maximumColumn);
    }

    public int getMaximumColumn() {
        return maximumColumn;
    }

    public void setMaximumRow(int maximumRow) {
        this.maximumRow = Math.max(1, maximumRow);
    }

    public int getMaximumRow() {
        return maximumRow;
    }

    public void setShowPaging(boolean showPaging) {
        this.showPaging = showPaging;
        pagingPanel.setVisible(showPaging);
    }

    /**
     * Page Up and Page Down turn the pages.
     */
    public void enableDefaultKeyStroke() {
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "touchPrevPage", this::previousPage);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "touchNextPage", this::nextPage);
    }

    /**
     * Alt+1 .. Alt+9 tap the first nine buttons of the shown page.
     */
    public void enableNumberKeyStroke() {
        for (int n = 1; n <= 9; n++) {
            final int index = n - 1;
            bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_0 + n, InputEvent.ALT_DOWN_MASK),
                    "touchTap" + n, () -> tapIndex(index));
            bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0 + n, InputEvent.ALT_DOWN_MASK),
                    "touchTapNum" + n, () -> tapIndex(index));
        }
    }

    /**
     * Rebuilds the buttons of the shown page. For each row the data set cursor is placed on the
     * row before {@link #createTouchButton(DataSet)} and {@link #modifyText(String)} are called.
     */
    public void generateContent() {
        gridPanel.removeAll();
        pageButtons.clear();
        gridPanel.setLayout(new GridLayout(maximumRow, maximumColumn, 6, 6));
        int perPage = maximumRow * maximumColumn;
        int rows = (dataSet != null && dataSet.isOpen()) ? dataSet.getRowCount() : 0;
        int pages = Math.max(1, (rows + perPage - 1) / perPage);
        if (page >= pages) {
            page = pages - 1;
        }
        if (page < 0) {
            page = 0;
        }
        int start = page * perPage;
        int end = Math.min(rows, start + perPage);
        for (int i = start; i < end; i++) {
            dataSet.goToRow(i);
            final String key = dataSet.getString(keyColumn);
            final String label = dataSet.getString(labelColumn);
            TouchButton button = createTouchButton(dataSet);
            button.setText(modifyText(label));
            button.addActionListener(e -> tap(key, label));
            pageButtons.add(button);
            gridPanel.add(button);
        }
        for (int i = end - start; i < perPage; i++) {
            JPanel filler = new JPanel();
            filler.setOpaque(false);
            gridPanel.add(filler);
        }
        lblPage.setText("Halaman " + (page + 1) + " / " + pages);
        btnPrev.setEnabled(page > 0);
        btnNext.setEnabled(page < pages - 1);
        pagingPanel.setVisible(showPaging);
        gridPanel.revalidate();
        gridPanel.repaint();
    }

    /**
     * Builds the button of the current data set row.
     */
    public TouchButton createTouchButton(DataSet dataSet) {
        return new TouchButton(dataSet.getString(labelColumn));
    }

    /**
     * The text shown on the button of the current row; by default the label itself.
     */
    public String modifyText(String text) {
        return text;
    }

    /**
     * Called when a button is tapped, with args[0] = key and args[1] = label.
     */
    public abstract T createEventService(Object... args);

    private void tap(String key, String label) {
        createEventService(key, label);
    }

    private void tapIndex(int index) {
        if (index < pageButtons.size()) {
            pageButtons.get(index).doClick();
        }
    }

    private void previousPage() {
        if (page > 0) {
            page--;
            generateContent();
        }
    }

    private void nextPage() {
        if (btnNext.isEnabled()) {
            page++;
            generateContent();
        }
    }

    /**
     * Registers a key for the whole window, active only while this panel is shown in the selected
     * internal frame (or outside any internal frame).
     */
    private void bindKey(KeyStroke keyStroke, String name, Runnable task) {
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, name);
        getActionMap().put(name, new AbstractAction() {
            @Override
            public boolean isEnabled() {
                if (!isShowing()) {
                    return false;
                }
                JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(
                        JInternalFrame.class, TouchListPanel.this);
                return frame == null || frame.isSelected();
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                task.run();
            }
        });
    }
}
