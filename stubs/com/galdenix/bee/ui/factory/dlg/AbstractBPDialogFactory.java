// Stand-in for the host's business partner dialog factory (com.galdenix.bee.ui.factory.dlg.AbstractBPDialogFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;

import org.openide.util.Lookup;

/**
 * Hands out the business partner dialog. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.dlg.AbstractBPDialogFactory;
 * without one the host default is used.
 */
public abstract class AbstractBPDialogFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static AbstractBPDialogFactory getDefault() {
        AbstractBPDialogFactory instance = Lookup.getDefault().lookup(AbstractBPDialogFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract AbstractBPDialog getDialog();

    private static AbstractBPDialogFactory defaultInstance;

    private static synchronized AbstractBPDialogFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends AbstractBPDialogFactory {
        @Override
        public AbstractBPDialog getDialog() {
            throw new UnsupportedOperationException("Dialog relasi bisnis bawaan tidak tersedia.");
        }
    }
}
