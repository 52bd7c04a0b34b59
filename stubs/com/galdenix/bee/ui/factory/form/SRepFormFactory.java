// Stand-in for the host's sales representative form factory (com.galdenix.bee.ui.factory.form.SRepFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.SRepForm;

import org.openide.util.Lookup;

/**
 * Hands out the sales representative form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.SRepFormFactory;
 * without one the host default is used.
 */
public abstract class SRepFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static SRepFormFactory getDefault() {
        SRepFormFactory instance = Lookup.getDefault().lookup(SRepFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract SRepForm createSRepForm();

    private static SRepFormFactory defaultInstance;

    private static synchronized SRepFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends SRepFormFactory {
        @Override
        public SRepForm createSRepForm() {
            throw new UnsupportedOperationException("Form sales bawaan tidak tersedia.");
        }
    }
}
