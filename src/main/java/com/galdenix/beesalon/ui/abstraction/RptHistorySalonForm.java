/*
 * Form contract exposing only the JInternalFrame component that backs the form.
 */
package com.galdenix.beesalon.ui.abstraction;

import javax.swing.JInternalFrame;

public interface RptHistorySalonForm{
    JInternalFrame getFormComponent();
}
