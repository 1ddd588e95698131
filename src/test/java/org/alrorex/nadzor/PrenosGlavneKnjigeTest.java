/*
 * Drives the year-end screens end to end against two scratch databases: the old year, seeded by
 * seed(), and a new year that lacks some konta and partners. Each test opens a screen, presses its
 * numbered step buttons in order and answers the confirmation dialogs by title. It then reads rows
 * back as pipe-joined strings through rows(). The screens fill their staging tables on their own
 * threads, so a wait on a grid row count or an assertRows() call sits between a step and its
 * check. Each step relies on the staging tables left by the step before it, so reordering the
 * presses changes what is checked.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Dialog;
import java.sql.Connection;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.alrorex.nadzor.EvidencijaKd.PrenosKdAlrorexApp;
import org.alrorex.nadzor.glavnaknjiga.PrenosGkAlrorexApp;
import org.alrorex.tabele.IzvestajiTabela;
import org.junit.Test;
import org.openswing.swing.client.GridControl;

/** The year-end transfer of the general ledger into nadzor27, the KD records, the subject deletion. */
public class PrenosGlavneKnjigeTest {

    /**
     * Selects the opening rows that a transfer writes into the table named by the format argument.
     * They are ordered by konto so the joined string is stable, and the same query checks both
     * knjige_glavna and nalog_opsti.
     */
    private static final String OPENING = "SELECT konto_id, partneri_id, brojracuna, objekti_id, duguje, potrazuje, duguje_dev FROM %s "
            + "WHERE datum = '2027-01-01' ORDER BY konto_id";
    /**
     * One row per carried balance from seed(). Konto 1340 for object 1 is 800 - 300 = 500. Konto
     * 2020 keeps only invoice R1 at 1000 - 400 = 600 with its foreign 10, because R2 nets to zero.
     * Konto 4350 is summed per partner to 500 + 200 - 100 = 600 owed, with no invoice number.
     * Konto 6040 is absent because both tests range-delete it before transferring.
     */
    private static final String EXPECTED_OPENING = "1340|null|null|1|500.00|0.00|0.00;2020|1|R1|null|600.00|0.00|10.00;"
            + "4350|2|null|null|0.00|600.00|0.00";

    /**
     * Subject 1 (101): 2020 customers by invoice (R1 open 600, R2 closed), 4350 suppliers by partner
     * balance (600), 1340 goods by object (500), 6040 income without analytics (1000, and a 2025
     * posting outside the period). Subject 2 (102) has KD postings and payroll. nadzor27 lacks konto
     * 1340 and partner 502.
     */
    private static Connection seed() throws Exception {
        // The new-year database is created, seeded and closed at once, so the screens use their
        // own connections to it. The konto 1340 and partner 502 it lacks are what the control step
        // reports.
        try (Connection ng = TestUtil.newDatabase("nadzor27")) {
            TestUtil.execute(ng, "INSERT INTO subjekti VALUES (1, 101, 'Firma A d.o.o.', 'Firma A', 'Beograd');"
                    + "INSERT INTO kontni_plan VALUES ('2020', 'Kupci', 1, 1), ('4350', 'Dobavljaci', 2, 0), ('6040', 'Prihodi', 0, 1);"
                    + "INSERT INTO partneri (partneri_id, partneri_sifra, naziv) VALUES (1, 501, 'Kupac')");
        }
        // This old-year connection stays open and goes back to the test, whose try-with-resources
        // closes it.
        Connection c = TestUtil.newDatabase("nadzor26");
        TestUtil.execute(c, "INSERT INTO subjekti VALUES (1, 101, 'Firma A d.o.o.', 'Firma A', 'Beograd'), (2, 102, 'Firma B d.o.o.', 'Firma B', 'Novi Sad');"
                + "INSERT INTO profitni_centri VALUES (1, 1, 'Centrala'), (2, 2, 'Centrala B');"
                + "INSERT INTO objekti (objekti_id, objekti_sifra, naziv, profitni_centri_id) VALUES (1, 11, 'Magacin', 1), (2, 21, 'Radnja', 2);"
                + "INSERT INTO partneri (partneri_id, partneri_sifra, naziv) VALUES (1, 501, 'Kupac'), (2, 502, 'Dobavljac');"
                + "INSERT INTO kontni_plan VALUES ('1340', 'Roba', 0, 1), ('2020', 'Kupci', 1, 1), ('4350', 'Dobavljaci', 2, 0), ('6040', 'Prihodi', 0, 1);"
                + "INSERT INTO oznaka_kd VALUES (1, 'Komision');"
                + "INSERT INTO obracun_zarade (subjekti_id, datum, iznos) VALUES (1, '2026-01-31', 100), (2, '2026-01-31', 200);"
                + "INSERT INTO knjige_glavna (subjekti_id, datum, konto_id, duguje, potrazuje, duguje_dev, partneri_id, brojracuna, objekti_id, oznaka_id) VALUES "
                + "(1, '2026-02-01', '2020', 1000, 0, 10, 1, 'R1', null, null), (1, '2026-03-01', '2020', 0, 400, 0, 1, 'R1', null, null),"
                + "(1, '2026-03-05', '2020', 300, 0, 0, 1, 'R2', null, null), (1, '2026-03-06', '2020', 0, 300, 0, 1, 'R2', null, null),"
                + "(1, '2026-04-01', '4350', 0, 500, 0, 2, 'F1', null, null), (1, '2026-04-02', '4350', 0, 200, 0, 2, 'F2', null, null),"
                + "(1, '2026-04-03', '4350', 100, 0, 0, 2, 'F1', null, null), (1, '2026-05-01', '1340', 800, 0, 0, null, null, 1, null),"
                + "(1, '2026-05-02', '1340', 0, 300, 0, null, null, 1, null), (1, '2026-06-01', '6040', 0, 1000, 0, null, null, null, null),"
                + "(1, '2025-12-31', '6040', 0, 999, 0, null, null, null, null), (2, '2026-02-01', '1340', 70, 0, 0, null, null, 2, null),"
                + "(2, '2026-08-01', '2020', 200, 0, 2, 1, 'K1', null, 1), (2, '2026-08-02', '2020', 0, 50, 0, 1, 'K1', null, 1),"
                + "(2, '2026-08-03', '2020', 30, 30, 0, 1, 'K2', null, 1)");
        TestUtil.login();
        return c;
    }


    /** The rows as "a|b;c|d". */
    private static String rows(Connection c, String sql) throws Exception {
        return String.join(";", TestUtil.rows(c, sql, "|"));
    }

    /** Waits up to 60 s for the rows, as the screens fill their tables on their own threads. */
    private static void assertRows(Connection c, String expected, String sql) throws Exception {
        // A failed query during polling counts as not ready yet. A timeout is swallowed so that
        // the final assertEquals reports expected against actual rows instead of a bare timeout.
        try {
            TestUtil.waitFor(() -> {
                try {
                    return expected.equals(rows(c, sql));
                } catch (Exception ex) {
                    return false;
                }
            });
        } catch (AssertionError timedOut) {
        }
        assertEquals(expected, rows(c, sql));
    }

    /**
     * Buttons without a tooltip are skipped, so the null check has to stay before startsWith.
     */
    private static AbstractButton button(Container root, String tooltipStart) {
        return TestUtil.find(root, AbstractButton.class, b -> b.getToolTipText() != null && b.getToolTipText().startsWith(tooltipStart));
    }

    /** Clicks the button, types the ranges into BrisiKontaDialog and confirms the delete. */
    private static void rangeDelete(AbstractButton b, String... range) throws Exception {
        // The click goes through invokeLater because it opens a modal dialog, which would block
        // invokeAndWait. TestUtil.dialog then waits for that dialog by its title.
        SwingUtilities.invokeLater(b::doClick);
        Dialog d = TestUtil.dialog("Brisanje konta");
        SwingUtilities.invokeAndWait(() -> {
            // The first four text fields found get the four values in order: here subject 101 to
            // 101 and konto 6040 to 6040.
            java.util.List<JTextField> polja = TestUtil.findAll(d, JTextField.class, f -> true);
            for (int i = 0; i < 4; i++) {
                polja.get(i).setText(range[i]);
            }
        });
        // Confirming raises a second yes/no question, and settle lets the delete finish before the
        // caller reads the table.
        TestUtil.press(d, "Potvrdi");
        TestUtil.answer("Brisanje konta iz pregleda", "Yes");
        TestUtil.settle();
    }

    /**
     * Each screen's message panes are told apart only by how their text starts.
     */
    private static String text(Container root, String start) {
        return TestUtil.find(root, JTextArea.class, t -> t.getText().startsWith(start)).getText();
    }

    /** Steps 1-11 of PrenosGk, the opening entries land in nadzor27's ledger and nalog_opsti. */
    @Test
    public void prenosGkFillsChecksAndTransfersIntoTheNewYear() throws Exception {
        try (Connection c = seed(); Connection ng = TestUtil.connect("nadzor27")) {
            JComponent p = TestUtil.open("Prenos glavne knjige");
            // Step 1 fills gk_prenos with one balance per konto. Konto 6040 shows 1000 only,
            // because the 999 posting lies before the period.
            TestUtil.press(p, "1");
            TestUtil.settle();
            assertEquals("1340|500.00|0.00;2020|600.00|0.00;4350|0.00|600.00;6040|0.00|1000.00",
                    rows(c, "SELECT konto_id, saldo_duguje, saldo_potrazuje FROM gk_prenos ORDER BY konto_id"));
            JTabbedPane tabs = TestUtil.find(p, JTabbedPane.class, t -> true);
            assertTrue(tabs.getComponentAt(1) instanceof IzvestajiTabela);

            // The range removes konto 6040 of subject 101 and leaves the other three konta.
            rangeDelete(TestUtil.find(p, AbstractButton.class, b -> "2".equals(b.getText())), "101", "101", "6040", "6040");
            assertEquals("1340;2020;4350", rows(c, "SELECT konto_id FROM gk_prenos ORDER BY konto_id"));

            // Steps 3, 5, 6 and 8 build the analytic staging tables out of gk_prenos, and only
            // their combined result is checked.
            TestUtil.press(p, "3");
            TestUtil.press(p, "5");
            TestUtil.press(p, "6");
            TestUtil.press(p, "8");
            TestUtil.settle();
            // Konto 2020 is kept per invoice, so only R1 remains, at 600 with foreign 10. Konto
            // 4350 is kept per partner, giving 502 with 600 and no invoice. Konto 1340 goes to the
            // object table under object code 11 with 500.
            assertEquals("2020|501|R1|600.00|0.00|10.00;4350|502|null|0.00|600.00|0.00", rows(c,
                    "SELECT konto_id, sifra, brojracuna, duguje, potrazuje, duguje_dev FROM otst_prenos ORDER BY konto_id"));
            assertEquals("1340|11|500.00", rows(c, "SELECT konto_id, sifra, duguje FROM gk_objekti_prenos"));
            assertTrue(tabs.getComponentAt(7) instanceof IzvestajiTabela);

            TestUtil.press(p, "9");
            TestUtil.settle();
            // Step 9 compares the staging data with the new year and lists, per subject code, what
            // the new year lacks.
            String kontrola = text(p, "Poruke o kontroli");
            assertTrue(kontrola, kontrola.contains("101---Konto: 1340 Roba\n101---Partner: 502 Dobavljac\n"));

            // Step 10 writes into knjige_glavna despite those gaps. The summary counts 3 konta
            // read and written, debit 500 + 600 = 1100 and credit 600.
            TestUtil.press(p, "10");
            TestUtil.answer("Prenos početnih stanja nova godina", "Yes");
            TestUtil.answer("Message", "OK");
            assertEquals(EXPECTED_OPENING, rows(ng, String.format(OPENING, "knjige_glavna")));
            assertTrue(text(p, "Poruke o prenosu\n").contains("Firma A [KONTA] pročitano: 3 prepisano: 3 [DUGUJE] pročitano: 1100.00 "
                    + "prepisano: 1100.00\n[POTRAŽUJE] pročitano: 600.00  prepisano: 600.00"));

            TestUtil.press(p, "11");
            TestUtil.answer("Prenos početnih stanja nova godina", "Yes");
            TestUtil.answer("Message", "OK");
            assertEquals(EXPECTED_OPENING, rows(ng, String.format(OPENING, "nalog_opsti")));
        }
    }

    /** The grids of PrenosGkAlrorexApp, a range delete, a konta row delete and the transfer into nalog_opsti. */
    @Test
    public void prenosGkGridsFillEditAndTransferIntoNalogOpsti() throws Exception {
        try (Connection c = seed(); Connection ng = TestUtil.connect("nadzor27")) {
            PrenosGkAlrorexApp app = (PrenosGkAlrorexApp) TestUtil.open("Prenos glavne knjige - nalog opšti");
            JTabbedPane tabs = TestUtil.find(app, JTabbedPane.class, t -> true);
            TestUtil.settle();
            // Every fill first asks the "Priprema tabele" question, and the grid then loads
            // asynchronously, hence the wait for four rows.
            TestUtil.press(app, "1");
            TestUtil.answer("Priprema tabele", "Yes");
            GridControl gk = app.getGridGlavnaKnjiga();
            TestUtil.waitFor(() -> gk.getVOListTableModel().getRowCount() == 4);

            // This screen's range-delete button is found on the second tab by its tooltip. The
            // grid already shows three rows when rangeDelete returns.
            rangeDelete(button((Container) tabs.getComponentAt(1), "<html>Obriši konta"), "101", "101", "6040", "6040");
            assertEquals(3, gk.getVOListTableModel().getRowCount());
            assertEquals("1340;2020;4350", rows(c, "SELECT konto_id FROM gk_prenos ORDER BY konto_id"));

            TestUtil.press(app, "2");
            TestUtil.answer("Priprema tabele", "Yes");
            GridControl konta = app.getKontaAnalitike();
            // Obriši acts on the selected row, so the wait also requires row 0 to be selected. The
            // check below shows that this row was konto 1340.
            TestUtil.waitFor(() -> konta.getVOListTableModel().getRowCount() == 4 && konta.getSelectedRow() == 0);
            TestUtil.press((Container) tabs.getComponentAt(2), "Obriši");
            TestUtil.answer("Brisanje", "Yes");
            TestUtil.waitFor(() -> konta.getVOListTableModel().getRowCount() == 3);
            assertEquals("2020|1|1;4350|2|0;6040|0|1", rows(c, "SELECT konto_id, analitika, prenosi_se FROM kontni_plan_prenos ORDER BY konto_id"));

            TestUtil.press(app, "3");
            TestUtil.answer("Priprema tabele", "Yes");
            TestUtil.waitFor(() -> app.getGridOtst().getVOListTableModel().getRowCount() == 2);
            TestUtil.press(app, "4");
            TestUtil.answer("Devizne stavke", "Yes");
            // Step 4 adds foreign amounts to otst_prenos on a worker thread, so the check polls.
            // R1 ends at 600 with foreign 10.
            assertRows(c, "2020|R1|600.00|10.00;4350|null|0.00|0.00",
                    "SELECT konto_id, brojracuna, duguje, duguje_dev FROM otst_prenos ORDER BY konto_id");
            TestUtil.press(app, "5");
            TestUtil.answer("Priprema tabele", "Yes");
            TestUtil.waitFor(() -> app.getGridObjekti().getVOListTableModel().getRowCount() == 1);

            // Step 9 of this screen gives the same nalog_opsti rows as step 11 of the other
            // screen. Konto 1340 is still included, although its kontni_plan_prenos row was
            // deleted.
            TestUtil.press(app, "9");
            TestUtil.answer("Prenos početnih stanja nova godina", "Yes");
            TestUtil.answer("Message", "OK");
            assertEquals(EXPECTED_OPENING, rows(ng, String.format(OPENING, "nalog_opsti")));
            assertTrue(text(app, "Poruke o prenosu").contains("Firma A [KONTA] pročitano: 3 prepisano: 3"));
        }
    }

    /** The KD panel fills the open KD items of subject 102 with their foreign amounts and deletes one. */
    @Test
    public void evidencijaKdFillsAndDeletes() throws Exception {
        try (Connection c = seed()) {
            PrenosKdAlrorexApp app = (PrenosKdAlrorexApp) TestUtil.open("Evidencija KD");
            TestUtil.settle();
            // Index 1 picks the second subject, which the expected rows show to be subject 2 with
            // code 102.
            SwingUtilities.invokeAndWait(() -> app.getSubjektCombo().setSelectedIndex(1));
            TestUtil.press(app, "1");
            TestUtil.answer("Priprema tabele", "Yes");
            GridControl grid = app.getGridOtst();
            // Only K1 is open for subject 2: 200 - 50 = 150 with foreign 2. K2 has 30 on both
            // sides and drops out.
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 1);
            TestUtil.press(app, "2");
            TestUtil.answer("Devizne stavke", "Yes");
            assertRows(c, "2|1|501|K1|150.00|0.00|2.00",
                    "SELECT subjekti_id, oznaka_id, sifra, brojracuna, duguje, potrazuje, duguje_dev FROM otst_prenos_evidencija");
            // The delete acts on the selected row, so row 0 must be selected before Obriši is
            // pressed.
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 1 && grid.getSelectedRow() == 0);
            TestUtil.press(app, "Obriši");
            TestUtil.answer("Brisanje", "Yes");
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 0);
            // rows() joins an empty result into an empty string, which is how an emptied table is
            // asserted.
            assertEquals("", rows(c, "SELECT * FROM otst_prenos_evidencija"));
        }
    }

    /** Behind its password (Login.xml's, not another), the chosen subject's payroll, postings, objects and the subject go; the other stays. */
    @Test
    public void brisanjeSubjekataDeletesTheChosenSubject() throws Exception {
        try (Connection c = seed()) {
            // Checks the password prompt through the shared helper, with the login values swapped
            // for the length of the call, before the full run below.
            TestUtil.withLogin(">ais.bri.<", ">druga<", () -> BackupINovaGodinaTest.otvori("Brisanje subjekata", "ais.bri.", "Pogresna lozinka"));
            Nadzor[] frame = new Nadzor[1];
            // The frame is built on the event thread and handed out through a one-element array,
            // because the lambda can't assign a local variable.
            SwingUtilities.invokeAndWait(() -> frame[0] = new Nadzor());
            JMenuItem item = TestUtil.find(frame[0].getJMenuBar(), JMenuItem.class, m -> !(m instanceof JMenu) && "Brisanje subjekata".equals(m.getText()));
            SwingUtilities.invokeLater(item::doClick);
            Dialog lozinka = TestUtil.dialog("Lozinka");
            SwingUtilities.invokeAndWait(() -> TestUtil.findAll(lozinka, JPasswordField.class, f -> true).forEach(f -> f.setText("ais.bri.")));
            TestUtil.press(lozinka, "Potvrdi");
            TestUtil.answer("Message", "OK");
            JTabbedPane tabs = TestUtil.find(frame[0].getContentPane(), JTabbedPane.class, t -> true);
            TestUtil.waitFor(() -> tabs.getTabCount() == 1);
            Container p = (Container) tabs.getComponentAt(0);

            SwingUtilities.invokeLater(button(p, "<html>Odaberi subjekte")::doClick);
            Dialog izbor = TestUtil.dialog("Subjekti");
            // Of the two subjects listed, index 1 is moved to the chosen side with ">". The
            // preview below shows that it is subject 2, code 102.
            SwingUtilities.invokeAndWait(() -> TestUtil.find(izbor, JList.class, l -> l.getModel().getSize() == 2).setSelectedIndex(1));
            TestUtil.press(izbor, ">");
            TestUtil.press(izbor, "Potvrdi");
            TestUtil.settle();

            TestUtil.press(p, "1");
            TestUtil.answer("Priprema tabele", "Yes");
            Dialog izabrani = TestUtil.dialog("Izabrani subjekti");
            assertTrue(TestUtil.find(izabrani, JTextArea.class, t -> true).getText().contains("2-102-Firma B"));
            TestUtil.press(izabrani, "Potvrdi");
            // shown from the screen's own thread: JOptionPane resets its value once the dialog is shown
            Dialog nastavi = TestUtil.dialog("Brisanje subjekata");
            Thread.sleep(500);
            TestUtil.settle();
            TestUtil.press(nastavi, "Nastavi rad");
            // The three notices are answered in the order the screen raises them: payroll, then
            // documents, then the subject itself.
            TestUtil.answer("Brisanje podataka zarade", "OK");
            TestUtil.answer("Brisanje podataka dokumenta", "OK");
            TestUtil.answer("Brisanje podataka subjekt", "OK");
            // Subject 1 keeps everything it had: one row each of subjects, payroll, profit centres
            // and objects, plus its 11 postings. Subject 2's rows are gone from all of these
            // tables.
            assertEquals("1|1|1|1|11", rows(c, "SELECT string_agg(subjekti_id::text, ','), (SELECT count(*) FROM obracun_zarade), "
                    + "(SELECT count(*) FROM profitni_centri), (SELECT count(*) FROM objekti), "
                    + "(SELECT count(*) FROM knjige_glavna WHERE subjekti_id = 1) FROM subjekti"));
            assertEquals("0", rows(c, "SELECT count(*) FROM knjige_glavna WHERE subjekti_id = 2"));
        }
    }
}
