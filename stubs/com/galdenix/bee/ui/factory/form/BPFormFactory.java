// Stand-in for the host's business partner form factory (com.galdenix.bee.ui.factory.form.BPFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.BPForm;

import org.openide.util.Lookup;

/**
 * Hands out the business partner form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.BPFormFactory;
 * without one the host default is used.
 */
public abstract class BPFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static BPFormFactory getDefault() {
        BPFormFactory instance = Lookup.getDefault().lookup(BPFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract BPForm createBPForm();

    private static BPFormFactory defaultInstance;

    private static synchronized BPFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends BPFormFactory {
        @Override
        public BPForm createBPForm() {
            throw new UnsupportedOperationException("Form relasi bisnis bawaan tidak tersedia.");
        }
    }
}
