// Stand-in for the host's search-text dialogs (base of DlgFindKode, DlgFindItemName, DlgFindBPName): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog with one text field. OK or Enter returns the typed text through getSelectedID();
 * Batal or Esc cancels (isCancel() is then true).
 */
public class DlgFindText extends JBDialog {

    private final JLabel label = new JLabel();
    private final JTextField textField = new JTextField(24);

    public DlgFindText(String title, String labelText) {
        super(ScreenManager.getParent(), title);
        label.setText(labelText);
        initComponents();
    }

    private void initComponents() {
        textField.addActionListener(e -> accept());
        BtnOK btnOK = new BtnOK();
        btnOK.addActionListener(e -> accept());
        BtnCancel btnCancel = new BtnCancel();
        btnCancel.addActionListener(e -> Cancel());

        JPanel input = new JPanel(new BorderLayout(6, 0));
        input.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        input.add(label, BorderLayout.WEST);
        input.add(textField, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnOK);
        buttons.add(btnCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(input, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setTopFocusComponent(textField);
        pack();
        ScreenManager.setCenter(this);
    }

    /**
     * Sets the caption in front of the text field.
     */
    protected void setLabelText(String text) {
        label.setText(text);
        pack();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            textField.selectAll();
        }
        super.setVisible(visible);
    }

    private void accept() {
        setSelectedID(textField.getText());
        OK();
    }
}
