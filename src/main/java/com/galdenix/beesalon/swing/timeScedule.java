package com.galdenix.beesalon.swing;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;

/**
 * Panel laying out two JCboTime selectors side by side, followed by a narrow spinner. All three
 * are aligned on their baselines in one row. The spinner's editor is hidden right after the layout
 * is built, leaving its arrow buttons.
 */
public class timeScedule extends JPanel {
    private JCboTime jCboTime1;
    private JCboTime jCboTime2;
    private JSpinner jSpinner2;

    public timeScedule() {
        initComponents();
        // Must follow initComponents, since the spinner is created there.
        jSpinner2.getEditor().setVisible(false);
    }
    private void initComponents() {
        jCboTime1 = new JCboTime();
        jCboTime2 = new JCboTime();
        jSpinner2 = new JSpinner();

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The two selectors are fixed at 84 px with a 44 px gap between them. The spinner gets 16
        // px after the platform's related-component gap.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jCboTime1, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                .addGap(44, 44, 44)
                .addComponent(jCboTime2, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinner2, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jCboTime1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboTime2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jSpinner2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
