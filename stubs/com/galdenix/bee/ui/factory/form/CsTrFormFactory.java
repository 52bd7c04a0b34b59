// Stand-in for the host's cash/bank form factory (com.galdenix.bee.ui.factory.form.CsTrFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.CsTrForm;

import org.openide.util.Lookup;

/**
 * Hands out the cash/bank form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.CsTrFormFactory;
 * without one the host default is used.
 */
public abstract class CsTrFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static CsTrFormFactory getDefault() {
        CsTrFormFactory instance = Lookup.getDefault().lookup(CsTrFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract CsTrForm createCsTrForm();

    private static CsTrFormFactory defaultInstance;

    private static synchronized CsTrFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends CsTrFormFactory {
        @Override
        public CsTrForm createCsTrForm() {
            throw new UnsupportedOperationException("Form kas/bank bawaan tidak tersedia.");
        }
    }
}
