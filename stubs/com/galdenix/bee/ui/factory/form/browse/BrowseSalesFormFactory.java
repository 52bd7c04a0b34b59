// Stand-in for the host's sales browse form factory (com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;

import org.openide.util.Lookup;

/**
 * Hands out the sales browse form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory;
 * without one the host default is used.
 */
public abstract class BrowseSalesFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static BrowseSalesFormFactory getDefault() {
        BrowseSalesFormFactory instance = Lookup.getDefault().lookup(BrowseSalesFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public BrowseSalesFormFactory() {
    }

    public abstract BrowseSalesForm createBrowseForm();

    private static BrowseSalesFormFactory defaultInstance;

    private static synchronized BrowseSalesFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends BrowseSalesFormFactory {
        @Override
        public BrowseSalesForm createBrowseForm() {
            throw new UnsupportedOperationException("Daftar penjualan bawaan tidak tersedia.");
        }
    }
}
