// Stand-in for Borland DataExpress (com.borland.dx.dataset.NavigationListener): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface NavigationListener extends EventListener {

    void navigated(NavigationEvent event);
}
