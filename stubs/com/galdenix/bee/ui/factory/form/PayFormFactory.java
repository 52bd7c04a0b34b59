// Stand-in for the host's payment form factory (com.galdenix.bee.ui.factory.form.PayFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.PayForm;

import org.openide.util.Lookup;

/**
 * Hands out the payment form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.PayFormFactory;
 * without one the host default is used.
 */
public abstract class PayFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static PayFormFactory getDefault() {
        PayFormFactory instance = Lookup.getDefault().lookup(PayFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract PayForm createPayForm();

    private static PayFormFactory defaultInstance;

    private static synchronized PayFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends PayFormFactory {
        @Override
        public PayForm createPayForm() {
            throw new UnsupportedOperationException("Form pembayaran bawaan tidak tersedia.");
        }
    }
}
