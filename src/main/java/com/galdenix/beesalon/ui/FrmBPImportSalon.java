/*
 * Imports customers, with their birth date, from a comma-separated text file. "Buka File" picks
 * the file with a JFileChooser and loadFile reads it into the BP table as BTableProvider gives it
 * (BPSalon with birth), one new row per line, shown in the grid; nothing is stored until "Simpan"
 * (doSave) saves all rows in one go. Line format: kode,nama,alamat,tgl lahir, where the address
 * and the birth date may be empty and the date is dd-MM-yyyy, dd/MM/yyyy or yyyy-MM-dd. A first
 * line starting with "kode" or "bpid" is taken as a header. Lines that cannot be read are listed
 * and left out.
 */
package com.galdenix.beesalon.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.CSVString;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataSet;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The imported rows live only in bp until doSave; closing the frame or loading another file drops
 * any rows not yet saved.
 */
public class FrmBPImportSalon extends javax.swing.JInternalFrame {

    /**
     * Used when the file cannot be read and when the save fails.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBPImportSalon.class);
    /**
     * The customers read from the file, as new rows waiting to be saved.
     */
    private BTable bp = BTableProvider.createTable(BP.class);
    /**
     * parseDate tries these in this order and keeps the first that parses, e.g. 05/01/2020 fails
     * dd-MM-yyyy at the slash and is read by dd/MM/yyyy as 5 January 2020.
     */
    private static final String[] DATE_PATTERNS = {"dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd"};

    public FrmBPImportSalon() {
        initComponents();
        initLang();
        // initTable runs after initComponents because it binds jBdbTable1, which initComponents
        // creates.
        initTable();
    }

    private void initLang() {
        this.setTitle("Impor Pelanggan");
    }

    private void initTable() {
        DataSet ds = bp.getDataSet();
        ds.getColumn("bpid").setCaption("Kode");
        ds.getColumn("bpname").setCaption("Nama Pelanggan");
        ds.getColumn("bpname").setWidth(25);
        ds.getColumn("bpaddr").setCaption("Alamat");
        ds.getColumn("bpaddr").setWidth(30);
        ds.getColumn("birth").setCaption("Tgl. Lahir");
        // The price level column stays in the data but is hidden from the grid; loadFile never
        // sets it.
        ds.getColumn("prclvlid").setVisible(0);
        jBdbTable1.setDataSet(ds);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new com.galdenix.bee.ui.myswing.JFormBackgroundPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jLabel3 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
        jFormLabel1 = new com.galdenix.bee.ui.myswing.JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jFormBackgroundPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("File:");

        // The path field is read-only and is filled by loadFile only after the file was read.
        jTextField1.setEditable(false);
        jTextField1.setColumns(30);

        jButton1.setText("Buka File...");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel2.setText("Format per baris: kode,nama,alamat,tgl lahir (dd-MM-yyyy)");

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel1)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jFormBackgroundPanel1Layout.createSequentialGroup()
                    .add(jTextField1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jButton1))
                .add(jLabel2))
            .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel1)
                .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jButton1))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel2)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane1.setViewportView(jBdbTable1);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", java.awt.Font.PLAIN, 11));
        jLabel3.setText("0 pelanggan");

        jButton2.setText("Simpan");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doSave();
            }
        });

        jButton3.setText("Tutup");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Tutup closes the frame without saving; rows still in the grid are not stored.
                dispose();
            }
        });

        jFormLabel1.setText("IMPOR PELANGGAN");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jButton2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButton3)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jFormLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jButton2)
                    .add(jButton3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Pilih File Pelanggan");
        chooser.setFileFilter(new FileNameExtensionFilter("File CSV (*.csv, *.txt)", "csv", "txt"));
        // Only an approved choice loads a file; Cancel leaves the grid and the path as they were.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            loadFile(chooser.getSelectedFile());
        }
    }

    /**
     * Replaces the rows in the grid by the customers of the file. Unreadable lines are reported
     * together and left out.
     */
    public void loadFile(File file) {
        List<String> lines;
        try {
            // The whole file is read as UTF-8 before anything changes, so if reading fails, for a
            // missing file or bytes that are not valid UTF-8, the old rows and path stay.
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("File gagal dibaca.", ex, this, logger);
            return;
        }
        jTextField1.setText(file.getPath());
        DataSet ds = bp.getDataSet();
        // Earlier rows are dropped, so each load replaces the grid's content rather than adding to
        // it.
        ds.emptyAllRows();
        List<String> errors = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            // A byte order mark that some editors write is removed first, so a header cell still
            // equals "kode" and the first code carries no hidden character.
            String line = lines.get(i).replace("\uFEFF", "");
            // Blank lines are skipped without an error; message numbers come from i + 1 and so
            // still count them, matching the line as seen in an editor.
            if (line.trim().length() == 0) {
                continue;
            }
            String[] f = new CSVString(line).toStringArray();
            // The header test applies only to the first line (i == 0) and ignores case, so "KODE"
            // also counts; a "kode" line further down is treated as data and becomes a customer
            // row.
            if (i == 0 && (f[0].equalsIgnoreCase("kode") || f[0].equalsIgnoreCase("bpid"))) {
                continue;
            }
            // Code and name are required: a line with fewer than two fields, or with an empty
            // first or second field, is listed as an error and gets no row.
            if (f.length < 2 || f[0].length() == 0 || f[1].length() == 0) {
                errors.add("Baris " + (i + 1) + ": kode dan nama harus diisi.");
                continue;
            }
            java.sql.Date birth = null;
            // A missing or empty fourth field leaves birth null; a non-empty one that no pattern
            // accepts drops the whole line, e.g. 31-02-2020 is refused because parsing is strict.
            if (f.length > 3 && f[3].length() > 0) {
                birth = parseDate(f[3]);
                if (birth == null) {
                    errors.add("Baris " + (i + 1) + ": tanggal lahir '" + f[3] + "' tidak dikenali.");
                    continue;
                }
            }
            // A new row is started only after every check passed, so skipped lines leave no empty
            // rows in bp.
            bp.New();
            ds.setString("bpid", f[0]);
            ds.setString("bpname", f[1]);
            // An empty address or birth date is left unset rather than written as an empty value.
            if (f.length > 2 && f[2].length() > 0) {
                ds.setString("bpaddr", f[2]);
            }
            if (birth != null) {
                ds.setDate("birth", birth);
            }
        }
        // post stores the row still being edited, the last one added, before the count is read;
        // first moves the grid back to the top.
        ds.post();
        ds.first();
        jLabel3.setText(ds.getRowCount() + " pelanggan");
        if (!errors.isEmpty()) {
            // All skipped lines are reported together in one dialog after the load, e.g. "Baris 3:
            // ..." for the third line of the file, while the good lines stay in the grid.
            UIMgr.showErrorDialog("Baris berikut dilewati:\n" + String.join("\n", errors));
        }
    }

    /**
     * Returns null rather than throwing when no pattern fits; setLenient(false) makes an
     * out-of-range day or month fail instead of rolling over, so 32-01-2020 is not read as 1
     * February.
     */
    private static java.sql.Date parseDate(String text) {
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            try {
                return new java.sql.Date(f.parse(text).getTime());
            } catch (ParseException ex) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Saves the customers in the grid in one transaction; a code given twice or already in use
     * stops the save before anything is written.
     */
    public void doSave() {
        // A value still being typed in a grid cell is committed first, so it is in the dataset
        // before post and the checks below.
        if (jBdbTable1.isEditing()) {
            jBdbTable1.getCellEditor().stopCellEditing();
        }
        DataSet ds = bp.getDataSet();
        ds.post();
        if (ds.getRowCount() == 0) {
            UIMgr.showErrorDialog("Tidak ada pelanggan untuk disimpan.");
            return;
        }
        // Codes are checked before anything is written: a code repeated within the grid, or one
        // BPList already knows (getBPName not null), stops the save at the first such row, e.g.
        // codes C1, C2, C1 stop at the third row; the comparison is exact, so c1 and C1 count as
        // different.
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < ds.getRowCount(); i++) {
            String id = String.valueOf(ds.getObject(i, "bpid"));
            if (!seen.add(id)) {
                UIMgr.showErrorDialog("Kode " + id + " ada lebih dari sekali di file.");
                return;
            }
            if (BPList.getInstance().getBPName(id) != null) {
                UIMgr.showErrorDialog("Kode " + id + " sudah dipakai pelanggan lain.");
                return;
            }
        }
        try {
            // The busy cursor is set inside the try so the finally resets it on success and on
            // failure alike.
            ScreenManager.setCursorThinking(this);
            bp.saveChanges();
            // notifyObservers and the success message run only when saveChanges did not throw; the
            // count in the message is read before the rows are emptied.
            InstanceMgr.getInstance().notifyObservers();
            UIMgr.showMessageDialog(ds.getRowCount() + " pelanggan berhasil diimpor.", this);
            // After a save the grid is cleared, so pressing Simpan again finds no rows and shows
            // the empty message instead of saving the same customers twice.
            ds.emptyAllRows();
            jLabel3.setText("0 pelanggan");
        } catch (Exception ex) {
            // On failure the rows stay in the grid, so Simpan can be pressed again without
            // reloading the file.
            UIMgr.showErrorDialog("Impor pelanggan gagal.", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
    private com.galdenix.bee.ui.myswing.JFormLabel jFormLabel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
}
