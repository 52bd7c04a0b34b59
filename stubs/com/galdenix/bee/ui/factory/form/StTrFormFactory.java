// Stand-in for the host's stock transfer form factory (com.galdenix.bee.ui.factory.form.StTrFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.StTrForm;

import org.openide.util.Lookup;

/**
 * Hands out the stock transfer form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.StTrFormFactory;
 * without one the host default is used.
 */
public abstract class StTrFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static StTrFormFactory getDefault() {
        StTrFormFactory instance = Lookup.getDefault().lookup(StTrFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract StTrForm createStTrForm();

    private static StTrFormFactory defaultInstance;

    private static synchronized StTrFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends StTrFormFactory {
        @Override
        public StTrForm createStTrForm() {
            throw new UnsupportedOperationException("Form mutasi stok bawaan tidak tersedia.");
        }
    }
}
