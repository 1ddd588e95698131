/*
 * Drives the four year-end transfer screens end to end. Each test seeds a fresh database through
 * baza, logs in, opens a screen by its menu title and waits until the header form has loaded. It
 * then presses the screen's numbered buttons and answers the confirmation dialogs by their titles.
 * Results are checked in the grid models and, with SQL, in the preparation tables. obrisiRed and
 * obrisiTabelu wrap the two ways of deleting and settle the event queue before returning, so the
 * next assertion sees the saved state.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.text.NumberFormat;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.alrorex.VOObjekti.PrenosAmbalazaGridVO;
import org.alrorex.VOObjekti.prenos.PrenosKdGridVO;
import org.alrorex.VOObjekti.prenos.PrenosKdZaglavljeVO;
import org.alrorex.nadzor.ambalaza.PrenosAmbalazaFrame;
import org.alrorex.nadzor.aopvrednosti.PrenosAopVrednostiFrame;
import org.alrorex.nadzor.ossredstva.PrenosOssredFrame;
import org.alrorex.nadzor.prenoskd.PrenosKdFrame;
import org.junit.Test;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.model.client.VOListTableModel;

/** Year-end transfer of open KD items, packaging, fixed assets and AOP values. */
public class PrenosSredstavaTest {

    /** Subjects 10, 20, 30 (ids 1-3), an object of subject 1, partners 1-3, articles 1-2, KD marks 1-2. */
    private static Connection baza() throws Exception {
        // The tests' numeric foreign keys point at these rows by their insertion position, so
        // reordering a VALUES list here changes which partner or article a test row refers to.
        Connection c = TestUtil.newDatabase("nadzor26");
        TestUtil.execute(c, "INSERT INTO subjekti (subjekti_sifra, kratak_naziv) VALUES (10, 'Prvi'), (20, 'Drugi'), (30, 'Treci')",
                "INSERT INTO profitni_centri (subjekti_id, naziv) VALUES (1, 'PC')",
                "INSERT INTO objekti (objekti_sifra, naziv, profitni_centri_id) VALUES (5, 'Magacin', 1)",
                "INSERT INTO partneri (partneri_sifra, kratak_naziv, mesto) VALUES (101, 'Kupac', 'Nis'), (102, 'Drugi kupac', 'Nis'), (201, 'Dobavljac', 'Beograd')",
                "INSERT INTO artikli (sifra, naziv, jedinicamere1) VALUES ('G1', 'Gajba', 'kom'), ('OS1', 'Kamion', 'kom')",
                "INSERT INTO oznaka_kd (naziv) VALUES ('Kupci'), ('Dobavljaci')");
        return c;
    }



    private static JButton dugme(JComponent p, String opis) {
        // Matches on part of the tooltip, and buttons without a tooltip are skipped instead of
        // throwing.
        return TestUtil.find(p, JButton.class, b -> b.getToolTipText() != null && b.getToolTipText().contains(opis));
    }

    /** Presses the grid's delete button for the row and confirms. */
    private static void obrisiRed(JComponent p, GridControl grid, int red) throws Exception {
        // The row is selected with invokeAndWait so it is selected before the click is queued.
        SwingUtilities.invokeAndWait(() -> grid.setRowSelectionInterval(red, red));
        // The click is queued because delete opens a modal confirmation, which would block this
        // thread until TestUtil.answer replies.
        SwingUtilities.invokeLater(TestUtil.find(p, DeleteButton.class, b -> true)::doClick);
        TestUtil.answer("Brisanje", "Yes");
        TestUtil.settle();
    }

    /** The clear button of the header, confirmed with "Da". */
    private static void obrisiTabelu(JComponent p) throws Exception {
        // Queued for the same reason as in obrisiRed: the confirmation is modal, and this thread
        // must stay free to answer it with "Da".
        SwingUtilities.invokeLater(dugme(p, "Obriši pripremnu")::doClick);
        TestUtil.answer("Izrada dokumenta", "Da");
        TestUtil.settle();
    }

    private static Object zaglavlje(Form form) {
        // The tests cast this to the screen's header type and poll a field that is filled once the
        // form has loaded.
        return form.getVOModel().getValueObject();
    }

    /**
     * The open invoices of the subject and first KD mark up to the closing date (an issued
     * invoice on duguje, an overpaid received one negative on potrazuje; paid ones and later
     * bookings left out) beside the other mark's rows, with their totals; grid delete and the
     * clear button (the chosen mark only).
     */
    @Test
    public void otvoreneStavkeKd() throws Exception {
        try (Connection c = baza()) {
            // Worked balances up to the closing date: R1 is 1000 issued less 400 paid, leaving 600
            // on duguje. R2 is fully paid and drops out. U1 is 300 received against 350 paid,
            // leaving -50 on potrazuje. U2 is booked in 2027 and drops out. U3 is mark 2 and is
            // present only through the otst_kd_prenos row.
            TestUtil.execute(c, "INSERT INTO kd_stavke (subjekti_id, oznaka_id, partneri_id, ulazizlaz, brojracuna, opisknjizenja, datumknjizenja, valuta, duguje, potrazuje) VALUES "
                    + "(1, 1, 1, 'I', 'R1', 'Racun R1', '2026-03-01', '2026-04-01', 1000, 0), (1, 1, 1, 'I', 'R1', 'Uplata', '2026-03-10', NULL, 0, 400),"
                    + "(1, 1, 2, 'I', 'R2', 'Racun R2', '2026-03-01', NULL, 500, 0), (1, 1, 2, 'I', 'R2', 'Uplata', '2026-04-10', NULL, 0, 500),"
                    + "(1, 1, 3, 'U', 'U1', 'Ulazni U1', '2026-05-01', NULL, 0, 300), (1, 1, 3, 'U', 'U1', 'Placeno', '2026-05-02', NULL, 350, 0),"
                    + "(1, 1, 3, 'U', 'U2', 'Ulazni U2', '2027-01-05', NULL, 0, 70), (1, 2, 3, 'U', 'U3', 'Druga oznaka', '2026-05-01', NULL, 0, 90)",
                    "INSERT INTO otst_kd_prenos (subjekti_id, oznaka_id, partneri_id, ulazizlaz, brojracuna, potrazuje) VALUES (1, 2, 3, 'U', 'U3', 90)");
            TestUtil.login();
            PrenosKdFrame p = (PrenosKdFrame) TestUtil.open("Prenos otvorenih stavki KD");
            // Pressing before the header has its mark would prepare without one, so the test waits
            // for oznakaId first.
            TestUtil.waitFor(() -> ((PrenosKdZaglavljeVO) zaglavlje(p.getFormZaglavljePanel())).getOznakaId() != null);
            TestUtil.press(p, "1");
            TestUtil.answer("Priprema tabele", "Yes");
            GridControl grid = p.getGridPrenosKd();
            // The grid lists every mark of the subject, by mark name: Dobavljaci (U3) before Kupci.
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 3);
            TestUtil.settle();
            PrenosKdGridVO r1 = (PrenosKdGridVO) grid.getVOListTableModel().getObjectForRow(2);
            assertEquals("Kupci Kupac R1 Racun R1 600.00 0.00", r1.getKdNaziv() + " " + r1.getNazivPartner() + " "
                    + r1.getBrojRacuna() + " " + r1.getOpisKnjizenja() + " " + r1.getDuguje() + " " + r1.getPotrazuje());
            assertEquals(java.sql.Date.valueOf("2026-04-01"), r1.getValuta());
            PrenosKdGridVO u1 = (PrenosKdGridVO) grid.getVOListTableModel().getObjectForRow(1);
            assertEquals("U1 0.00 -50.00", u1.getBrojRacuna() + " " + u1.getDuguje() + " " + u1.getPotrazuje());
            // The totals live in a second JTable without a header, and its only row is "Ukupno".
            JTable bottom = TestUtil.find(grid, JTable.class, t -> t.getTableHeader() == null);
            PrenosKdGridVO ukupno = (PrenosKdGridVO) ((VOListTableModel) bottom.getModel()).getObjectForRow(0);
            assertEquals("Ukupno", ukupno.getNazivPartner());
            // duguje is R1's 600 alone, and potrazuje is U3's 90 plus U1's -50, which is 40.
            // compareTo ignores scale, so 40 and 40.00 are equal.
            assertEquals(0, new BigDecimal("600").compareTo(ukupno.getDuguje()));
            assertEquals(0, new BigDecimal("40").compareTo(ukupno.getPotrazuje()));

            // Deleting U1 removes it from otst_kd_prenos and recomputes the totals, so potrazuje
            // becomes U3's 90.
            obrisiRed(p, grid, 1);
            assertEquals(List.of("1 R1", "2 U3"), TestUtil.rows(c, "SELECT oznaka_id, brojracuna FROM otst_kd_prenos ORDER BY 1, 2", " "));
            ukupno = (PrenosKdGridVO) ((VOListTableModel) bottom.getModel()).getObjectForRow(0);
            assertEquals(0, new BigDecimal("90").compareTo(ukupno.getPotrazuje()));

            // Only rows of the header's mark 1 are cleared, so U3 of mark 2 stays in the table and
            // as the grid's only row.
            obrisiTabelu(p);
            assertEquals(List.of("2 U3"), TestUtil.rows(c, "SELECT oznaka_id, brojracuna FROM otst_kd_prenos", " "));
            assertEquals(1, grid.getVOListTableModel().getRowCount());
        }
    }

    /**
     * Buyers' and suppliers' packaging balances up to the closing date (zero balances and later
     * movements left out); filling one kind again keeps the other; grid delete and the clear button.
     */
    @Test
    public void ambalazaKupacaIDobavljaca() throws Exception {
        try (Connection c = baza()) {
            // Balance is zaduzenje less razduzenje up to the closing date. Partner 1 as buyer has
            // 10 - 4 = 6, and the 2027 movement is left out. Partner 2 has 5 - 5 = 0 and is
            // omitted. Partner 3 as supplier has 20 - 5 = 15. Subject 2's 9 belongs to another
            // subject.
            TestUtil.execute(c, "INSERT INTO ambalaza_promet (subjekti_id, objekti_id, partneri_id, artikli_id, kupac_dobavljac, datum, zaduzenje, razduzenje) VALUES "
                    + "(1, 1, 1, 1, 'K', '2026-02-01', 10, 0), (1, 1, 1, 1, 'K', '2026-03-01', 0, 4), (1, 1, 1, 1, 'K', '2027-01-03', 100, 0),"
                    + "(1, 1, 2, 1, 'K', '2026-02-01', 5, 5), (1, 1, 3, 1, 'D', '2026-02-01', 20, 5), (2, 1, 1, 1, 'K', '2026-02-01', 9, 0)");
            TestUtil.login();
            PrenosAmbalazaFrame p = (PrenosAmbalazaFrame) TestUtil.open("Prenos ambalaže");
            TestUtil.waitFor(() -> ((org.alrorex.VOObjekti.PrenosAmbalazaDetaljVO) zaglavlje(p.getFormZaglavljePanel())).getSubjektiId() != null);
            GridControl grid = p.getGridLagerAmbalaza();
            // Pressing 1 again refills its own kind; the two rows left show that the other kind
            // survived and nothing was duplicated.
            for (String dugme : new String[] {"1", "2", "1"}) {
                TestUtil.press(p, dugme);
                TestUtil.answer("Priprema tabele", "Yes");
                TestUtil.settle();
            }
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 2);
            PrenosAmbalazaGridVO d = (PrenosAmbalazaGridVO) grid.getVOListTableModel().getObjectForRow(0);
            PrenosAmbalazaGridVO k = (PrenosAmbalazaGridVO) grid.getVOListTableModel().getObjectForRow(1);
            assertEquals("D Dobavljac Magacin Gajba 15.000", d.getKupacDobavljac() + " " + d.getKratakNaziv() + " "
                    + d.getObjektiNaziv() + " " + d.getArtikliNaziv() + " " + d.getStanje());
            assertEquals("K 101 6.000", k.getKupacDobavljac() + " " + k.getPartneriSifra() + " " + k.getStanje());

            obrisiRed(p, grid, 0);
            assertEquals(List.of("1 K 6.000"), TestUtil.rows(c, "SELECT subjekti_id, kupac_dobavljac, stanje FROM ambalaza_prenos", " "));
            // A subject 2 row is inserted directly, so the clear button can be shown to remove
            // only the header subject's rows.
            TestUtil.execute(c, "INSERT INTO ambalaza_prenos (subjekti_id, objekti_id, partneri_id, artikli_id, stanje, kupac_dobavljac) VALUES (2, 1, 1, 1, 9, 'K')");
            obrisiTabelu(p);
            assertEquals(List.of("2"), TestUtil.rows(c, "SELECT subjekti_id FROM ambalaza_prenos", " "));
        }
    }

    /**
     * The fixed assets of the subjects chosen in the picker (not of the header's alone) with
     * their present values; an older row of a chosen subject is replaced; the clear button removes
     * the header subject's rows.
     */
    @Test
    public void osnovnaSredstvaOdabranihSubjekata() throws Exception {
        try (Connection c = baza()) {
            // Present value is purchase value less correction. Subject 1 has 1000 - 250 = 750, and
            // 1000 - 400 = 600 for tax. Subject 3 has 800 - 800 = 0, and 100 for tax. The stale
            // subject 1 row with quantity 99 must be replaced.
            TestUtil.execute(c, "INSERT INTO osnovna_sredstva (subjekti_id, objekti_id, artikli_id, kolicina, nabavna_vrednost, ispravka_vrednosti, ispravka_vrednosti_poreska) VALUES "
                    + "(1, 1, 2, 1, 1000, 250, 400), (2, 1, 2, 2, 500, 100, 100), (3, 1, 2, 1, 800, 800, 700)",
                    "INSERT INTO tabela_prenos_os (subjekti_id, objekti_id, artikli_id, kolicina) VALUES (1, 1, 2, 99)");
            TestUtil.login();
            PrenosOssredFrame p = (PrenosOssredFrame) TestUtil.open("Prenos osnovnih sredstava");
            TestUtil.waitFor(() -> ((org.alrorex.VOObjekti.PrenosOsZaglabljeDetaljVO) zaglavlje(p.getFormZaglavljePanel())).getSubjektiId() != null);
            SwingUtilities.invokeLater(dugme(p, "Odaberi subjekte")::doClick);
            java.awt.Dialog izbor = TestUtil.dialog("Subjekti");
            JList<?> lista = TestUtil.find(izbor, JList.class, l -> true);
            // Indexes 0 and 2 pick subjects 1 and 3, as the prepared rows show; ">" moves them to
            // the chosen side.
            SwingUtilities.invokeAndWait(() -> lista.setSelectedIndices(new int[] {0, 2}));
            TestUtil.press(izbor, ">");
            TestUtil.press(izbor, "Potvrdi");
            TestUtil.settle();
            TestUtil.press(p, "1");
            java.awt.Dialog pitanje = TestUtil.dialog("Priprema tabele");
            // Closing the question window instead of answering must prepare nothing, so the old
            // quantity 99 survives.
            SwingUtilities.invokeLater(() -> pitanje.dispatchEvent(new java.awt.event.WindowEvent(pitanje, java.awt.event.WindowEvent.WINDOW_CLOSING)));
            TestUtil.settle();
            TestUtil.settle();
            assertEquals("a closed question prepares nothing", List.of("1 99.000"), TestUtil.rows(c, "SELECT subjekti_id, kolicina FROM tabela_prenos_os", " "));
            TestUtil.press(p, "1");
            TestUtil.answer("Priprema tabele", "Yes");
            TestUtil.waitFor(() -> p.getGridPrenosOs().getVOListTableModel().getRowCount() == 2);
            assertEquals(List.of("1 OS1 1.000 1000.00 250.00 750.00 400.00 600.00", "3 OS1 1.000 800.00 800.00 0.00 700.00 100.00"),
                    TestUtil.rows(c, "SELECT subjekti_id, artikli_sifra, kolicina, nabavna_vrednost, ispravka_vrednosti, sadasnja_vrednost,"
                            + " ispravka_vrednosti_poreska, sadasnja_vrednost_poreska FROM tabela_prenos_os ORDER BY 1", " "));
            obrisiTabelu(p);
            assertEquals(List.of("3"), TestUtil.rows(c, "SELECT subjekti_id FROM tabela_prenos_os", " "));
            assertEquals(1, p.getGridPrenosOs().getVOListTableModel().getRowCount());
        }
    }

    /**
     * The header subject's AOP values fill the table; a deleted row is not carried; the transfer
     * writes each value as the previous year's one of the same subject code in nadzor27 (keeping its
     * own current value, skipping a subject it lacks) and reports the counts.
     */
    @Test
    public void aopVrednostiUNovuGodinu() throws Exception {
        try (Connection c = baza(); Connection nova = TestUtil.newDatabase("nadzor27")) {
            // Preparation copies prethodna_godina into pocetno_stanje (for 1001, 100 with 80).
            // Subject 3's existing table row stays beside subject 1's three rows.
            TestUtil.execute(c, "INSERT INTO aop_vrednosti (subjekti_id, aop_id, tekuca_godina, prethodna_godina) VALUES "
                    + "(1, 1001, 100, 80), (1, 1002, 50, 40), (1, 1003, 5, 5), (2, 1001, 7, 7)",
                    "INSERT INTO aop_vrednosti_tabela (subjekti_id, aop_id, tekuca_godina, pocetno_stanje) VALUES (3, 1001, 30, 3)");
            // The join in the final check shows that id 2 here is code 10, so this row is the
            // target for AOP 1001. Code 30 has no subject in nadzor27.
            TestUtil.execute(nova, "INSERT INTO subjekti (subjekti_sifra) VALUES (20), (10)",
                    "INSERT INTO aop_vrednosti (subjekti_id, aop_id, tekuca_godina, prethodna_godina) VALUES (2, 1001, 999, 1)");
            TestUtil.login();
            PrenosAopVrednostiFrame p = (PrenosAopVrednostiFrame) TestUtil.open("Prenos AOP vrednosti");
            TestUtil.waitFor(() -> ((org.alrorex.VOObjekti.PrenosAmbalazaDetaljVO) zaglavlje(p.getFormZaglavljePanel())).getSubjektiId() != null);
            TestUtil.press(p, "1");
            TestUtil.answer("Priprema tabele", "Yes");
            GridControl grid = p.getGridAopVrednosti();
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 4);
            TestUtil.settle();
            // Row 2 is AOP 1003, as the remaining rows show, so it is not carried over.
            obrisiRed(p, grid, 2);
            assertEquals(List.of("1 1001 100.00 80.00", "1 1002 50.00 40.00", "3 1001 30.00 3.00"),
                    TestUtil.rows(c, "SELECT subjekti_id, aop_id, tekuca_godina, pocetno_stanje FROM aop_vrednosti_tabela ORDER BY 1, 2", " "));

            TestUtil.press(p, "2");
            TestUtil.answer("Prenos početnih stanja nova godina", "Yes");
            TestUtil.answer("Message", "OK");
            // For code 10, AOP 1001 keeps its 999 and takes 100 and 80, and 1002 is added with 0,
            // 50 and 40. Subject 3's row is read but skipped, so 3 rows are read and 2 written.
            assertEquals(List.of("10 1001 999.00 100.00 80.00", "10 1002 0.00 50.00 40.00"),
                    TestUtil.rows(nova, "SELECT s.subjekti_sifra, a.aop_id, a.tekuca_godina, a.prethodna_godina, a.pocetno_stanje"
                            + " FROM aop_vrednosti a JOIN subjekti s USING (subjekti_id) ORDER BY 1, 2", " "));
            // The report formats counts with the default locale and two decimals, so the expected
            // text is built the same way.
            NumberFormat f = NumberFormat.getInstance();
            f.setMinimumFractionDigits(2);
            String tekst = TestUtil.find(p, JTextArea.class, t -> true).getText();
            assertTrue(tekst, tekst.contains("[AOP VREDNOSTI]\npročitano: " + f.format(3) + "\nprepisano: " + f.format(2)));
        }
    }
}
