/*
 * Exercises the backup and new-year screens, opened directly or through the Nadzor menu behind a
 * password dialog. Each test clicks a button found by its text, answers the confirmation, then
 * polls the panel's log text area for a message or a file path. pripremi recreates nadzor26 and
 * drops nadzor27, so every test starts without a next-year database. Results are checked with
 * pg_restore, by reading dump and zip files, by querying both databases, or on an embedded FTP
 * server.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.alrorex.api.Konekcija;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

/** Backups, the new year's database and the program's copy, from the backup menu. */
public class BackupINovaGodinaTest {

    /**
     * The subject row is inserted with an explicit id, so its sequence is not advanced; the
     * cleaning test later expects nextval to give 42, one past this id.
     */
    private static final String FIRMA = "INSERT INTO subjekti (subjekti_id, subjekti_sifra, naziv) VALUES (41, 7, 'Arhiva d.o.o.')";
    /** A posting of the year (the ledger's table comes with the ledger's screens). */
    private static final String KNJIZENJE = "CREATE TABLE IF NOT EXISTS knjige_glavna (knjige_glavna_id serial PRIMARY KEY,"
            + " subjekti_id integer NOT NULL, datum date NOT NULL, konto_id varchar(10) NOT NULL);"
            + " INSERT INTO knjige_glavna (subjekti_id, datum, konto_id) VALUES (41, '2026-03-01', '2020')";

    /** nadzor26 with one subject (and the statements given), nadzor27 dropped; the program logged in. */
    private static void pripremi(String... sql) throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); Statement st = c.createStatement()) {
            // FORCE ends any open sessions on nadzor27 so the drop succeeds, leaving "Kreiraj"
            // free to create it again.
            st.execute("DROP DATABASE IF EXISTS nadzor27 WITH (FORCE)");
            st.execute(FIRMA);
            for (String s : sql) {
                st.execute(s);
            }
        }
        TestUtil.login();
    }

    private static String log(JComponent p) {
        // The panel's first text area is its log.
        return TestUtil.find(p, JTextArea.class, t -> true).getText();
    }

    /** Presses the button whose (HTML) text holds the given part. */
    private static void klik(JComponent p, String deo) {
        AbstractButton b = TestUtil.find(p, AbstractButton.class, x -> x.getText() != null && x.getText().contains(deo));
        // invokeLater is used because the click opens a modal confirmation, which would block an
        // invokeAndWait caller.
        SwingUtilities.invokeLater(b::doClick);
    }

    private static void cekaj(JComponent p, String tekst) throws Exception {
        TestUtil.waitFor(() -> log(p).contains(tekst));
    }

    /** The file the log names on the line after "<naslov>...". */
    private static File fajl(JComponent p, String naslov) throws Exception {
        // Matches the title, three dots and a newline, then captures the next full line; for
        // "Backup file je...\n/tmp/a.backup\n" it captures /tmp/a.backup, and the required
        // trailing newline keeps a half-written line from matching.
        Pattern f = Pattern.compile(Pattern.quote(naslov + "...\n") + "(.+)\n");
        TestUtil.waitFor(() -> f.matcher(log(p)).find());
        // A fresh matcher is needed because the one used inside the wait is not kept.
        Matcher m = f.matcher(log(p));
        m.find();
        File file = new File(m.group(1));
        assertTrue(file.getPath(), file.isFile());
        return file;
    }

    private static void obrisi(File file) {
        // Deletes the file, then walks up through parent folders named back_postgres, nadzor26 or
        // a single space; File.delete fails on a folder that is not empty, so only empty ones go.
        file.delete();
        for (File d = file.getParentFile(); d != null && d.getName().matches("back_postgres|nadzor26| "); d = d.getParentFile()) {
            d.delete();
        }
    }


    /** Opens a menu item behind LozinkaNovaGodinaDialog, typing the password, and checks the notice. */
    static JComponent otvori(String stavka, String lozinka, String poruka) throws Exception {
        // A one-element array lets the lambda hand back the frame it creates on the event thread.
        Nadzor[] f = new Nadzor[1];
        SwingUtilities.invokeAndWait(() -> f[0] = new Nadzor());
        JMenuItem item = TestUtil.find(f[0].getJMenuBar(), JMenuItem.class, m -> stavka.equals(m.getText()));
        // The menu item opens a modal password dialog, so it is clicked later instead of waited
        // on.
        SwingUtilities.invokeLater(item::doClick);
        Dialog d = TestUtil.dialog("Lozinka");
        // Every password field in the dialog gets the same text.
        SwingUtilities.invokeAndWait(() -> TestUtil.findAll(d, JPasswordField.class, x -> true).forEach(x -> x.setText(lozinka)));
        TestUtil.press(d, "Potvrdi");
        Dialog notice = TestUtil.dialog("Message");
        assertEquals(poruka, TestUtil.find(notice, JOptionPane.class, x -> true).getMessage());
        TestUtil.press(notice, "OK");
        JTabbedPane tabs = TestUtil.find(f[0].getContentPane(), JTabbedPane.class, t -> true);
        TestUtil.waitFor(() -> tabs.getTabCount() == 1);
        // Returns the panel in the first tab; after a wrong password it has no buttons.
        return (JComponent) tabs.getComponentAt(0);
    }

    /** pg_dump of the current database into backups/, a custom archive that holds its rows. */
    @Test
    public void arhiviraTekucuBazu() throws Exception {
        pripremi();
        JComponent p = TestUtil.open("Arhiviranje baze");
        // Including "<br>" matches only the button whose HTML text breaks right after "Arhiviraj".
        klik(p, "Arhiviraj<br>");
        TestUtil.answer("Arhiva baze podataka", "Da");
        File dump = fajl(p, "Backup file je");
        assertTrue(dump.getPath(), dump.getName().matches("2026\\d{14}\\.backup"));
        // pg_restore with "-f -" writes the archive as an SQL script to standard output; merging
        // stderr lets one read drain the process and shows any error in the assertion message.
        Process pr = new ProcessBuilder("pg_restore", "-f", "-", dump.getPath()).redirectErrorStream(true).start();
        String sql = new String(pr.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(sql, sql.contains("Arhiva d.o.o."));
        dump.delete();
    }

    /** createdb -T makes nadzor27 from nadzor26 (the program's connection reopened), then cleaning; a second createdb fails, and the backup keeps its year. */
    @Test
    public void kreiraICistiNovuBazu() throws Exception {
        pripremi(KNJIZENJE);
        JComponent p = TestUtil.open("Arhiviranje i nova baza");
        klik(p, "Kreiraj<br>");
        TestUtil.answer("Kreiranje baze podataka", "Da");
        cekaj(p, "Baza: nadzor27 Kreirana");
        // The new database was copied with its posting.
        assertEquals("1", TestUtil.value("nadzor27", "SELECT count(*) FROM knjige_glavna"));
        // After copying, the program's connection is open on the current database again, with
        // autocommit off.
        assertEquals("nadzor26", Konekcija.uzmiKonekciju().getCatalog());
        assertFalse(Konekcija.uzmiKonekciju().getAutoCommit());
        klik(p, "O\u010disti<br>");
        TestUtil.answer("\u010ci\u0161\u0107enje podataka", "Da");
        cekaj(p, "Zavr\u0161eno, \u010di\u0161\u0107enje baze");
        // Cleaning empties the postings of nadzor27 but keeps its subjects and moves the subject
        // sequence past the highest id.
        assertEquals("0", TestUtil.value("nadzor27", "SELECT count(*) FROM knjige_glavna"));
        assertEquals("Arhiva d.o.o.", TestUtil.value("nadzor27", "SELECT naziv FROM subjekti"));
        assertEquals("42", TestUtil.value("nadzor27", "SELECT nextval('subjekti_subjekti_id_seq')"));
        // The current database keeps its posting.
        assertEquals("1", TestUtil.value("nadzor26", "SELECT count(*) FROM knjige_glavna"));
        klik(p, "Kreiraj<br>");
        TestUtil.answer("Kreiranje baze podataka", "Da");
        // nadzor27 already exists, so the second create fails.
        cekaj(p, "Baza: nadzor27 nije kreirana");
        klik(p, "Arhiviraj<br>");
        TestUtil.answer("Arhiva baze podataka", "Da");
        File dump = fajl(p, "Backup file je");
        assertTrue(dump.getPath(), dump.getName().matches("2026\\d{14}\\.backup"));
        dump.delete();
    }

    /** The panel's own backup, chosen with OtvoriBackup, restored into an empty nadzor27. */
    @Test
    public void prenosiPodatkeUNovuBazu() throws Exception {
        // An empty nadzor27 is created so the restore has a target.
        pripremi("CREATE DATABASE nadzor27");
        JComponent p = TestUtil.open("Arhiviranje i nova baza");
        klik(p, "Arhiviraj<br>");
        TestUtil.answer("Arhiva baze podataka", "Da");
        File dump = fajl(p, "Backup file je");
        klik(p, "Prenesi<br>");
        JFileChooser izbor = TestUtil.find(TestUtil.dialog("Odaberi backup fajl"), JFileChooser.class, x -> true);
        // The file chooser sits in a modal dialog, so its selection is made later on the event
        // thread.
        SwingUtilities.invokeLater(() -> {
            izbor.setSelectedFile(dump);
            izbor.approveSelection();
        });
        TestUtil.answer("Prenos podataka", "Da");
        cekaj(p, "U bazu: nadzor27");
        assertEquals("Arhiva d.o.o.", TestUtil.value("nadzor27", "SELECT naziv FROM subjekti WHERE subjekti_id = 41"));
        dump.delete();
    }

    /** The backup through pg_dumpall is the cluster's SQL script with the current database. */
    @Test
    public void arhiviraSveBaze() throws Exception {
        pripremi();
        JComponent p = TestUtil.open("Arhiviranje svih baza i nova baza");
        klik(p, "Arhiviraj<br>");
        TestUtil.answer("Arhiva baze podataka", "Da");
        File dump = fajl(p, "Backup file je");
        String sql = new String(Files.readAllBytes(dump.toPath()), "UTF-8");
        dump.delete();
        // A pg_dumpall script carries a CREATE DATABASE statement for each database of the
        // cluster, including the current one.
        assertTrue(sql.contains("CREATE DATABASE nadzor26"));
        assertTrue(sql.contains("Arhiva d.o.o."));
    }

    /** "Arhiviraj ZIP" dumps onto the chosen drive and sends the file to the FTP_* server. */
    @Test
    public void arhiviraNaFtpServer() throws Exception {
        File home = Files.createTempDirectory("ftp").toFile();
        new File(home, "arhiva").mkdir();
        int port;
        // Port 0 asks the system for a free port, which is released when the socket closes and
        // then given to the FTP server.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        FtpServerFactory sf = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setPort(port);
        sf.addListener("default", lf.createListener());
        BaseUser user = new BaseUser();
        user.setName("backup");
        user.setPassword("tajna");
        user.setHomeDirectory(home.getPath());
        // Write permission is needed for the upload to be accepted.
        user.setAuthorities(List.of(new WritePermission()));
        sf.getUserManager().save(user);
        FtpServer server = sf.createServer();
        server.start();
        try {
            // These parameter rows point the program at the embedded FTP server and its arhiva
            // folder.
            pripremi("INSERT INTO parametri_nadzor VALUES ('FTP_SERV', 'localhost'), ('FTP_PORT', '" + port + "'),"
                    + " ('FTP_USER', 'backup'), ('FTP_PASS', 'tajna'), ('FTP_FOLD', 'arhiva')");
            JComponent p = TestUtil.open("Arhiviranje na lokalni disk");
            klik(p, "ZIP");
            TestUtil.answer("Arhiva baze podataka", "Da");
            cekaj(p, "Zavr\u0161eno slanje na FTP Server");
            File dump = fajl(p, "Backup file je");
            File poslat = new File(home, "arhiva/" + dump.getName());
            // The uploaded copy must match the local dump byte for byte in length.
            assertEquals(dump.length(), poslat.length());
            assertTrue(dump.length() > 0);
            obrisi(dump);
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    /**
     * "Arhiviraj PLAIN" zips the plain dump; "server" dumps with the PG_DUMP tool (custom format),
     * or with backups/pg_dumpall.exe when that path does not exist.
     */
    @Test
    public void arhiviraPlainIServer() throws Exception {
        pripremi();
        JComponent p = TestUtil.open("Arhiviranje na lokalni disk");
        // The longer text picks the PLAIN button for the current database and leaves out the other
        // PLAIN buttons.
        klik(p, "PLAIN<br>\nteku\u0107u bazu<");
        TestUtil.answer("Arhiva baze podataka", "Da");
        File zip = fajl(p, "Zipovan file je");
        File back = fajl(p, "Backup file je");
        try (ZipFile z = new ZipFile(zip)) {
            // The zip entry carries the backup file's name.
            String sql = new String(z.getInputStream(z.getEntry(back.getName())).readAllBytes(), "UTF-8");
            assertTrue(sql.contains("Arhiva d.o.o."));
        }
        obrisi(zip);
        obrisi(back);

        klik(p, "server");
        TestUtil.answer("Arhiva baze podataka", "Da");
        zip = fajl(p, "Zipovan file je");
        back = fajl(p, "Backup file je");
        // The log names the tool path that was read from the PG_DUMP parameter.
        assertTrue(log(p).contains("pg_dumpall.exe iz: backups/pg_dump.exe"));
        try (ZipFile z = new ZipFile(zip)) {
            // Custom-format archives start with the bytes "PGDMP", which shows the server path
            // produced a custom dump.
            assertEquals("PGDMP", new String(z.getInputStream(z.getEntry(back.getName())).readNBytes(5), "UTF-8"));
        }
        obrisi(zip);
        obrisi(back);

        // RETURNING gives the update a result row for TestUtil.value to read.
        TestUtil.value("nadzor26", "UPDATE parametri_nadzor SET vrednost = '/nema/pg_dump.exe' WHERE kljuc = 'PG_DUMP' RETURNING kljuc");
        klik(p, "server");
        TestUtil.answer("Arhiva baze podataka", "Da");
        zip = fajl(p, "Zipovan file je");
        obrisi(fajl(p, "Backup file je"));
        // With the PG_DUMP path missing, the dump falls back to pg_dumpall.exe in backups.
        assertTrue(log(p).contains("pg_dumpall.exe iz: backups" + File.separator + "pg_dumpall.exe"));
        obrisi(zip);
    }

    /**
     * A wrong password leaves the screen empty, as does the old one once Login.xml sets another; the
     * right one creates and cleans nadzor27.
     */
    @Test
    public void otvaranjeNoveGodineKreiraICistiBazu() throws Exception {
        pripremi(KNJIZENJE);
        JComponent prazan = otvori("Otvaranje nove godine", "pogresna", "Pogresna lozinka");
        // No buttons means the screen stayed empty after the wrong password.
        assertTrue(TestUtil.findAll(prazan, AbstractButton.class, b -> true).isEmpty());
        // withLogin swaps the password text in Login.xml during the call, so the usual password is
        // refused.
        TestUtil.withLogin(">ais.mpit.<", ">druga<", () -> otvori("Otvaranje nove godine", "ais.mpit.", "Pogresna lozinka"));
        JComponent p = otvori("Otvaranje nove godine", "ais.mpit.", "Lozinka ispravna");
        klik(p, "Kreiraj<br>");
        TestUtil.answer("Kreiranje baze podataka", "Da");
        cekaj(p, "Baza: nadzor27 Kreirana");
        assertEquals("Arhiva d.o.o.", TestUtil.value("nadzor27", "SELECT naziv FROM subjekti"));
        // Creating the database leaves the program's connection open.
        assertFalse(Konekcija.uzmiKonekciju().isClosed());
        klik(p, "O\u010disti<br>");
        TestUtil.answer("\u010ci\u0161\u0107enje podataka", "Da");
        cekaj(p, "Zavr\u0161eno, \u010di\u0161\u0107enje baze");
        assertEquals("0", TestUtil.value("nadzor27", "SELECT count(*) FROM knjige_glavna"));
    }

    /** izmena_datuma_nadzor moves the supervised year of nadzor27 past the current one. */
    @Test
    public void otvaranjeNoveGodinePomeraDatumNadzora() throws Exception {
        // Both databases are made fresh without pripremi's drop, so nadzor27 exists as the target
        // of the date change.
        TestUtil.newDatabase("nadzor27").close();
        TestUtil.newDatabase("nadzor26").close();
        TestUtil.login();
        JComponent p = otvori("Otvaranje nove godine", "ais.mpit.", "Lozinka ispravna");
        klik(p, "Nadzor datum");
        TestUtil.answer("\u010ci\u0161\u0107enje podataka", "Da");
        cekaj(p, "Zavr\u0161eno, promena datuma nadzora");
        // The supervised period of nadzor27 covers the whole next year, while nadzor26 keeps its
        // own year end.
        assertEquals("2027-01-01 2027-12-31", TestUtil.value("nadzor27", "SELECT pocetni_datum || ' ' || krajnji_datum FROM nadzor_datum"));
        assertEquals("2026-12-31", TestUtil.value("nadzor26", "SELECT krajnji_datum FROM nadzor_datum"));
    }

    /** VACUUM FULL VERBOSE ANALYZE logs its notices; vacuumdb.exe logs its output. */
    @Test
    public void otvaranjeNoveGodineVacuum() throws Exception {
        pripremi();
        JComponent p = otvori("Otvaranje nove godine", "ais.mpit.", "Lozinka ispravna");
        klik(p, "Tekuce baze");
        TestUtil.answer("Vacuum baze podataka", "Da");
        cekaj(p, "Zavrseno...!!!");
        // The VERBOSE notices reach the log, each prefixed with "Message: ".
        assertTrue(log(p), log(p).contains("Message: vacuuming \"public.subjekti\""));
        // VACUUM cannot run inside a transaction block, and the connection must be back in manual
        // commit mode afterwards.
        assertFalse(Konekcija.uzmiKonekciju().getAutoCommit());
        klik(p, "vacuumdb.exe");
        TestUtil.answer("Vacuum baze podataka", "Da");
        cekaj(p, "Zavr\u0161en vacuum baze");
        assertTrue(log(p), log(p).contains("vacuuming database \"nadzor26\""));
    }

    /** createdb.exe from backups/, then cleaning and the supervised year in nadzor27. */
    @Test
    public void otvaranjeNoveGodine3264() throws Exception {
        pripremi(KNJIZENJE);
        JComponent p = otvori("Otvaranje nove godine 32/64", "CHANGE_ME", "Lozinka ispravna");
        klik(p, "Kreiraj<br>");
        TestUtil.answer("Kreiranje baze podataka", "Da");
        cekaj(p, "Baza: nadzor27 Kreirana");
        // The log shows that createdb.exe under backups was used.
        assertTrue(log(p).contains("backups" + File.separator + "createdb.exe"));
        klik(p, "O\u010disti<br>");
        TestUtil.answer("\u010ci\u0161\u0107enje podataka", "Da");
        cekaj(p, "Zavr\u0161eno, \u010di\u0161\u0107enje baze");
        assertEquals("0", TestUtil.value("nadzor27", "SELECT count(*) FROM knjige_glavna"));
        klik(p, "Nadzor datum");
        TestUtil.answer("\u010ci\u0161\u0107enje podataka", "Da");
        cekaj(p, "Zavr\u0161eno, promena datuma nadzora");
        assertEquals("2027-12-31", TestUtil.value("nadzor27", "SELECT krajnji_datum FROM nadzor_datum"));
    }

    /** What follows the running program's path: the year's folder copied with its subfolders. */
    @Test
    public void otvaranjeProgramaKopiraFolder() throws Exception {
        pripremi();
        // The cast gives direct access to copyDirectory, so the copy is tested without the
        // screen's path logic.
        OtvaranjePrograma p = (OtvaranjePrograma) TestUtil.open("Otvaranje programa");
        File koren = Files.createTempDirectory("program").toFile();
        // A file three folders deep shows that subfolders are copied too.
        File login = new File(koren, "2026/app/xml/Login.xml");
        login.getParentFile().mkdirs();
        Files.write(login.toPath(), "<godina>2026</godina>".getBytes("UTF-8"));
        p.copyDirectory(new File(koren, "2026"), new File(koren, "2027"));
        assertEquals("<godina>2026</godina>", new String(Files.readAllBytes(new File(koren, "2027/app/xml/Login.xml").toPath()), "UTF-8"));
        assertTrue(log(p).contains("Kopiram..."));
    }
}
