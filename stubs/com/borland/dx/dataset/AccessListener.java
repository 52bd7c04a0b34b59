// Stand-in for Borland DataExpress (com.borland.dx.dataset.AccessListener): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface AccessListener extends EventListener {

    void accessChange(AccessEvent event);
}
