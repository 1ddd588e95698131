/*
 * Runs free-form SQL typed into a text area, either into a grid or into a CSV file. The first
 * button reads the text and derives custom fields from it through CustomValueObjectUtils. It then
 * builds a new CustomGridControl driven by UpitGridFrameController and puts it in the tabbed pane
 * in place of any earlier grid. The second button starts a background thread that shows a progress
 * handle, asks for a target file, and streams the query result to it with a header row. The text
 * area, the shared connection and the sql field link these paths; the CSV path reads the text area
 * directly.
 */
package org.alrorex.nadzor.upit;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.SnimiFajlCsv;
import org.alrorex.api.WaitDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.TextAreaControl;
import org.openswing.swing.customvo.client.CustomGridControl;
import org.openswing.swing.customvo.server.CustomValueObjectUtils;

public class UpitPanel extends JPanel {

    private CustomGridControl grid=null;
    /**
     * One connection for the panel's lifetime, shared by the field lookup, the grid controller and
     * the CSV export.
     */
    private Connection conn= Konekcija.uzmiKonekciju();
    /**
     * getSQL returns this initial text until the first button is pressed. From then on it returns
     * whatever the text area held at that press, even null or empty, because the assignment comes
     * before the emptiness check.
     */
    private String sql = "select aubjekti_id from subjekti";


    /** Creates new form UpitPanel */
    public UpitPanel() {
        initComponents();
    }

    public String getSQL() {
            return sql;
    }
  public CustomGridControl getGrid() {
        return grid;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textAreaControl1 = new TextAreaControl();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        reloadButton1 = new ReloadButton();
        exportButton = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        jButton1 = new JButton();
        jButton2 = new JButton();

        textAreaControl1.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // The 1600-character limit bounds the query text that both buttons read.
        textAreaControl1.setMaxCharacters(1600);

        // LEFT alignment, with no gaps between the buttons.
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        jPanel1.add(reloadButton1);
        jPanel1.add(exportButton);
        jPanel1.add(navigatorBar1);

        jButton1.setText("<html>Izvrši<br>\nUpit</html>");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        jButton2.setText("<html>Izvrši upit<br>\nu csv fajl</html>");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);

        // Vertically, the text area is fixed at 100 pixels and the button row takes its preferred
        // height. The tabbed pane takes the remaining space and grows with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(textAreaControl1, GroupLayout.DEFAULT_SIZE, 632, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
                )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(textAreaControl1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        sql = (String) textAreaControl1.getValue();
        // With no text, the handler returns early and any earlier grid stays shown.
        if (sql == null || sql.equals("")) {
            return;
        }
        ArrayList customFields = null;
        try {
            // If this throws, customFields stays null and the grid below is still built, with null
            // passed to the controller.
            customFields = CustomValueObjectUtils.getCustomFields(conn, sql, new ArrayList());
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            // The failed statement aborted the transaction; end it so the grid's load reports the SQL's own error.
            try { conn.rollback(); } catch (SQLException e) { Exceptions.printStackTrace(e); }
        }
        // create grid instance...
        UpitGridFrameController controller = new UpitGridFrameController(conn, customFields, this);
        // Each press creates a fresh controller and grid, and the export, reload and navigator
        // controls are rebound to the new grid.
        grid = new CustomGridControl(controller);
        grid.setExportButton(exportButton);
        grid.setReloadButton(reloadButton1);
        grid.setNavBar(navigatorBar1);
        grid.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        grid.setMaxNumberOfRowsOnInsert(50);
        // The grid uses OpenSwing's generic CustomValueObject, so rows need no dedicated VO class;
        // the columns come from customFields.
        grid.setValueObjectClassName("org.openswing.swing.customvo.java.CustomValueObject");
        jTabbedPane1.removeAll();
        jTabbedPane1.add(grid);
        // removeAll leaves only the new grid, so index 0 is its tab.
        jTabbedPane1.setTitleAt(0, "Upit");

    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        // The CSV export runs on a new thread, so the event thread stays free during the query;
        // the progress handle spans both the file chooser and the export.
        Runnable run = new Runnable() {

            @Override
            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Upis u Excel file, Očitavam podatke iz baze", clb);
                p.start();

                StatusDisplayer.getDefault().setStatusText("Upis u Excel file");

                snimiCsvFile();


                p.finish();
            }
        };
        // thread
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton2ActionPerformed

private void snimiCsvFile() {
     SnimiFajlCsv sfcsv = new SnimiFajlCsv(null, true);

      // Postavljanje teksta dugmeta izbora fajla za snimanje
      sfcsv.getIzbor().setApproveButtonText("Sačuvaj"); // Promena teksta dugmeta "Save"

      File file = null;
      // If the chooser is cancelled or no file is chosen, nothing is written.
      int response = sfcsv.getIzbor().showSaveDialog(null);

      // Provera da li je korisnik potvrdio izbor
      if (response == JFileChooser.APPROVE_OPTION && sfcsv.getIzbor().getSelectedFile() != null) {
        // Dobijanje odabrane putanje i imena fajla
        String imeFajla = sfcsv.getIzbor().getSelectedFile().getPath();
        // Index where the file name starts within the full path. For example, "/home/u/report.txt"
        // has length 18 and name length 10, which gives 8.
        int pocetakImena = imeFajla.length() - sfcsv.getIzbor().getSelectedFile().getName().length();

        // Provera ekstenzije i putanje fajla
        int tackaXls = imeFajla.indexOf(".csv", pocetakImena);
        // Only dots in the file name count. "data.csv.bak" becomes "data.csv", "report"
        // becomes "report.csv", "report.txt" is kept, and "/x.y/report" becomes
        // "/x.y/report.csv".
        int tacka = imeFajla.indexOf(".", pocetakImena);

        // The match is case-sensitive and also catches a longer extension: "data.csvx" becomes
        // "data.csv", while "data.CSV" is kept as typed.
        if (tackaXls > 0) {
          // Sečenje imena fajla na osnovu ekstenzije
          imeFajla = imeFajla.substring(0, tackaXls).concat(".csv");
        } else if (tacka == -1) {
          // Odabir default ekstenzije za fajl
          imeFajla = imeFajla.concat(".csv");
        }

        // Kreiranje objekta fajla sa odabranom putanjom i imenom
        file = new File(imeFajla);

        // Poziv metode za eksport podataka u csv fajl
        exportDataCsv(file.getPath());
      }
}
 private void exportDataCsv(String file) {
        // The wait dialog and timer bracket the export; both are closed after the try, whatever
        // its outcome.
        WaitDialog.setPoruka("Kreiram csv ");
        WaitDialog.showDialog();

        StatusDisplayer.getDefault().setStatusText("Upit u csv - tabela");

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        // Reads the text area, not the sql field, so the CSV reflects the current text even if the
        // first button was never pressed.
        String upit = textAreaControl1.getTextArea().getText();
        String greska = null;

        // Resources open in order, so a failing query throws before the FileWriter exists and no
        // file is created. On exit they close in reverse order, flushing the writer even after a
        // write error.
        try (Statement statement = conn.createStatement(); ResultSet resultSet = statement.executeQuery(upit); FileWriter fileWriter = new FileWriter(file)) {

            ResultSetMetaData metaData = resultSet.getMetaData();

            int columnCount = metaData.getColumnCount();

            // Upisivanje zaglavlja kolona
            for (int i = 1; i <= columnCount; i++) {
                // Headers use getColumnName and are written unquoted, while data values pass
                // through csvPolje.
                String columnName = metaData.getColumnName(i);
                fileWriter.append(columnName);
                if (i < columnCount) {
                    fileWriter.append(",");
                }
            }
            // Lines end with "\n" on every platform.
            fileWriter.append("\n");

            // Upisivanje podataka iz ResultSet-a u CSV fajl
            while (resultSet.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    Object value = resultSet.getObject(i);
                    // Values are written with toString and quoted when they hold a comma, quote or
                    // line break. A null value becomes an empty field.
                    fileWriter.append(value != null ? csvPolje(value.toString()) : "");
                    if (i < columnCount) {
                        fileWriter.append(",");
                    }
                }
                fileWriter.append("\n");
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            // String.valueOf turns a null message into the text "null", so greska stays non-null
            // and the error message is still shown instead of the success text.
            greska = String.valueOf(ex.getMessage());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            greska = String.valueOf(ex.getMessage());
        }

        // Reached after success or after a printed error alike. The message names the file on
        // success and the error otherwise.
        pst.zaustaviTimer();
        String prikazZavrsi = greska == null
                ? "<html>" + pst.getLabela().getText() + "<br><br>" + "Formiran...<br>" + file + "<br><br>Završeno !!!</html>"
                : "<html>Greška...<br>" + file + "<br><br>" + greska + "</html>";
        JLabel lbl = new JLabel(prikazZavrsi);
        lbl.setForeground(Color.red);
        lbl.setFont(new Font("Tahoma", Font.BOLD, 14));
        WaitDialog.hideDialog();
        // The dialog is parented on this panel and shows the same text built above.
        JOptionPane.showMessageDialog(this, prikazZavrsi);
    }

    /**
     * Quotes the value when it holds a comma, quote or line break, and doubles any inner quotes.
     * For example, a"b,c becomes "a""b,c", while abc is returned unchanged.
     */
    private static String csvPolje(String s) {
        if (s.contains(",") || s.contains("\"") || s.contains("\n") || s.contains("\r")) {
            return "\"" + s.replace("\"", "\"\"") + "\"";
        }
        return s;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ExportButton exportButton;
    private JButton jButton1;
    private JButton jButton2;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private NavigatorBar navigatorBar1;
    private ReloadButton reloadButton1;
    private TextAreaControl textAreaControl1;
    // End of variables declaration//GEN-END:variables
}
