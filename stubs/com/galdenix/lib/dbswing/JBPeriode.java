// Stand-in for the maker library (com.galdenix.lib.dbswing.JBPeriode): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A date range: start and end date typed as dd-MM-yyyy (both today at first), and an optional
 * "Periode" checkbox that switches the range on or off (on by default, hidden unless
 * setShowUsePeriodCheck(true)).
 */
public class JBPeriode extends JPanel {

    private static final String PATTERN = "dd-MM-yyyy";

    private final JCheckBox chkPeriode = new JCheckBox("Periode", true);
    private final JTextField txtStart = new JTextField(8);
    private final JTextField txtEnd = new JTextField(8);

    public JBPeriode() {
        super(new FlowLayout(FlowLayout.LEFT, 3, 0));
        setOpaque(false);
        chkPeriode.setOpaque(false);
        chkPeriode.setVisible(false);
        chkPeriode.addActionListener(e -> updateFields());
        txtStart.setToolTipText("Tanggal awal (" + PATTERN + ")");
        txtEnd.setToolTipText("Tanggal akhir (" + PATTERN + ")");
        add(chkPeriode);
        add(txtStart);
        add(new JLabel("s/d"));
        add(txtEnd);
        setStartDate(new Date());
        setEndDate(new Date());
    }

    public Date getStartDate() {
        return parse(txtStart.getText());
    }

    public Date getEndDate() {
        return parse(txtEnd.getText());
    }

    public void setStartDate(Date date) {
        txtStart.setText(format(date));
    }

    public void setStartDateKeyValue(Date date) {
        setStartDate(date);
    }

    public void setEndDate(Date date) {
        txtEnd.setText(format(date));
    }

    /** Ticks or clears the "Periode" checkbox. */
    public void setPeriodCheck(boolean check) {
        chkPeriode.setSelected(check);
        updateFields();
    }

    public void setShowUsePeriodCheck(boolean show) {
        chkPeriode.setVisible(show);
    }

    /** Whether the range applies (the checkbox). */
    public boolean isPeriodeEnabled() {
        return chkPeriode.isSelected();
    }

    /** Both dates readable and the start not after the end. */
    public boolean isPeriodeValid() {
        Date start = getStartDate();
        Date end = getEndDate();
        return start != null && end != null && !start.after(end);
    }

    /**
     * Holds the "Periode" checkbox even while it is hidden, so that showing it later needs no more
     * room; never less, so that the fields stay on one row.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (!chkPeriode.isVisible()) {
            Dimension check = chkPeriode.getPreferredSize();
            size.width += check.width + ((FlowLayout) getLayout()).getHgap();
            size.height = Math.max(size.height, check.height);
        }
        return size;
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        chkPeriode.setEnabled(enabled);
        updateFields();
    }

    private void updateFields() {
        txtStart.setEnabled(isEnabled() && chkPeriode.isSelected());
        txtEnd.setEnabled(isEnabled() && chkPeriode.isSelected());
    }

    private static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat(PATTERN).format(date);
    }

    /** The date at midnight, or null when empty or not a date. */
    private static Date parse(String text) {
        SimpleDateFormat f = new SimpleDateFormat(PATTERN);
        f.setLenient(false);
        try {
            return text.isBlank() ? null : f.parse(text.trim());
        } catch (ParseException ex) {
            return null;
        }
    }
}
