package com.galdenix.beesalon.bl;

import javax.swing.table.DefaultTableModel;

/**
 * Helper that builds a table model from header titles and time labels.
 */
public class CreateTable {

    // builds a model with the given headers and the time values in the first column
    public DefaultTableModel tabel(String[] header, String[] time)  {

        DefaultTableModel tab = new DefaultTableModel();
        int num = header.length;
        int timerow = time.length;

        String[] title = new String[num];
        for (int i = 0; i < num; i++) {
            title[i] = header[i];
        }

        tab.setColumnIdentifiers(title);
        // One row per time value; the other columns start empty, and time labels go only into
        // column 0.
        tab.setNumRows(timerow);

        for (int j = 0; j < time.length; j++) {
            tab.setValueAt(time[j], j, 0);
        }

        return tab;
    }
}
