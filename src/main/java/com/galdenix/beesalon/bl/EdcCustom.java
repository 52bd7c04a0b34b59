/*
 * Caches the edc rows keyed by edcid and answers lookups for an edcid: its name, cash id, type, or
 * whether it exists. getInstance builds, loads and registers the shared instance with InstanceMgr.
 * doUpdate then drops it, so the next getInstance reloads. Captions and messages come from the Edc
 * class's resources.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EdcCustom extends BTable implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(EdcCustom.class);
    private LocaleInstance localeInstance = LocaleInstance.getInstance();

    private static EdcCustom edc;

    public EdcCustom() {
        super(BDM.getDefault(), "edc", "edcid");

        initBTable();
    }

    /**
     * The widths follow the column order in the array: edcid 8, cashid 10, edcname 12, edcnote 12,
     * edctype 10.
     */
    private void initBTable() {
        Column[] cols = new Column[] { new Column("edcid",
                       getResourcesBL("col.edcid"), Variant.STRING),
          new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
          new Column("edcname", getResourcesBL("col.edcname"), Variant.STRING),
          new Column("edcnote", getResourcesBL("col.edcnote"), Variant.STRING),
          new Column("edctype", getResourcesBL("col.edctype"), Variant.STRING)
        };

        cols[0].setWidth(8);
        cols[1].setWidth(10);
        cols[2].setWidth(12);
        cols[3].setWidth(12);
        cols[4].setWidth(10);

        createDataSet(cols);

        dataset.open();
    }

    /**
     * A failed Load is logged, but the instance is still kept and registered, so later calls get
     * that possibly empty table until doUpdate clears it.
     */
    public static synchronized EdcCustom getInstance() {
        if (edc == null) {
            edc = new EdcCustom();
            try {
                edc.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(edc);
        }
        return edc;
    }

    public String getDesc(String id) {
        return find("edcid", id, "edcname");
    }
    
    public String getCashID(String id) {
        return find("edcid", id, "cashid");
    }
    
    public String getEDCType(String id) {
        return find("edcid", id, "edctype");
    }
    
    /**
     * True only when find returns a non-empty edcid for the argument; a null or empty result
     * counts as not found.
     */
    public boolean isEDCValid(String edcid) {
        String found = find("edcid", edcid, "edcid");

        if (found != null && found.length() > 0)
            return true;
        return false;
    }


    /**
     * Only clears the static reference; objects already handed out keep their loaded rows.
     */
    public void doUpdate() {
        edc = null;
    }

    /**
     * All three lookups use Edc.class, so keys resolve in that class's bundles rather than this
     * one's.
     */
    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(Edc.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(Edc.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(Edc.class, key);
    }
}
