/*
 * Maintains the kapster (sales rep) master list in the grid supplied by FrmMasterAbstract, backed
 * by the host SRep table. doSave checks that every row has a code and a name, saves the table and
 * returns the form to state 0; the cached kapster lists are dropped afterwards so pickers show the
 * new names.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.bl.SRep;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSet;

import javax.swing.JInternalFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmSRepSalon extends FrmMasterAbstract implements SRepForm {

  private static Logger logger = LoggerFactory.getLogger(FrmSRepSalon.class);

  LocaleInstance l = LocaleInstance.getInstance();

  public FrmSRepSalon() {
    super(BTableProvider.createTable(SRep.class), "Kapster | Master", "ALWAYS", 20);
    initTable();
  }

  public void doSave() {
    if (!validateData()) {
      return;
    }
    try {
      ScreenManager.setCursorThinking(this);
      getTable().saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      // State 0 only after a successful save; on failure the grid stays editable.
      state.setState(0);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Every row, not only the current one, needs a code and a name; the first row that lacks one is
   * made current and reported.
   */
  private boolean validateData() {
    DataSet ds = getTable().getDataSet();
    for (int i = 0; i < ds.getRowCount(); i++) {
      Object id = ds.getObject(i, "srepid");
      Object name = ds.getObject(i, "srepname");
      if (id == null || id.toString().trim().length() < 1) {
        ds.goToRow(i);
        UIMgr.showErrorDialog("Kode kapster harus diisi.");
        return false;
      }
      if (name == null || name.toString().trim().length() < 1) {
        ds.goToRow(i);
        UIMgr.showErrorDialog("Nama kapster harus diisi.");
        return false;
      }
    }
    return true;
  }

  public void Refresh_CachedDataSet() {
    // Drops the cached lists (kapster names among them); they are read again on next use.
    InstanceMgr.getInstance().notifyObservers();
  }

  private void initTable() {
    table.getDataSet().getColumn("srepid").setCaption("Kode Kapster");
    table.getDataSet().getColumn("srepname").setCaption("Nama Kapster");
  }

  public JInternalFrame getFormComponent() {
    return this;
  }
}
