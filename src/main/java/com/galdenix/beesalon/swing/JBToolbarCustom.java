/*
 * Form toolbar of the salon transaction forms: the usual JBToolbar buttons plus an expandable
 * area at its end. Extra buttons (the memorized and recurring actions) are put there with
 * addExpandComponent; a toggle button shows or hides them, and the area starts shown.
 */
package com.galdenix.beesalon.swing;

import com.galdenix.lib.dbswing.JBToolbar;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class JBToolbarCustom extends JBToolbar {

    /**
     * Holds the components added through addExpandComponent.
     */
    private JPanel pnlExpand;
    private JToggleButton btnExpand;

    public JBToolbarCustom() {
        super();
        initComponents();
    }

    private void initComponents() {
        pnlExpand = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        pnlExpand.setOpaque(false);
        pnlExpand.setVisible(false);

        btnExpand = new JToggleButton("\u00bb");
        btnExpand.setFocusable(false);
        btnExpand.setToolTipText("Tampilkan / sembunyikan tombol tambahan");
        btnExpand.setVisible(false);
        btnExpand.addActionListener(evt -> setExpanded(btnExpand.isSelected()));

        addSeparator();
        add(btnExpand);
        add(pnlExpand);
    }

    /**
     * Adds a component to the expandable area; the toggle appears with the first one.
     */
    public void addExpandComponent(JComponent component) {
        pnlExpand.add(component);
        btnExpand.setVisible(true);
        if (pnlExpand.getComponentCount() == 1) {
            setExpanded(true);
        }
        revalidate();
        repaint();
    }

    public boolean isExpanded() {
        return pnlExpand.isVisible();
    }

    public void setExpanded(boolean expanded) {
        btnExpand.setSelected(expanded);
        pnlExpand.setVisible(expanded);
        revalidate();
        repaint();
    }
}
