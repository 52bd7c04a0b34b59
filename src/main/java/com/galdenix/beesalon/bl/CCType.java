/*
 * Lookup table mapping cctype codes to cctypedesc descriptions, created through BTableProvider and
 * shared as a singleton registered with InstanceMgr. If the load fails, the error is only logged
 * and the unloaded instance is still kept and returned. doUpdate clears the shared reference, so
 * the next getInstance creates and loads a new one. The ResourceGetter methods fetch localized UI,
 * BL and Lib messages under this class.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CCType extends BTable
        implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(CCType.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private static CCType cctype;

    public CCType() {
        super(BDM.getDefault(), "cctype", "cctype");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("cctype", "cctype", Variant.STRING),
            new Column("cctypedesc", "cctypedesc", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized CCType getInstance() {
        if (cctype == null) {
            cctype = (CCType) BTableProvider.createTable(CCType.class);
            try {
                cctype.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            // The instance is registered even when Load failed, so a later doUpdate still lets the
            // table be rebuilt.
            InstanceMgr.getInstance().addObserver(cctype);
        }
        return cctype;
    }

    /**
     * Searches the rows loaded by getInstance, matching id against cctype and returning
     * cctypedesc.
     */
    public String getCCTypeDesc(String id) {
        return find("cctype", id, "cctypedesc");
    }

    public void doUpdate() {
        cctype = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(CCType.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(CCType.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(CCType.class, key);
    }
}
