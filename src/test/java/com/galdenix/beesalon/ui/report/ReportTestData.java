package com.galdenix.beesalon.ui.report;

import com.galdenix.beesalon.swing.PikSrepSalon;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.BDM;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * What the report tests share: rows written straight into the database, the widgets of a form
 * found by their type, and the printed lines of a filled report.
 */
final class ReportTestData {

    private ReportTestData() {
    }

    /** Runs one INSERT with its values as JDBC parameters on the program's connection. */
    static void insert(String sql, Object... values) throws Exception {
        Connection c = BDM.getDefault().getDatabase().getJdbcConnection();
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /** Removes the rows a test made, all keyed with its tag. */
    static void removeRows(String tag) throws Exception {
        String[][] keys = {{"saledwo", "saleno"}, {"saled", "saleno"}, {"sretd", "sretno"}, {"sret", "sretno"},
            {"sale", "saleno"}, {"appoint", "appid"}, {"item", "itemid"}, {"srep", "srepid"}, {"bp", "bpid"},
            {"branch", "branchid"}};
        Connection c = BDM.getDefault().getDatabase().getJdbcConnection();
        for (String[] k : keys) {
            try (PreparedStatement ps = c.prepareStatement("DELETE FROM " + k[0] + " WHERE " + k[1] + " LIKE ?")) {
                ps.setString(1, tag + "%");
                ps.executeUpdate();
            }
        }
    }

    /** Line 1 of the sale returned in two documents, tag R1 and tag R2, one unit of 20,000 each. */
    static void returnLineOneTwice(String tag, String saleno, String itemid, LocalDate d) throws Exception {
        for (String r : new String[] {tag + "R1", tag + "R2"}) {
            insert("INSERT INTO sret (sretno, sretdate) VALUES (?, ?)", r, sqlDate(d));
            insert("INSERT INTO sretd (sretno, sretdno, saleno, saledno, itemid, qty, conv, subtotal)"
                    + " VALUES (?, 1, ?, 1, ?, 1, 1, 20000)", r, saleno, itemid);
        }
    }

    /** Sets the report form's period to the one day and its kapster picker to tag K. */
    static void filterDayAndKapster(Container form, LocalDate d, String tag) {
        JBPeriode periode = find(form, JBPeriode.class);
        periode.setStartDate(sqlDate(d));
        periode.setEndDate(sqlDate(d));
        find(form, PikSrepSalon.class).setKeyValue(tag + "K");
    }

    /** The printed lines of kapster tag K (Rina) with the one item tag I1 (Jasa1) and the sums. */
    static List<String> kapsterWithOneItem(String tag, String sums) {
        return Arrays.asList("Kapster: " + tag + "K - Rina " + tag, tag + "I1 | Jasa1 " + tag + sums,
                "Total kapster " + tag + "K" + sums);
    }

    /** A day far ahead that other tests are unlikely to use. */
    static LocalDate freshDate() {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        return LocalDate.of(2060 + r.nextInt(30), 1, 1).plusDays(r.nextInt(300));
    }

    static java.sql.Date sqlDate(LocalDate d) {
        return java.sql.Date.valueOf(d);
    }

    /** The first widget of the type inside the form. */
    static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A date as the reports print it. */
    static String day(LocalDate d) {
        return new SimpleDateFormat("dd-MM-yyyy").format(sqlDate(d));
    }

    /** An amount as the reports print it. */
    static String money(long amount) {
        return new DecimalFormat("#,##0.00").format(BigDecimal.valueOf(amount));
    }

    /**
     * The printed lines of the report: per page, the texts standing at the same height joined
     * left to right with " | ", top to bottom.
     */
    static List<String> lines(JasperPrint print) {
        List<String> lines = new ArrayList<>();
        for (JRPrintPage page : print.getPages()) {
            Map<Integer, List<JRPrintText>> byY = new TreeMap<>();
            Map<JRPrintText, Integer> xs = new java.util.IdentityHashMap<>();
            collect(page.getElements(), 0, 0, byY, xs);
            for (List<JRPrintText> row : byY.values()) {
                row.sort(Comparator.comparingInt(xs::get));
                StringBuilder line = new StringBuilder();
                for (JRPrintText t : row) {
                    if (line.length() > 0) {
                        line.append(" | ");
                    }
                    line.append(t.getFullText() == null ? "" : t.getFullText());
                }
                lines.add(line.toString());
            }
        }
        return lines;
    }

    /** The lines that hold the text. */
    static List<String> linesWith(JasperPrint print, String text) {
        List<String> found = new ArrayList<>();
        for (String line : lines(print)) {
            if (line.contains(text)) {
                found.add(line);
            }
        }
        return found;
    }

    private static void collect(List<JRPrintElement> elements, int dx, int dy,
            Map<Integer, List<JRPrintText>> byY, Map<JRPrintText, Integer> xs) {
        for (JRPrintElement e : elements) {
            if (e instanceof JRPrintText) {
                JRPrintText t = (JRPrintText) e;
                byY.computeIfAbsent(dy + e.getY(), k -> new ArrayList<>()).add(t);
                xs.put(t, dx + e.getX());
            } else if (e instanceof JRPrintFrame) {
                collect(((JRPrintFrame) e).getElements(), dx + e.getX(), dy + e.getY(), byY, xs);
            }
        }
    }
}
