// Stand-in for the host's receipt form factory (com.galdenix.bee.ui.factory.form.RcvFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.RcvForm;

import org.openide.util.Lookup;

/**
 * Hands out the receipt form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.RcvFormFactory;
 * without one the host default is used.
 */
public abstract class RcvFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static RcvFormFactory getDefault() {
        RcvFormFactory instance = Lookup.getDefault().lookup(RcvFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract RcvForm createRcvForm();

    private static RcvFormFactory defaultInstance;

    private static synchronized RcvFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends RcvFormFactory {
        @Override
        public RcvForm createRcvForm() {
            throw new UnsupportedOperationException("Form penerimaan bawaan tidak tersedia.");
        }
    }
}
