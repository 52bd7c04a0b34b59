package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.JBSQL;

import java.sql.Date;

/**
 * SQL filter helpers for the salon module.
 */
public class SalonHelp {

    public SalonHelp() {
    }
  /**
   * Adds a filter matching day and month of fieldname against the period, ignoring year; nothing
   * is added unless the period is enabled and valid.
   */
  public static void ANDFilterAnniversary(StringBuffer sql,String fieldname,
                                      JBPeriode p) {
    if (p.isPeriodeEnabled() && p.isPeriodeValid()) {
        StringBuilder sb=new StringBuilder();
        sb.append("(");
        // Day and month are compared separately, so a period crossing a month or year boundary
        // does not match dates by calendar order, and the start date's day must be lower than or
        // equal to the end date's day for any row to match.
        sb.append("( date_part('DAY',"+fieldname+") >= date_part('DAY',CAST (" +BHelp.QuoteSingle(new Date(p.getStartDate().getTime()).toString()) + "AS DATE))");
        sb.append(" AND ");
        sb.append("date_part('MONTH',"+fieldname+") >= date_part('MONTH',CAST (" +BHelp.QuoteSingle(new Date(p.getStartDate().getTime()).toString()) + "AS DATE)))");
        sb.append(" AND ");
        sb.append("( date_part('DAY',"+fieldname+") <= date_part('DAY',CAST (" +BHelp.QuoteSingle(new Date(p.getEndDate().getTime()).toString()) + "AS DATE))");
        sb.append(" AND ");
        sb.append("date_part('MONTH',"+fieldname+") <= date_part('MONTH',CAST (" +BHelp.QuoteSingle(new Date(p.getEndDate().getTime()).toString()) + "AS DATE)))");
        sb.append(")");
        JBSQL.ANDFilter(sql, sb.toString());
    }
  }
}
