// Stand-in for the maker library (com.galdenix.lib.i18n.ResourceGetter): a small working replacement written from the module's callers.
package com.galdenix.lib.i18n;

/** A class that looks up its own texts per layer (UI, business logic, library). */
public interface ResourceGetter {

    String getResourcesUI(String key);

    String getResourcesBL(String key);

    String getResourcesLib(String key);
}
