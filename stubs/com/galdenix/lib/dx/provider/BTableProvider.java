// Stand-in for the maker library (com.galdenix.lib.dx.provider.BTableProvider): a small working replacement written from the module's callers.
package com.galdenix.lib.dx.provider;

import com.galdenix.lib.dx.BTable;
import org.openide.util.Lookup;

/**
 * Makes a new table object of the requested class, or of a subclass registered for it in
 * META-INF/services.
 */
public class BTableProvider {

    public static BTable createTable(Class<? extends BTable> requested) {
        Class<? extends BTable> cls = requested;
        Object found = Lookup.getDefault().lookup(requested);
        if (found != null && found.getClass() != requested && requested.isInstance(found)) {
            cls = found.getClass().asSubclass(BTable.class);
        }
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Tidak dapat membuat tabel " + cls.getName(), ex);
        }
    }
}
