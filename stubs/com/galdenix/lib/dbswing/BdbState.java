// Stand-in for the maker library (com.galdenix.lib.dbswing.BdbState): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The mode of a form: 0 view, 1 new record, 2 editing a loaded record. It starts at -1, so the
 * first setState(0) fires the "state" change too.
 */
public class BdbState {

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private int state = -1;

    public BdbState() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        int old = this.state;
        this.state = state;
        support.firePropertyChange("state", old, state);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        support.addPropertyChangeListener(property, listener);
    }
}
