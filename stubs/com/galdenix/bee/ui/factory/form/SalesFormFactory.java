// Stand-in for the host's sales form factory (com.galdenix.bee.ui.factory.form.SalesFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.abstraction.SalesForm;

import org.openide.util.Lookup;

/**
 * Hands out the sales form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.SalesFormFactory;
 * without one the host default is used.
 */
public abstract class SalesFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static SalesFormFactory getDefault() {
        SalesFormFactory instance = Lookup.getDefault().lookup(SalesFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract SalesForm createSalesForm();

    /**
     * A sales form working on the given transaction.
     */
    public abstract SalesForm createSalesForm(SaleTrans trans);

    private static SalesFormFactory defaultInstance;

    private static synchronized SalesFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends SalesFormFactory {
        @Override
        public SalesForm createSalesForm() {
            throw new UnsupportedOperationException("Form penjualan bawaan tidak tersedia.");
        }

        @Override
        public SalesForm createSalesForm(SaleTrans trans) {
            throw new UnsupportedOperationException("Form penjualan bawaan tidak tersedia.");
        }
    }
}
