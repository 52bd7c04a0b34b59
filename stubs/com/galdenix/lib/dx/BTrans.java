// Stand-in for the maker library (com.galdenix.lib.dx.BTrans): a small working replacement written from the module's callers.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import java.util.ArrayList;
import java.util.List;

/**
 * A master table with detail tables linked on the master key column. Save writes them all in one
 * transaction, copying the master key (numbered when "AUTO") into every detail row, then runs the
 * spNew procedure with the key (after every save, new or edited) in the same transaction; Void only
 * runs the spVoid procedure, which removes the rows itself.
 */
public class BTrans {

    protected BDM bdm;
    private final String transCode;
    private final String masterKey;
    private BTable master;
    private final List<BTable> details = new ArrayList<>();
    private BProcSimple spNew;
    private BProcSimple spVoid;

    /** The fourth argument is not used. */
    public BTrans(BDM bdm, String transCode, String masterKey, String fourth) {
        this.bdm = bdm;
        this.transCode = transCode;
        this.masterKey = masterKey;
    }

    protected void setMaster(BTable master) {
        this.master = master;
    }

    protected void addDetail(BTable detail) {
        details.add(detail);
    }

    protected void setspNew(BProcSimple sp) {
        spNew = sp;
    }

    protected void setspVoid(BProcSimple sp) {
        spVoid = sp;
    }

    public BTable getDetail() {
        return details.get(0);
    }

    public BTable getDetail(int i) {
        return details.get(i);
    }

    public DataSet getDataSetMaster() {
        return master.getDataSet();
    }

    public DataSet getDataSetDetail() {
        return getDetail().getDataSet();
    }

    public DataSet getDataSetDetail(int i) {
        return getDetail(i).getDataSet();
    }

    /** Drops the current record with its unsaved changes, empties every detail and starts a new master row. */
    public void New() {
        master.dataset.loadRows(List.of());
        for (BTable d : details) {
            d.dataset.loadRows(List.of());
        }
        master.New();
    }

    public void LoadID(String id) throws Exception {
        master.LoadID(id);
        for (BTable d : details) {
            d.load(masterKey + " = ?", new Object[] {id});
        }
    }

    public void Save() throws Exception {
        master.getDataSet().post();
        if (master.getTransCode() == null) {
            master.setTransCode(transCode);
        }
        bdm.begin();
        boolean ok = false;
        try {
            master.saveChanges();
            String key = master.getDataSet().getString(masterKey);
            for (BTable d : details) {
                d.getDataSet().post();
                StorageDataSet s = d.dataset;
                int o = -1;
                for (int c = 0; c < s.getColumnCount(); c++) {
                    if (s.getColumn(c).getColumnName().equalsIgnoreCase(masterKey)) {
                        o = c;
                    }
                }
                for (int i = 0; o >= 0 && i < s.getStoredRowCount(); i++) {
                    s.setStoredValue(i, o, key);
                }
                d.saveChanges();
            }
            if (spNew != null) {
                spNew.setFirstParam(key);
                spNew.execute();
            }
            ok = true;
        } finally {
            bdm.end(ok);
        }
    }

    /** Drops the pending edits of the master and details. */
    public void Cancel() {
        master.getDataSet().cancel();
        for (BTable d : details) {
            d.getDataSet().cancel();
        }
    }

    /** Runs spVoid with the master key, in its own transaction. */
    public void Void() throws Exception {
        if (spVoid == null) {
            return;
        }
        bdm.begin();
        boolean ok = false;
        try {
            spVoid.setFirstParam(master.getDataSet().getString(masterKey));
            spVoid.execute();
            ok = true;
        } finally {
            bdm.end(ok);
        }
    }
}
