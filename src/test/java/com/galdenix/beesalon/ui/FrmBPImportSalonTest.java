/*
 * Opens the customer import through the BPImportAction found in the default Lookup and takes the
 * internal frame that action adds. It then loads a temporary CSV, saves, and reads the bp rows
 * back over JDBC. The three cases are two lines with mixed date formats, a line with an impossible
 * birth date that is dropped at load, and a code already in use that stops the whole import.
 * TestSupport.takeMessages drains the messages just before the step whose message is compared.
 */
package com.galdenix.beesalon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beesalon.TestSupport;
import com.galdenix.core.bee.action.master.impor.BPImportAction;
import com.galdenix.lib.dx.BDM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The customer import as the host's import menu entry opens it: the registered BPImportAction.
 */
public class FrmBPImportSalonTest {

    @BeforeClass
    public static void setUp() {
        TestSupport.closeDialogs();
    }

    @Test
    public void twoCustomersAreImportedFromACommaSeparatedFile() throws Exception {
        String a = TestSupport.unique("I");
        String b = TestSupport.unique("J");
        // A header line followed by two customers: one date is written day-month-year and the
        // other year-month-day, and the second customer's address is empty.
        File file = csv("kode,nama,alamat,tgl lahir",
                a + ",Sari " + a + ",Jl. Mawar 1,02-11-1985",
                b + ",Tono " + b + ",,1979-06-30");
        FrmBPImportSalon frm = open();
        frm.loadFile(file);
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("2 pelanggan berhasil diimpor."), TestSupport.takeMessages());
        // "02-11-1985" is read day first, giving 2 November 1985, and the empty address is stored
        // as null.
        assertEquals("Sari " + a + "|Jl. Mawar 1|1985-11-02", row(a));
        assertEquals("Tono " + b + "|null|1979-06-30", row(b));
    }

    @Test
    public void lineWithUnknownBirthDateIsReportedAndLeftOut() throws Exception {
        String a = TestSupport.unique("I");
        String b = TestSupport.unique("J");
        // There is no header, and 31 February does not exist.
        File file = csv(a + ",Ayu " + a + ",,31-02-1990",
                b + ",Budi " + b + ",,01-01-1991");
        FrmBPImportSalon frm = open();
        TestSupport.takeMessages();
        // Drained before loadFile, so the message checked comes from loading: the bad date is
        // reported when the file is read.
        frm.loadFile(file);
        List<String> messages = TestSupport.takeMessages();
        assertEquals(1, messages.size());
        // With no header, the first line of the file is numbered 1.
        assertTrue(messages.get(0).contains("Baris 1: tanggal lahir '31-02-1990' tidak dikenali."));
        frm.doSave();
        // Only the bad line is left out; b is still imported.
        assertNull(row(a));
        assertEquals("Budi " + b + "|null|1991-01-01", row(b));
    }

    @Test
    public void codeAlreadyInUseStopsTheWholeImport() throws Exception {
        String a = TestSupport.unique("I");
        String b = TestSupport.unique("J");
        // b is inserted directly beforehand, so its code is already taken when the import runs.
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("INSERT INTO bp (bpid, bpname) VALUES (?, ?)")) {
            ps.setString(1, b);
            ps.setString(2, "Lama " + b);
            ps.executeUpdate();
        }
        FrmBPImportSalon frm = open();
        frm.loadFile(csv(a + ",Baru " + a, b + ",Baru " + b));
        TestSupport.takeMessages();
        frm.doSave();
        assertEquals(List.of("Kode " + b + " sudah dipakai pelanggan lain."), TestSupport.takeMessages());
        // a is not inserted even though its own code is free, and b keeps its old name.
        assertNull(row(a));
        assertEquals("Lama " + b + "|null|null", row(b));
    }

    private static FrmBPImportSalon open() {
        // The frames are listed before the action runs, and the first frame not in that list is
        // returned, or null if the action opened none. The cast expects that frame to be a
        // FrmBPImportSalon.
        JDesktopPane desktop = ScreenManager.getMainFrame().getDesktopPane();
        List<JInternalFrame> before = List.of(desktop.getAllFrames());
        Lookup.getDefault().lookup(BPImportAction.class).actionPerformed(null);
        for (JInternalFrame f : desktop.getAllFrames()) {
            if (!before.contains(f)) {
                return (FrmBPImportSalon) f;
            }
        }
        return null;
    }

    private static File csv(String... lines) throws Exception {
        // The temporary file is removed when the JVM exits; the lines are written as UTF-8, each
        // ending with a line separator.
        File file = File.createTempFile("pelanggan", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), List.of(lines), StandardCharsets.UTF_8);
        return file;
    }

    /** name|address|birth of the customer, or null when absent. */
    private static String row(String id) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT bpname, bpaddr, birth FROM bp WHERE bpid = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                // java.sql.Date prints as yyyy-MM-dd, so a birth date of 2 November 1985 reads
                // "1985-11-02". Null columns print as "null".
                Date birth = rs.getDate(3);
                return rs.getString(1) + "|" + rs.getString(2) + "|" + birth;
            }
        }
    }
}
