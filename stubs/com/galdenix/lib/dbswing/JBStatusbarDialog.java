// Stand-in for the maker library (com.galdenix.lib.dbswing.JBStatusbarDialog): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The status strip of a list dialog: captions of the function keys F1, F2, F5 and Esc. */
public class JBStatusbarDialog extends JPanel {

    private final JLabel f1 = new JLabel("F1: Cari Nama");
    private final JLabel f2 = new JLabel("F2: Cari Kode");

    public JBStatusbarDialog() {
        super(new FlowLayout(FlowLayout.LEFT, 12, 1));
        setBorder(BorderFactory.createLoweredBevelBorder());
        add(f1);
        add(f2);
        add(new JLabel("F5: Muat Ulang"));
        add(new JLabel("Esc: Batal"));
    }

    public void setCaptF1(String caption) {
        f1.setText(caption);
    }

    public void setCaptF2(String caption) {
        f2.setText(caption);
    }

    public void setShowF2(boolean show) {
        f2.setVisible(show);
    }
}
