// Stand-in for the host's purchase form factory (com.galdenix.bee.ui.factory.form.PurcFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.PurcForm;

import org.openide.util.Lookup;

/**
 * Hands out the purchase form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.PurcFormFactory;
 * without one the host default is used.
 */
public abstract class PurcFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static PurcFormFactory getDefault() {
        PurcFormFactory instance = Lookup.getDefault().lookup(PurcFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract PurcForm createPurcForm();

    private static PurcFormFactory defaultInstance;

    private static synchronized PurcFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends PurcFormFactory {
        @Override
        public PurcForm createPurcForm() {
            throw new UnsupportedOperationException("Form pembelian bawaan tidak tersedia.");
        }
    }
}
