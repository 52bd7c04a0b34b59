// Stand-in for the host's period panel (com.galdenix.bee.ui.myswing.JBOSPeriode): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBPeriode;

/**
 * Period panel whose start and end dates come back as java.sql.Date (null when not set).
 */
public class JBOSPeriode extends JBPeriode {

    public JBOSPeriode() {
    }

    @Override
    public java.sql.Date getStartDate() {
        return toSqlDate(super.getStartDate());
    }

    @Override
    public java.sql.Date getEndDate() {
        return toSqlDate(super.getEndDate());
    }

    private static java.sql.Date toSqlDate(java.util.Date date) {
        if (date == null || date instanceof java.sql.Date) {
            return (java.sql.Date) date;
        }
        return new java.sql.Date(date.getTime());
    }
}
