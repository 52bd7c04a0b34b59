/*
 * Hands out a factory for time-designer forms: getDefault first asks the NetBeans global Lookup
 * for a registered subclass and, only if none is found, falls back to one lazily built
 * DefaultTimeDesignerFormFactory. Callers then call createTimeDesignerForm on whichever factory
 * came back.
 */
package com.galdenix.beesalon.ui.formfactory;

import com.galdenix.beesalon.ui.abstraction.TimeDesignerForm;

import org.openide.util.Lookup;

public abstract class TimeDesignerFormFactory {
    /**
     * Created on the first fallback and then reused, so every caller without a registered factory
     * shares one instance.
     */
    private static TimeDesignerFormFactory defaultInstance;

    public static TimeDesignerFormFactory getDefault() {

        //First checks if there exist a registered FormFactory in Lookup.
        TimeDesignerFormFactory instance = Lookup.
                                                  getDefault().lookup(TimeDesignerFormFactory.class);

        //If none are registered we return default implementation
        //returned by getDefaultInstance().
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so two threads falling back at once cannot each build their own default
     * instance.
     */
    private static synchronized TimeDesignerFormFactory getDefaultInstance() {
        if (null == defaultInstance)
            defaultInstance = new DefaultTimeDesignerFormFactory();
        return defaultInstance;
    }

    public abstract TimeDesignerForm createTimeDesignerForm();
}
