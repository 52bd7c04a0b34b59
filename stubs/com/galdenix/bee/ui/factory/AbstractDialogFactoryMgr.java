// Stand-in for the host's lookup-dialog factory manager (com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.myswing.DlgPickList;
import com.galdenix.lib.dbswing.JBDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the lookup dialogs that pickers open, by kind.
 */
public abstract class AbstractDialogFactoryMgr {

    /**
     * Builds the dialog of one kind for a requesting class.
     */
    public interface DialogFactory {
        JBDialog getDialog(Class<?> requester);
    }

    private static final DialogFactory ITEM_DIALOG_FACTORY = new ItemDialogFactory();

    public static DialogFactory getFactory(DialogFactoryType type) {
        switch (type) {
            case ITEM_DIALOG:
                return ITEM_DIALOG_FACTORY;
            default:
                throw new IllegalArgumentException("Jenis dialog tidak dikenal: " + type);
        }
    }

    /**
     * The item list (host table item); one dialog per requesting class, reused on later calls.
     */
    private static final class ItemDialogFactory implements DialogFactory {

        private final Map<Class<?>, JBDialog> dialogs = new HashMap<>();

        @Override
        public synchronized JBDialog getDialog(Class<?> requester) {
            return dialogs.computeIfAbsent(requester, c -> new DlgPickList("Daftar Item",
                    "SELECT itemid, itemdesc FROM item ORDER BY itemdesc",
                    "itemid", "Kode", "itemdesc", "Nama Item"));
        }
    }
}
