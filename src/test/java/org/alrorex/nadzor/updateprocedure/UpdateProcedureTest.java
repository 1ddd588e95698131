/*
 * Drives the update-procedure and active-users screens through Swing. Each test creates database
 * nadzor26 with TestUtil.newDatabase and logs in. It then opens a screen by its title, presses
 * buttons found by their HTML labels and answers the confirmation dialogs. Results are checked by
 * polling the screen's log text area, then reading psql's output file and querying the database.
 * The last test keeps other JDBC sessions open and ends them from the active-users grid, polling
 * pg_stat_activity and the grid model until each session is gone.
 */
package org.alrorex.nadzor.updateprocedure;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.alrorex.VOObjekti.referenti.AktivniKorisniciGridVO;
import org.alrorex.nadzor.TestUtil;
import org.junit.After;
import org.junit.Test;
import org.openswing.swing.client.GridControl;

public class UpdateProcedureTest {

    /** Files the classpath procedure runs leave in the working directory. */
    @After
    public void obrisiFajloveRada() {
        for (String f : new String[] {"procedure.sql", "select.txt", "input.txt", "output.txt", "error.txt"}) {
            // The result of delete is ignored, so a file that a test never produced does not fail
            // the cleanup.
            new File(f).delete();
        }
    }

    private static String log(JComponent p) {
        // The first JTextArea under the panel is taken as the log, since the predicate accepts
        // any.
        return TestUtil.find(p, JTextArea.class, a -> true).getText();
    }

    private static void cekajLog(JComponent p, String tekst) throws Exception {
        TestUtil.waitFor(() -> log(p).contains(tekst));
    }


    /** The chosen file goes through psql.exe, then the function it names runs, logged and committed. */
    @Test
    public void sqlFajlKrozPsqlPaNjegovaFunkcija() throws Exception {
        // Only the database's creation is needed here, so the connection is closed at once.
        TestUtil.newDatabase("nadzor26").close();
        Path dir = Files.createTempDirectory("d1");
        Path sql = dir.resolve("upisi_parametar.sql");
        // The function inserts row D1 and returns it, so a single run both writes to
        // parametri_nadzor and gives the column value that the screen logs as "Sadrzaj kolone:
        // upisano".
        Files.writeString(sql, "CREATE FUNCTION upisi_parametar() RETURNS TABLE(kljuc varchar, vrednost text) AS $$\n"
                + "INSERT INTO parametri_nadzor VALUES ('D1', 'upisano') RETURNING kljuc, vrednost;\n$$ LANGUAGE sql;\n");
        TestUtil.login();
        JComponent p = TestUtil.open("Update iz sql fajla");
        TestUtil.press(p, "<html>Odaberi<br>\nsql file</html>");
        JFileChooser izbor = TestUtil.find(TestUtil.dialog("Odaberi sql fajl"), JFileChooser.class, x -> true);
        // The chooser is changed on the event thread, and approveSelection closes it as a user's
        // confirmation would.
        SwingUtilities.invokeAndWait(() -> {
            izbor.setSelectedFile(sql.toFile());
            izbor.approveSelection();
        });
        TestUtil.press(p, "<html>Izvrši file<br>\nza procedure</html>");
        TestUtil.answer("Update procedura", "Da");
        cekajLog(p, "Zavrsen update baze !!!");
        // output.txt is read from the chosen file's folder, and CREATE FUNCTION is psql's reply to
        // the file's statement.
        assertTrue(Files.readString(dir.resolve("output.txt")).contains("CREATE FUNCTION"));

        TestUtil.press(p, "<html>Izvrši proceduru<br>\nza tabele</html>");
        TestUtil.answer("Update tabela", "Yes");
        cekajLog(p, "Završena procedura: upisi_parametar");
        // The whole log is the failure message, so a failed run shows what the screen reported.
        assertTrue(log(p), log(p).contains("Sadrzaj kolone: upisano"));
        assertEquals("upisano", TestUtil.value("nadzor26", "SELECT vrednost FROM parametri_nadzor WHERE kljuc = 'D1'"));
    }

    /**
     * "Izvrši file" loads the classpath procedure.sql through psql; "Izvrši sve" loads it and runs
     * select.txt's functions; a selector and "Izvrši proceduru" run one of them.
     */
    @Test
    public void procedureSaClasspathaUcitaneIIzvrsene() throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26")) {
            // Without nadzor_datum, the run of sredi_nadzor_aplikacije must produce the table,
            // which the log reports as "kreirana".
            c.createStatement().execute("DROP TABLE nadzor_datum");
        }
        TestUtil.login();
        JComponent p = TestUtil.open("Update procedura");
        TestUtil.press(p, "<html>Ubaci fajl za<br>\nupdate procedura</html>");
        TestUtil.press(p, "<html>Izvrši file<br>\nza procedure</html>");
        TestUtil.answer("Update procedura", "Da");
        cekajLog(p, "Zavrsen update baze !!!");
        // Two CREATE FUNCTION replies in a row show that the classpath file defined at least two
        // functions.
        assertTrue(Files.readString(Path.of("output.txt")).contains("CREATE FUNCTION\nCREATE FUNCTION"));

        // Several buttons share this label, and they differ in their dialogs: index 1 asks "Update
        // procedura"/"Da", while index 0 asks "Update tabela"/"Yes".
        List<AbstractButton> izvrsi = TestUtil.findAll(p, AbstractButton.class,
                b -> "<html>Izvrši proceduru<br>\nza tabele i nadzor</html>".equals(b.getText()));
        // invokeLater is used because the click opens a modal confirmation, and the test thread
        // must stay free to answer it.
        SwingUtilities.invokeLater(izvrsi.get(1)::doClick);
        TestUtil.answer("Update procedura", "Da");
        cekajLog(p, "Završena procedura: sredi_nadzor_aplikacije");
        assertTrue(log(p), log(p).contains("Sadrzaj kolone: kreirana"));
        // This counts rows whose pocetni_datum is 1 January of the current year.
        assertEquals("1", TestUtil.value("nadzor26", "SELECT count(*) FROM nadzor_datum WHERE pocetni_datum = date_trunc('year', current_date)"));

        try (Connection c = TestUtil.connect("nadzor26")) {
            // Doubling every row turns the single row into two, so the next run must delete
            // exactly one ("obrisano redova: 1") to get back to a count of 1.
            c.createStatement().execute("INSERT INTO nadzor_datum SELECT * FROM nadzor_datum");
        }
        TestUtil.press(p, "<html>Ubaci proceduru<br>\nza nadzor aplikacije</html>");
        SwingUtilities.invokeLater(izvrsi.get(0)::doClick);
        TestUtil.answer("Update tabela", "Yes");
        cekajLog(p, "Završena procedura: sredi_nadzor_aplikacije");
        assertTrue(log(p), log(p).contains("obrisano redova: 1"));
        assertEquals("1", TestUtil.value("nadzor26", "SELECT count(*) FROM nadzor_datum"));
    }

    /** The update loads the installed procedure/procedure.sql and runs the functions of select.txt. */
    @Test
    public void updateInstaliranihProcedura() throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26")) {
            c.createStatement().execute("DELETE FROM nadzor_datum");
        }
        TestUtil.login();
        JComponent p = TestUtil.open("Update procedura i aktivni korisnici");
        TestUtil.press(p, "<html>Izvrši update procedura<br>\ni sredjivanje tabela i nadzora</html>");
        TestUtil.answer("Update procedura", "Da");
        // The function name followed by "Kraj..." on the next line marks the end of the whole
        // update.
        cekajLog(p, "sredi_nadzor_aplikacije\nKraj...");
        assertTrue(log(p), log(p).contains("Nema gresaka kod update"));
        assertTrue(log(p), log(p).contains("upisana tekuca godina"));
        assertEquals("1", TestUtil.value("nadzor26", "SELECT count(*) FROM nadzor_datum"));
    }

    /** A table another session holds locked is listed; that session is in the grid and a double click ends it and drops it from the grid. */
    @Test
    public void otvoreneTabeleIAktivniKorisnici() throws Exception {
        TestUtil.newDatabase("nadzor26").close();
        TestUtil.login();
        Connection drugi = TestUtil.connect("nadzor26");
        // With autocommit off, the lock taken next stays held while this transaction is open, so
        // subjekti shows as locked by this session.
        drugi.setAutoCommit(false);
        drugi.createStatement().execute("LOCK TABLE subjekti IN SHARE MODE");
        // The backend PID identifies this session both in the screen's table and grid and in
        // pg_stat_activity.
        int pid = ((org.postgresql.PGConnection) drugi).getBackendPID();
        // The third session holds no lock; it serves the case where a process ends while the stop
        // question is still open.
        Connection treci = TestUtil.connect("nadzor26");
        int treciPid = ((org.postgresql.PGConnection) treci).getBackendPID();
        JComponent p = TestUtil.open("Update procedura i aktivni korisnici");

        TestUtil.press(p, "<html>Prikaži trenutno<br>\notvorene tabele baze</html>");
        // This waits until some JTable has a row with "subjekti" in column 1 and this session's
        // PID, as an Integer, in column 0.
        TestUtil.waitFor(() -> !TestUtil.findAll(p, JTable.class, t -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                if ("subjekti".equals(t.getValueAt(r, 1)) && Integer.valueOf(pid).equals(t.getValueAt(r, 0))) {
                    return true;
                }
            }
            return false;
        }).isEmpty());

        TestUtil.press(p, "<html>Prikaži aktivne<br>\nkorisnike</html>");
        GridControl grid = TestUtil.find(p, GridControl.class, g -> true);
        dvoklik(grid, pid);
        TestUtil.answer("Prekid procesa", "Yes");
        TestUtil.answer("AisPmm (poruka)", "OK");
        ugasen(pid);
        // After its backend was ended, the second connection no longer passes the validity check
        // within 2 seconds.
        assertFalse(drugi.isValid(2));
        nestao(grid, pid);

        // A process that ends while the question is open is reported as not stopped.
        dvoklik(grid, treciPid);
        // Waiting for the question dialog first ensures the session closes while the question is
        // still open.
        TestUtil.dialog("Prekid procesa");
        treci.close();
        ugasen(treciPid);
        TestUtil.answer("Prekid procesa", "Yes");
        assertEquals("Proces nije zaustavljen\n",
                TestUtil.find(TestUtil.dialog("AisPmm (poruka)"), JOptionPane.class, o -> true).getMessage());
        TestUtil.answer("AisPmm (poruka)", "OK");
        nestao(grid, treciPid);
    }

    /** Waits until the server process has ended. */
    private static void ugasen(int pid) throws Exception {
        TestUtil.waitFor(() -> {
            try {
                // A query that throws counts as "not ended yet", so polling goes on instead of
                // failing.
                return TestUtil.value("nadzor26", "SELECT count(*) FROM pg_stat_activity WHERE pid = " + pid).equals("0");
            } catch (Exception ex) {
                return false;
            }
        });
    }

    /** Waits until the reloaded grid no longer lists the server process. */
    private static void nestao(GridControl grid, int pid) throws Exception {
        TestUtil.waitFor(() -> {
            for (int r = 0; r < grid.getVOListTableModel().getRowCount(); r++) {
                if (((AktivniKorisniciGridVO) grid.getVOListTableModel().getObjectForRow(r)).getProcPid() == pid) {
                    return false;
                }
            }
            // An empty model, as during a reload, is not taken as proof that the row is gone.
            return grid.getVOListTableModel().getRowCount() > 0;
        });
    }

    /** Double-clicks the grid row of this server process once it is listed. */
    private static void dvoklik(GridControl grid, int pid) throws Exception {
        // A one-element array lets the lambda store the row; if several rows match, the last one
        // wins.
        int[] red = {-1};
        TestUtil.waitFor(() -> {
            for (int r = 0; r < grid.getVOListTableModel().getRowCount(); r++) {
                if (((AktivniKorisniciGridVO) grid.getVOListTableModel().getObjectForRow(r)).getProcPid() == pid) {
                    red[0] = r;
                }
            }
            return red[0] >= 0;
        });
        // The grid may hold more than one JTable; the one with a header is the one that receives
        // the click.
        JTable tabela = TestUtil.find(grid, JTable.class, t -> t.getTableHeader() != null);
        Rectangle celija = tabela.getCellRect(red[0], 0, true);
        // The event is a MOUSE_CLICKED with click count 2, placed 2 pixels inside the cell in
        // column 0. invokeLater leaves the test thread free for the modal "Prekid procesa"
        // question that the double click opens.
        SwingUtilities.invokeLater(() -> tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, celija.x + 2, celija.y + 2, 2, false, MouseEvent.BUTTON1)));
    }
}
