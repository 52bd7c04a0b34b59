package com.galdenix.beesalon.bl.procedure;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.JBSQL;

import java.text.SimpleDateFormat;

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
        // Month and day are compared together, in calendar order; when the start falls later in
        // the year than the end, the period runs from the start to the year's end or from the
        // year's start to the end.
        SimpleDateFormat mmdd = new SimpleDateFormat("MMdd");
        String start = BHelp.QuoteSingle(mmdd.format(p.getStartDate()));
        String end = BHelp.QuoteSingle(mmdd.format(p.getEndDate()));
        StringBuilder sb=new StringBuilder();
        sb.append("(");
        sb.append("to_char(" + fieldname + ",'MMDD') >= " + start);
        sb.append(start.compareTo(end) <= 0 ? " AND " : " OR ");
        sb.append("to_char(" + fieldname + ",'MMDD') <= " + end);
        sb.append(")");
        JBSQL.ANDFilter(sql, sb.toString());
    }
  }
}
