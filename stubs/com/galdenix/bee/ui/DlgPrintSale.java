// Stand-in for the host's sales print dialog (com.galdenix.bee.ui.DlgPrintSale): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Asks which sales documents to print: invoice, tax invoice (faktur pajak) and delivery note
 * (surat jalan), plus the local-settings switch. Print or Preview closes the dialog only when at
 * least one document is ticked; getDoPrint() and getPrv() tell the caller what was chosen.
 */
public class DlgPrintSale extends JBDialog {

    private final LocaleInstance l = LocaleInstance.getInstance();
    private final JCheckBox cbInvoice = new JCheckBox();
    private final JCheckBox cbFakturPajak = new JCheckBox();
    private final JCheckBox cbSuratJalan = new JCheckBox();
    private final JCheckBox ChkLocal = new JCheckBox();
    private boolean prv = false;
    private boolean doPrint = false;

    public DlgPrintSale() {
        super(ScreenManager.getParent(), "");
        initComponents();
    }

    private void initComponents() {
        setTitle(text("title"));
        cbInvoice.setText(text("cbInvoice.text"));
        cbInvoice.setSelected(true);
        cbFakturPajak.setText(text("cbFakturPajak.text"));
        cbSuratJalan.setText(text("cbSuratJalan.text"));
        ChkLocal.setText(text("ChkLocal.text"));

        JPanel choices = new JPanel(new GridLayout(0, 1, 0, 4));
        choices.setBorder(BorderFactory.createTitledBorder(text("jPanel3.border.Title")));
        choices.add(cbInvoice);
        choices.add(cbFakturPajak);
        choices.add(cbSuratJalan);
        choices.add(ChkLocal);

        BtnPreview btnPreview = new BtnPreview();
        btnPreview.addActionListener(e -> {
            prv = true;
            OK();
        });
        BtnPrint btnPrint = new BtnPrint();
        btnPrint.addActionListener(e -> {
            prv = false;
            OK();
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnPreview);
        buttons.add(btnPrint);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(choices, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
    }

    private String text(String key) {
        return l.getMessageUI(DlgPrintSale.class, key);
    }

    @Override
    protected void OK() {
        if (cbInvoice.isSelected() || cbFakturPajak.isSelected() || cbSuratJalan.isSelected()) {
            doPrint = true;
            super.OK();
        } else {
            UIMgr.showErrorDialog(text("ex.rpt"));
        }
    }

    /**
     * Clears the outcome of the last use; the ticks are kept.
     */
    public void reset() {
        doPrint = false;
        prv = false;
    }

    public boolean getDoPrint() {
        return doPrint;
    }

    public boolean getPrv() {
        return prv;
    }

    public boolean getInvoice() {
        return cbInvoice.isSelected();
    }

    public boolean getFakturPajak() {
        return cbFakturPajak.isSelected();
    }

    public boolean getSJ() {
        return cbSuratJalan.isSelected();
    }

    public boolean getIsLocal() {
        return ChkLocal.isSelected();
    }
}
