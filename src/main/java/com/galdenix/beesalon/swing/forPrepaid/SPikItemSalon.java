/*
 * Item picker whose choice is checked against prepaid stock: when the chosen item's type is PREP,
 * DlgUsePrepaid is filled for the current customer and shown, and the key is kept only if the user
 * confirms and the balance is above zero. Any other type is kept as given. Opening the picker
 * dialog registers it as an item post-save handler and remembers the data set of an enclosing
 * JBdbTable, so an item id can be written there when the picker has no parent.
 */
package com.galdenix.beesalon.swing.forPrepaid;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.listener.ItemPostSaveHandler;
import com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.beesalon.bl.ImportItemTypeSalon;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPikItemSalon extends JBSPicker implements ResourceGetter,
        ItemPostSaveHandler {

    /**
     * The logger and all resource lookups use SPikItem as the key class, so texts are shared with
     * that picker.
     */
    private static Logger logger = LoggerFactory
            .getLogger(SPikItem.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;

    private static SPikItemSalon singleton = null;

    /**
     * Customer handed to DlgUsePrepaid for the balance check; null until setBP is called.
     */
    private String bpid = null;
    
    private String itemid = null; 

    /**
     * Data set of the JBdbTable hosting the picker when its dialog last opened; setItemValue
     * writes here when there is no parent.
     */
    private DataSet postDataSet;

    public SPikItemSalon() {
        setDialog(AbstractDialogFactoryMgr.getFactory(
                DialogFactoryType.ITEM_DIALOG).getDialog(this.getClass()));
        setPreferredSize(new Dimension(180, 19));
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }

    public void setBP(String bpid) {
        this.bpid = bpid;
    }

    /**
     * Synchronized so concurrent first calls build only one shared picker.
     */
    public static synchronized SPikItemSalon getInstance() {
        if (singleton == null) {
            singleton = new SPikItemSalon();
        }

        return singleton;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(SPikItem.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(SPikItem.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(SPikItem.class, key);
    }

    @Override
    protected void Show_Dialog() {
        // Added to the post-save handler stack on every opening, before the dialog is shown.
        ItemPostSaveHandlerStack.getInstance().add(this);
        Container parent = this.getParent();
        if (null != parent && parent instanceof JBdbTable) {
            postDataSet = ((JBdbTable) parent).getDataSet();
        }
        super.Show_Dialog();
    }

    @Override
    public void setItemValue(String itemId) {
        // With a parent the id goes through setKeyValue and its prepaid check; without one it is
        // written straight to the itemid column of postDataSet, skipping that check.
        if (null != getParent()) {
            setKeyValue(itemId);
        } else {
            if (null != postDataSet) {
                postDataSet.setString("itemid", itemId);
            }
        }
    }
    
    @Override
    public void setKeyValue(String keyvalue) {
        String ID = null;
        // The item type chooses the path: PREP, in any letter case, needs confirmation and a
        // positive balance.
        String itemtype = ImportItemTypeSalon.getInstance().getType(keyvalue);
        
        if ("PREP".equalsIgnoreCase(itemtype)) {
            // The shared dialog is refilled for this item and customer before showing, replacing
            // what it showed last.
            DlgUsePrepaid dlgUse = DlgUsePrepaid.getInstance();
            
            dlgUse.setPrepaidItemid(keyvalue);
            dlgUse.setBPid(bpid);
            dlgUse.setTextItem();
            dlgUse.setVisible(true);

            // A non-null selection is taken as confirmation; getQty is rerun so the balance is
            // read fresh, e.g. 0 remaining shows an error and gives a null key.
            if (dlgUse.getSelectedObject() != null) {
                if (dlgUse.getQty() > 0) {
                    ID = keyvalue;
                } else {
                    UIMgr.showErrorDialog("Sisa Saldo item prepaid harus lebih dari 0");
                    ID = null;
                }
            } else {
                ID = null;
            }
        } else {
            ID=keyvalue;
        }

        // The superclass gets either the chosen id or null, so a rejected prepaid item sets a null
        // key.
        super.setKeyValue(ID);       
    }
}
