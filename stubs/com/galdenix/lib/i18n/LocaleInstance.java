// Stand-in for the maker library (com.galdenix.lib.i18n.LocaleInstance): a small working replacement written from the module's callers.
package com.galdenix.lib.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.LoggerFactory;

/**
 * Texts by owner class: key {@code <owner simple name>.<key>} in {@code Bundle.properties} of the
 * owner's package; owner null reads the plain key from this package's shared bundle. A missing
 * text gives the key itself.
 */
public final class LocaleInstance {

    private static final LocaleInstance INSTANCE = new LocaleInstance();

    private final Map<String, Properties> bundles = new ConcurrentHashMap<>();

    private LocaleInstance() {
    }

    public static LocaleInstance getInstance() {
        return INSTANCE;
    }

    public String getMessageUI(Class<?> owner, String key) {
        return message(owner, key);
    }

    public String getMessageBL(Class<?> owner, String key) {
        return message(owner, key);
    }

    public String getMessageLib(Class<?> owner, String key) {
        return message(owner, key);
    }

    private String message(Class<?> owner, String key) {
        Class<?> base = owner != null ? owner : LocaleInstance.class;
        String name = owner != null ? owner.getSimpleName() + "." + key : key;
        String value = bundle(base).getProperty(name);
        return value != null ? value : key;
    }

    private Properties bundle(Class<?> base) {
        String path = base.getPackageName().replace('.', '/') + "/Bundle.properties";
        return bundles.computeIfAbsent(path, p -> {
            Properties props = new Properties();
            ClassLoader cl = base.getClassLoader() != null ? base.getClassLoader()
                    : ClassLoader.getSystemClassLoader();
            try (InputStream in = cl.getResourceAsStream(p)) {
                if (in != null) {
                    props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException ex) {
                LoggerFactory.getLogger(LocaleInstance.class).warn("Bundle tidak terbaca: " + p, ex);
            }
            return props;
        });
    }
}
