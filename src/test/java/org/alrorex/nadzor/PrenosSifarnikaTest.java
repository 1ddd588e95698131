/*
 * Covers the code-table transfer into the new year, the merge of another database into the current
 * one and the copy of a single table. Each test builds fresh databases, seeds them with SQL, logs
 * in and opens the screen by its menu title. pritisni() drives the buttons: it clicks, answers the
 * new Yes dialog and waits until the log gains one more end marker. brojevi() then pulls the
 * logged counts out as lists, and results are also checked by comparing table contents across
 * databases.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Window;
import java.net.ServerSocket;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;
import org.alrorex.VOObjekti.IzvorTabelaVO;
import org.alrorex.VOObjekti.NazivLookupVO;
import org.alrorex.nadzor.prepistabela.PrepisTabeleFrame;
import org.junit.Test;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.form.client.InputControl;

/** Code tables into the new year, database merge and table copy. */
public class PrenosSifarnikaTest {

    /**
     * These 16 tables are compared row for row between the years after the first pass. The 17th
     * button's effect is checked through its log counts instead.
     */
    private static final String[] SIFARNICI = {"subjekti", "kontni_plan", "partneri", "profitni_centri", "objekti",
        "radne_jedinice", "troskovnamesta", "lokacije", "prodajna_mesta", "artikli", "normativi", "por_am_grupe",
        "rac_am_grupe", "vrsta_dokumenta_os", "smestaja_os", "osnovna_sredstva"};



    /**
     * Collects every number that follows the label and a colon, in log order. A label absent from
     * the text gives an empty list.
     */
    private static List<String> brojevi(String tekst, String oznaka) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile(oznaka + ": (\\d+)").matcher(tekst);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out;
    }

    /** Presses the button and answers the showing confirmation with Yes, then waits for the log line. */
    private static void pritisni(JComponent p, JButton dugme, JTextArea log, String kraj) throws Exception {
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count is the number of
        // markers plus one, even when the log ends with a marker.
        int pre = log.getText().split(Pattern.quote(kraj), -1).length;
        // Windows already showing are remembered, so a stale dialog with a Yes button is not taken
        // for the new confirmation.
        List<Window> otvoreni = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                otvoreni.add(w);
            }
        }
        // invokeLater, because the modal confirmation would otherwise block the caller until it is
        // answered.
        SwingUtilities.invokeLater(dugme::doClick);
        Dialog[] d = new Dialog[1];
        TestUtil.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && !otvoreni.contains(w)
                        && !TestUtil.findAll(w, JButton.class, b -> "Yes".equals(b.getText())).isEmpty()) {
                    d[0] = (Dialog) w;
                }
            }
            return d[0] != null;
        });
        TestUtil.press(d[0], "Yes");
        // Waiting for one more end marker means the action itself has finished, not just its
        // confirmation.
        TestUtil.waitFor(() -> log.getText().split(Pattern.quote(kraj), -1).length > pre);
        TestUtil.settle();
    }

    /**
     * Each of the 17 buttons copies its code table from nadzor26 into the empty nadzor27 and
     * logs read and written rows; a second press writes nothing, and "Uskladjivanje OS" then takes
     * the old year's changed values and counts the assets only the new year has.
     */
    @Test
    public void prenosSifarnikaUNovuGodinu() throws Exception {
        try (Connection stara = TestUtil.newDatabase("nadzor26"); Connection nova = TestUtil.newDatabase("nadzor27")) {
            TestUtil.execute(stara, "INSERT INTO subjekti (subjekti_sifra, naziv) VALUES (10, 'Prvi'), (20, 'Drugi')",
                    "INSERT INTO kontni_plan (konto_id, naziv, analitika) VALUES ('2020', 'Kupci', 1), ('4350', 'Dobavljaci', 2)",
                    "INSERT INTO partneri (partneri_sifra, naziv, interni) VALUES (101, 'Kupac', false), (102, 'Interni', true)",
                    "INSERT INTO profitni_centri (subjekti_id, naziv) VALUES (2, 'PC')",
                    "INSERT INTO objekti (objekti_sifra, naziv, profitni_centri_id, redosled) VALUES (5, 'Magacin', 1, 1)",
                    "INSERT INTO radne_jedinice (sifra, naziv) VALUES (1, 'Pogon')",
                    "INSERT INTO troskovnamesta (sifra, naziv) VALUES (1, 'Uprava'), (2, 'Prodaja')",
                    "INSERT INTO lokacije (sifra, naziv) VALUES (3, 'Nis')",
                    "INSERT INTO prodajna_mesta (sifra, naziv) VALUES (1, 'Kasa 1')",
                    "INSERT INTO artikli (sifra, naziv, jedinicamere1) VALUES ('A1', 'Hleb', 'kom'), ('A2', 'Brasno', 'kg')",
                    "INSERT INTO normativi (artikli_id, sastojak_id, kolicina) VALUES (1, 2, 0.5)",
                    "INSERT INTO por_am_grupe (naziv, stopa) VALUES ('I', 10)",
                    "INSERT INTO rac_am_grupe (naziv, stopa) VALUES ('Gradjevine', 2.5)",
                    "INSERT INTO vrsta_dokumenta_os (naziv) VALUES ('Nabavka'), ('Otpis')",
                    "INSERT INTO smestaja_os (naziv) VALUES ('Hala')",
                    "INSERT INTO osnovna_sredstva (subjekti_id, objekti_id, artikli_id, kolicina, nabavna_vrednost, ispravka_vrednosti) VALUES (1, 1, 1, 1, 1000, 100)");
            TestUtil.login();
            JComponent p = TestUtil.open("Prenos šifarnika");
            JTextArea log = TestUtil.find(p, JTextArea.class, a -> a.getText().contains("Izvor baza:"));
            // Combo boxes carry arrow buttons, which are excluded so that only the 17 action
            // buttons are counted.
            List<JButton> dugmad = TestUtil.findAll(p, JButton.class, b -> !(b instanceof BasicArrowButton));
            assertEquals(17, dugmad.size());
            for (JButton b : dugmad) {
                pritisni(p, b, log, "Vreme izvršenja");
            }
            for (String t : SIFARNICI) {
                // Whole rows are compared, ordered by the first column, so ids must carry over
                // along with the values.
                assertEquals(t, TestUtil.rows(stara, "SELECT * FROM " + t + " ORDER BY 1", " "), TestUtil.rows(nova, "SELECT * FROM " + t + " ORDER BY 1", " "));
            }
            // The written counts follow the seed in button order: two subjects, two konta, two
            // partners, one profit centre and so on. The last button writes 0, because the years
            // don't differ yet.
            assertEquals(List.of("2", "2", "2", "1", "1", "1", "2", "1", "1", "2", "1", "1", "1", "2", "1", "1", "0"),
                    brojevi(log.getText(), "Prepisanih"));
            assertEquals(List.of("0"), brojevi(log.getText(), "Novih 2019"));

            // The old year's asset changes and the new year gains asset 50. That gives the second
            // pass exactly one row to reconcile and one new asset to count.
            TestUtil.execute(stara, "UPDATE osnovna_sredstva SET ispravka_vrednosti = 300");
            TestUtil.execute(nova, "INSERT INTO osnovna_sredstva (osnovna_sredstva_id, subjekti_id, objekti_id, artikli_id) VALUES (50, 1, 1, 2)");
            // Clearing the log makes brojevi() see only the second pass.
            log.setText("");
            for (JButton b : dugmad) {
                pritisni(p, b, log, "Vreme izvršenja");
            }
            // Nothing already present is copied again. Only the reconciliation writes, taking
            // ispravka_vrednosti 300 from the old year, while asset 50 keeps 0.00.
            assertEquals(List.of("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "1"),
                    brojevi(log.getText(), "Prepisanih"));
            assertEquals(List.of("1"), brojevi(log.getText(), "Novih 2019"));
            assertEquals(List.of("1 300.00", "50 0.00"), TestUtil.rows(nova, "SELECT osnovna_sredstva_id, ispravka_vrednosti FROM osnovna_sredstva ORDER BY 1", " "));
        }
    }

    /** Only a database with exactly the next year's name counts as the new year. */
    @Test
    public void novaGodinaSamoPoTacnomImenu() throws Exception {
        try (Connection stara = TestUtil.newDatabase("nadzor26"); Connection c = TestUtil.connect("postgres")) {
            // nadzor27 is dropped with FORCE, which ends open sessions. nadzor270 is created as a
            // name that only begins with the next year's name.
            TestUtil.execute(c, "DROP DATABASE IF EXISTS nadzor27 WITH (FORCE)", "DROP DATABASE IF EXISTS nadzor270", "CREATE DATABASE nadzor270");
            try {
                TestUtil.login();
                JComponent p = TestUtil.open("Prenos šifarnika");
                assertEquals(1, TestUtil.findAll(p, JTextArea.class, a -> a.getText().contains("Nova godina: NIJE OTVORENA")).size());
            } finally {
                // The extra database is dropped even when the check fails, so later tests find no
                // stray database.
                TestUtil.execute(c, "DROP DATABASE nadzor270");
            }
        }
    }

    /**
     * From the source named in URL_CONN, "delete all" empties the merged tables of the current
     * database, the merge copies all 23 tables (postings without object go to the source's main
     * object), a second merge skips what is there, and the sequences then follow the copied ids.
     */
    @Test
    public void spajanjeBaza() throws Exception {
        try (Connection izvor = TestUtil.newDatabase("nadzor25"); Connection c = TestUtil.newDatabase("nadzor26")) {
            TestUtil.execute(izvor, "INSERT INTO objekti (objekti_sifra, naziv, redosled) VALUES (1, 'Sporedni', 2), (2, 'Glavni', 1)",
                    "INSERT INTO kontni_plan (konto_id, naziv) VALUES ('2020', 'Kupci'), ('6010', 'Prihodi')",
                    "INSERT INTO partneri (partneri_sifra, naziv) VALUES (101, 'Kupac')",
                    "INSERT INTO dokumenta (subjekti_id, broj, datum) VALUES (1, 'F-1', '2025-03-01')",
                    "INSERT INTO knjige_glavna (subjekti_id, datum, konto_id, duguje, objekti_id) VALUES (1, '2025-03-01', '2020', 120, NULL), (1, '2025-03-01', '6010', 0, 1)",
                    "INSERT INTO evidencija_kd (subjekti_id, brojracuna, iznos) VALUES (1, 'F-1', 120)",
                    "INSERT INTO obrazac_evpdv08g (subjekti_id, period, iznos) VALUES (1, '2025-03-01', 20)",
                    "INSERT INTO knjige_pdvi (subjekti_id, dokumenta_id, datum, osnovica, pdv) VALUES (1, 1, '2025-03-01', 100, 20)");
            // URL_CONN is pointed at nadzor25 on the test server as the merge source. The current
            // database gets a partner and a knjige_pdvu row for the delete to remove.
            TestUtil.execute(c, "UPDATE parametri_nadzor SET vrednost = 'jdbc:postgresql://" + TestUtil.HOST + ":" + TestUtil.PORT + "/nadzor25' WHERE kljuc = 'URL_CONN'",
                    "INSERT INTO partneri (partneri_sifra, naziv) VALUES (900, 'Stari')",
                    "INSERT INTO knjige_pdvu (subjekti_id, osnovica) VALUES (1, 5)");
            TestUtil.login();
            JComponent p = TestUtil.open("Spajanje baza");
            JTextArea log = TestUtil.find(p, JTextArea.class, a -> true);
            // The order of the Sve tabele buttons matters: index 0 runs the merge and index 1 runs
            // delete-all.
            List<JButton> sveTabele = TestUtil.findAll(p, JButton.class, b -> b.getText().contains("Sve tabele"));

            pritisni(p, sveTabele.get(1), log, "Završeno, brisanje");
            assertEquals(List.of("0 0"), TestUtil.rows(c, "SELECT (SELECT count(*) FROM partneri), (SELECT count(*) FROM knjige_pdvu)", " "));

            pritisni(p, sveTabele.get(0), log, "Završeno, knjige_pdvi");
            String prvi = log.getText();
            // The log holds one "Završeno, " from the delete and 23 from the merge. Splitting
            // gives 24 + 1 pieces, and subtracting 2 leaves the 23 tables.
            assertEquals(23, prvi.split("Završeno, ", -1).length - 2);
            assertTrue(prvi, prvi.contains("Pročitano: 2 ,Prepisano: 2 ,Preskočeno: 0 ,Završeno, glavna knjiga"));
            assertTrue(prvi, prvi.contains("Pročitano: 1 ,Prepisano: 1 ,Preskočeno: 0 ,Završeno, Prepis evpdv08g"));
            // The posting without an object got object 2, the source object with redosled 1. The
            // other posting keeps object 1.
            assertEquals(List.of("1 2020 2", "2 6010 1"), TestUtil.rows(c, "SELECT knjige_glavna_id, konto_id, objekti_id FROM knjige_glavna ORDER BY 1", " "));
            for (String t : new String[] {"kontni_plan", "partneri", "dokumenta", "evidencija_kd", "obrazac_evpdv08g", "knjige_pdvi"}) {
                assertEquals(t, TestUtil.rows(izvor, "SELECT * FROM " + t + " ORDER BY 1", " "), TestUtil.rows(c, "SELECT * FROM " + t + " ORDER BY 1", " "));
            }

            pritisni(p, sveTabele.get(0), log, "Završeno, knjige_pdvi");
            // Only the text added after the first merge is searched, so the skip counts come from
            // the second run.
            assertTrue(log.getText().substring(prvi.length()).contains("Pročitano: 2 ,Prepisano: 0 ,Preskočeno: 2 ,Završeno, glavna knjiga"));
            assertEquals("2", TestUtil.rows(c, "SELECT count(*) FROM knjige_glavna", " ").get(0));

            // After the sequences are set they continue from the copied ids, so the next posting
            // gets 2 + 1 = 3.
            pritisni(p, TestUtil.find(p, JButton.class, b -> b.getText().contains("Postavi serijale")), log, "Završeno, Serijali");
            TestUtil.execute(c, "INSERT INTO knjige_glavna (subjekti_id, datum, konto_id) VALUES (1, '2026-01-01', '2020')");
            assertEquals("3", TestUtil.rows(c, "SELECT max(knjige_glavna_id) FROM knjige_glavna", " ").get(0));
        }
    }

    private static void izaberi(ComboBoxVOControl control, String naziv) throws Exception {
        // Selects the item whose name equals the text. With no match, the selection stays as it
        // was.
        JComboBox<?> combo = TestUtil.find(control, JComboBox.class, x -> true);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (naziv.equals(((NazivLookupVO) combo.getItemAt(i)).getNaziv())) {
                    combo.setSelectedIndex(i);
                }
            }
        });
    }

    /**
     * The form opens on Login.xml's database; the chosen table goes into the chosen target
     * database, whose own rows stay (counted as duplicates). A source that can't be reached is
     * reported.
     */
    @Test
    public void prepisTabele() throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); Connection cilj = TestUtil.newDatabase("nadzor27")) {
            TestUtil.execute(c, "INSERT INTO partneri (partneri_sifra, naziv) VALUES (101, 'Kupac'), (102, 'Dobavljac')");
            TestUtil.execute(cilj, "INSERT INTO partneri (partneri_sifra, naziv) VALUES (555, 'Vec tu')");
            TestUtil.login();
            PrepisTabeleFrame p = (PrepisTabeleFrame) TestUtil.open("Prepis tabele");
            // The form loads its source on its own, so the test waits for the table field before
            // reading the value object.
            TestUtil.waitFor(() -> ((IzvorTabelaVO) p.getFormIzvorTabela().getVOModel().getValueObject()).getIzvorTabela() != null);
            TestUtil.settle();
            IzvorTabelaVO vo = (IzvorTabelaVO) p.getFormIzvorTabela().getVOModel().getValueObject();
            assertEquals("nadzor26 localhost 5432", vo.getIzvorBaza() + " " + vo.getServerPrepisBaze() + " " + vo.getPortPrepisBaze());

            izaberi(p.getComboBoxVOIzvorTabela(), "partneri");
            izaberi(p.getComboBoxVOPrepisBaza(), "nadzor27");
            assertEquals("partneri", vo.getPrepisTabela());
            TestUtil.press(p, "Prepiši tabelu");
            TestUtil.waitFor(() -> p.getTekucaGodina().getText().contains("Duplih"));
            // Target id 1 already holds code 555, so source id 1 counts as a duplicate and the
            // target row stays. Only id 2 is written.
            assertTrue(p.getTekucaGodina().getText(), p.getTekucaGodina().getText().contains("Pročitano: 2\nPrepisano: 1\nDuplih: 1\n"));
            assertEquals(List.of("1 555 Vec tu", "2 102 Dobavljac"), TestUtil.rows(cilj, "SELECT partneri_id, partneri_sifra, naziv FROM partneri ORDER BY 1", " "));

            // A source port nothing listens on is reported, and the old server's databases are not listed.
            int slobodan;
            // The operating system picks a free port, and the socket closes at once, leaving a
            // port that nothing listens on.
            try (ServerSocket s = new ServerSocket(0)) {
                slobodan = s.getLocalPort();
            }
            InputControl port = TestUtil.find(p, InputControl.class, x -> "portIzvorBaze".equals(x.getAttributeName()));
            // invokeLater, because the change raises a modal error dialog, which is answered next.
            SwingUtilities.invokeLater(() -> port.setValue(String.valueOf(slobodan)));
            TestUtil.answer("Greška", "OK");
            TestUtil.settle();
            // After the failed connection, the source database combo holds no rows.
            assertEquals(0, p.getComboBoxVOIzvorBaza().getRowCount());
        }
    }
}
