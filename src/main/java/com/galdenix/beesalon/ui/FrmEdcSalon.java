/*
 * Maintains the EDC machine master list in a grid supplied by FrmMasterAbstract and backed by the
 * Edc table. The constructor hands the table to the superclass, gives the transaction manager the
 * default BDM, sets the title and installs a cell editor per column. doSave validates the current
 * row, saves the table's dataset through transMgr and returns the form to state 0. Messages come
 * from the FrmEdc resources.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.TransactionMgr;
import com.galdenix.bee.ui.FrmEdc;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.JCboCashBank;
import com.galdenix.bee.ui.myswing.JCboSurchargePayTo;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.beesalon.swing.forPos.JCboEDCType;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.GroupLayout;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmEdcSalon extends FrmMasterAbstract implements ResourceGetter {

  private static Logger classLogger = LoggerFactory.getLogger(FrmEdcSalon.class);
  

  LocaleInstance l = LocaleInstance.getInstance();
  
  /**
   * Empty subclass, used as this form's own TransactionMgr instance.
   */
  class EdcTransactionMgr extends TransactionMgr {
    
  }
  
  EdcTransactionMgr transMgr = new EdcTransactionMgr();
  
  public FrmEdcSalon() {

    super(BTableProvider.createTable(Edc.class), "Mesin EDC | Master", "140202", 20);
    
    // transMgr needs the BDM before doSave can use it.
    transMgr.setBDM(BDM.getDefault());
    
    // initLang runs after the superclass constructor, so its title replaces the one passed in.
    initLang();
    
    initTable();

  }
  
  

  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 422, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 267, Short.MAX_VALUE)
    );
    pack();
  }// </editor-fold>//GEN-END:initComponents

  
  public void doSave() {
    if (!validateData()) {
      return;
    }
    try {
      // The finally block restores the cursor whether the save succeeds or fails.
      ScreenManager.setCursorThinking(this);
      transMgr.saveDataSets(getTable().getDataSet());
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      // State 0 is set only after a successful save; on failure the error is shown and the form
      // stays in its current mode.
      state.setState(0);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, null);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }
  
  private boolean validateData() {
    
    // Checks run in order and stop at the first failure. edcid and cashid need at least one
    // character, while edcname needs one after trimming, so a name of three spaces is rejected but
    // an edcid of one space passes.
    if (getTable().getDataSet().isNull("edcid") || getTable().getDataSet().getString("edcid").length() < 1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.edcid"));
      return false;
    }
    
    if (getTable().getDataSet().isNull("cashid") || getTable().getDataSet().getString("cashid").length() < 1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.cashid"));
      return false;
    }
    
    if (getTable().getDataSet().isNull("edcname") || getTable().getDataSet().getString("edcname").trim().length() < 1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.edcname"));
      return false;
    }
    
    return true;
  }
  
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
  }

  public String getResourcesUI(String key) {
    // All three lookups use the FrmEdc resources, so this form shares that form's message keys and
    // texts.
    return l.getMessageUI(FrmEdc.class, key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(FrmEdc.class, key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(FrmEdc.class, key);
  }

  public void Refresh_CachedDataSet() {
    try {
      // Reloads the shared Edc cache; a failure is logged and not shown to the user.
      Edc.getInstance().Load();
    } catch (Exception ex) {
      classLogger.error("", ex);
    }
  }

  private void initTable() {
    // Attaches an editor to each column: a cash/bank combo for cashid, plain text for edcnote, an
    // account picker for surcacc, and combos for surcpayto and edctype.
    table.getDataSet().getColumn("cashid").setItemEditor(new BCellEditor(new JCboCashBank()));
    table.getDataSet().getColumn("cashid").setCaption(getResourcesUI("col.cashid"));
    table.getDataSet().getColumn("edcnote").setItemEditor(new BCellEditor(new JTextField()));
    table.getDataSet().getColumn("surcacc").setItemEditor(new BCellEditor(new PikAcc()));
    table.getDataSet().getColumn("surcpayto").setItemEditor(new BCellEditor(new JCboSurchargePayTo()));
    table.getDataSet().getColumn("edctype").setVisible(1);
    table.getDataSet().getColumn("edctype").setItemEditor(new BCellEditor(new JCboEDCType()));
  }

}
