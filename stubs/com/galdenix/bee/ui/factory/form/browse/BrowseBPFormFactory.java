// Stand-in for the host's business partner browse form factory (com.galdenix.bee.ui.factory.form.browse.BrowseBPFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;

import org.openide.util.Lookup;

/**
 * Hands out the business partner browse form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.browse.BrowseBPFormFactory;
 * without one the host default is used.
 */
public abstract class BrowseBPFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static BrowseBPFormFactory getDefault() {
        BrowseBPFormFactory instance = Lookup.getDefault().lookup(BrowseBPFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract BrowseBPForm createBrowseForm();

    /**
     * A browse form opened on the given key.
     */
    public abstract BrowseBPForm createBrowseForm(String key);

    private static BrowseBPFormFactory defaultInstance;

    private static synchronized BrowseBPFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends BrowseBPFormFactory {
        @Override
        public BrowseBPForm createBrowseForm() {
            throw new UnsupportedOperationException("Daftar relasi bisnis bawaan tidak tersedia.");
        }

        @Override
        public BrowseBPForm createBrowseForm(String key) {
            throw new UnsupportedOperationException("Daftar relasi bisnis bawaan tidak tersedia.");
        }
    }
}
