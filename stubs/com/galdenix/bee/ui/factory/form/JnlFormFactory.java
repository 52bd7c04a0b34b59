// Stand-in for the host's journal form factory (com.galdenix.bee.ui.factory.form.JnlFormFactory): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.JnlForm;

import org.openide.util.Lookup;

/**
 * Hands out the journal form. A plug-in replaces it by registering a subclass in
 * META-INF/services/com.galdenix.bee.ui.factory.form.JnlFormFactory;
 * without one the host default is used.
 */
public abstract class JnlFormFactory {

    /**
     * Queries the Lookup on every call, so a provider registered later takes effect at once; only
     * the fallback is cached.
     */
    public static JnlFormFactory getDefault() {
        JnlFormFactory instance = Lookup.getDefault().lookup(JnlFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    public abstract JnlForm createJnlForm();

    private static JnlFormFactory defaultInstance;

    private static synchronized JnlFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new HostDefault();
        }
        return defaultInstance;
    }

    /**
     * The host's own screen is absent from this stand-in.
     */
    private static final class HostDefault extends JnlFormFactory {
        @Override
        public JnlForm createJnlForm() {
            throw new UnsupportedOperationException("Form jurnal bawaan tidak tersedia.");
        }
    }
}
