/*
 * Sale form contract outside TransactionForm, with print, save and close actions, its SaleTrans,
 * and a previewNota flag; print and save may throw.
 */
package com.galdenix.beesalon.ui.abstraction;

import com.galdenix.bee.bl.SaleTrans;

public interface SalonPosSaleForm  {
    void Print() throws Exception;
    void Save() throws Exception;
    void Close();
    SaleTrans getSaletrans();
    boolean isPreviewNota();
    void setPreviewNota(boolean previewNota);
}
