// Stand-in for the maker library (com.galdenix.lib.dbswing.JBStatusbar): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The status strip at the bottom of a form; shows the date the form was opened. */
public class JBStatusbar extends JPanel {

    public JBStatusbar() {
        super(new FlowLayout(FlowLayout.LEFT, 6, 1));
        setBorder(BorderFactory.createLoweredBevelBorder());
        add(new JLabel("Tanggal: " + new SimpleDateFormat("dd-MM-yyyy").format(new Date())));
    }
}
