/*
 * Checks four goods transfer screens that carry stock from the old year's documents into the new
 * year's dokumenta_transakcije: warehouse stock, the per-object lager panel, retail and KD. seed()
 * gives three objects and three articles in the old year, while the new year lacks object 13 and
 * article A3. So each screen's check step reports a gap, and each transfer that meets those rows
 * skips them. Expected stocks are derived from seed()'s in and out quantities, the inventory count
 * rows flagged popis and the transfer row flagged prenos.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.sql.Connection;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.alrorex.nadzor.roba.PrenosRobaAlrorexApp;
import org.junit.Test;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.GridControl;

/** The stock of goods, retail and KD filled in nadzor26 and carried into nadzor27. */
public class PrenosRobeTest {

    /**
     * The description passed in tells the opening kinds apart, and rows are ordered by object,
     * then article.
     */
    private static final String OPENING = "SELECT objekti_id, artikli_id, partneri_id, kolicina_ulaz, nabavna_cena, vp_cena, mp_cena "
            + "FROM dokumenta_transakcije WHERE datum = '2027-01-01' AND opis = '%s' ORDER BY 1, 2";

    /**
     * Subject 101 has the warehouse 11 (brasno 100 in, 30 out, last priced 55; secer 10 in, 15 out;
     * so 5, and 5 more after the year; counts of 99 in June and 68 brasno, 0 secer at year end), the
     * shop 12 (brasno 20 by a transfer, secer 8 in 2 out, so 3) and the yard 13 (brasno 4).
     * nadzor27 lacks object 13 and article So.
     */
    private static Connection seed() throws Exception {
        // The new year gets only objects 11 and 12 and articles 1 and 2, and its connection is
        // closed at once.
        try (Connection ng = TestUtil.newDatabase("nadzor27")) {
            TestUtil.execute(ng, "INSERT INTO subjekti VALUES (1, 101, 'Firma A d.o.o.', 'Firma A', 'Beograd');"
                    + "INSERT INTO profitni_centri VALUES (1, 1, 'Centrala');"
                    + "INSERT INTO objekti (objekti_id, objekti_sifra, naziv, profitni_centri_id, maloprodaja) VALUES (1, 11, 'Magacin', 1, false), (2, 12, 'Radnja', 1, true);"
                    + "INSERT INTO artikli VALUES (1, 'A1', 'Brasno', 'kg'), (2, 'A2', 'Secer', 'kg')");
        }
        Connection c = TestUtil.newDatabase("nadzor26");
        // Object 2 is the only retail object. Rows flagged popis are counts, and the one flagged
        // prenos is the transfer into the shop. The later-dated row for article 3 falls after the
        // year.
        TestUtil.execute(c, "INSERT INTO subjekti VALUES (1, 101, 'Firma A d.o.o.', 'Firma A', 'Beograd');"
                + "INSERT INTO profitni_centri VALUES (1, 1, 'Centrala');"
                + "INSERT INTO objekti (objekti_id, objekti_sifra, naziv, profitni_centri_id, maloprodaja) VALUES "
                + "(1, 11, 'Magacin', 1, false), (2, 12, 'Radnja', 1, true), (3, 13, 'Stovariste', 1, false);"
                + "INSERT INTO artikli VALUES (1, 'A1', 'Brasno', 'kg'), (2, 'A2', 'Secer', 'kg'), (3, 'A3', 'So', 'kom');"
                + "INSERT INTO partneri (partneri_id, partneri_sifra, naziv, kratak_naziv, interni) VALUES (1, 601, 'Interni', 'Interni', true);"
                + "INSERT INTO dokumenta_transakcije (subjekti_id, objekti_id, artikli_id, datum, kolicina_ulaz, kolicina_izlaz, "
                + "nabavna_cena, vp_cena, mp_cena, stopa, prenos, popis) VALUES "
                + "(1, 1, 1, '2026-02-01', 100, 0, 50, 60, 72, 20, false, false), (1, 1, 1, '2026-03-01', 0, 30, 55, 66, 80, 20, false, false),"
                + "(1, 1, 2, '2026-03-01', 10, 15, 40, 48, 58, 20, false, false), (1, 1, 3, '2026-03-01', 5, 0, 10, 12, 14, 10, false, false),"
                + "(1, 1, 3, '2027-01-05', 5, 0, 10, 12, 14, 10, false, false), (1, 1, 1, '2026-06-30', 99, 0, 50, 0, 0, 0, false, true),"
                + "(1, 1, 1, '2026-12-31', 68, 0, 55, 0, 0, 0, false, true), (1, 1, 2, '2026-12-31', 0, 0, 40, 0, 0, 0, false, true),"
                + "(1, 2, 1, '2026-04-01', 20, 0, 55, 66, 80, 20, true, false), (1, 2, 2, '2026-04-02', 8, 2, 40, 48, 58, 20, false, false),"
                + "(1, 2, 3, '2026-04-03', 3, 0, 10, 12, 14, 10, false, false), (1, 3, 1, '2026-05-01', 4, 0, 50, 60, 72, 20, false, false)");
        TestUtil.login();
        return c;
    }


    /** The rows as "a|b;c|d". */
    private static String rows(Connection c, String sql) throws Exception {
        return String.join(";", TestUtil.rows(c, sql, "|"));
    }

    private static AbstractButton button(Container root, String tooltipStart) {
        return TestUtil.find(root, AbstractButton.class, b -> b.getToolTipText() != null && b.getToolTipText().startsWith(tooltipStart));
    }

    private static String text(Container root, String start) {
        return TestUtil.find(root, JTextArea.class, t -> t.getText().startsWith(start)).getText();
    }

    /** Presses the button, confirms the "Priprema tabele" question and waits for the grid's rows. */
    private static void fill(Container p, String button, GridControl grid, int rows) throws Exception {
        // The question is answered before waiting because the fill runs only after confirmation.
        // The row count then shows that the grid is loaded.
        TestUtil.press(p, button);
        TestUtil.answer("Priprema tabele", "Yes");
        TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == rows);
        TestUtil.settle();
    }

    /** Presses the transfer button, confirms it and closes the closing message. */
    private static void transfer(Container p, String button, String title) throws Exception {
        // Each transfer asks one confirmation under the given title and ends with a plain Message
        // dialog, which must be closed before the next press.
        TestUtil.press(p, button);
        TestUtil.answer(title, "Yes");
        TestUtil.answer("Message", "OK");
        TestUtil.settle();
    }

    /** PrenosRoba checks the new year, fills the stock other than zero of the warehouse and carries it over. */
    @Test
    public void prenosRobeChecksFillsAndTransfers() throws Exception {
        try (Connection c = seed(); Connection ng = TestUtil.connect("nadzor27")) {
            JComponent p = TestUtil.open("Prenos robe");
            // Steps 1 and 2 compare the new year's objects and articles. The object list is
            // compared only up to its first dashed separator, so it must list object 13 alone.
            TestUtil.press(p, "1");
            TestUtil.press(p, "2");
            TestUtil.settle();
            assertEquals("Spisak objekate koji nisu otvoreni\n13---Stovariste\n", text(p, "Spisak objekate").split("-----")[0]);
            assertTrue(text(p, "Nova konekcija").contains("Spisak artikala koji nisu otvoreni\nA3---So\n"));

            TestUtil.press(p, "4");
            TestUtil.settle();
            // Step 4 uses warehouse 11 only. Brasno is 100 - 30 = 70 at its last price 55, giving
            // 3850. Secer is 10 - 15 = -5 at 40, giving -200. So keeps 5 at 10, because its later
            // row falls after the year.
            assertEquals("1|1|70.000|55.00|3850.00;1|2|-5.000|40.00|-200.00;1|3|5.000|10.00|50.00",
                    rows(c, "SELECT objekti_id, artikli_id, stanje, cenazaliha, vred_zaliha FROM lager_prenos ORDER BY 1, 2"));

            TestUtil.press(p, "5");
            TestUtil.settle();
            assertTrue(text(p, "Spisak objekata i artikala").contains("A3---Artikal: So\n-----"));

            // Only brasno and secer are written, because the new year lacks So. The value read is
            // 3850 - 200 + 50 = 3700, and the value written is 3850 - 200 = 3650.
            transfer(p, "6", "Prenos početnih stanja nova godina");
            assertEquals("1|1|null|70.000|55.00|0.00|0.00;1|2|null|-5.000|40.00|0.00|0.00", rows(ng, String.format(OPENING, "Pocetno stanje")));
            assertTrue(text(p, "Rekapitulacija").contains("Magacin [ARTIKLI] pročitano: 3 prepisano: 2 [VREDNOST] pročitano: 3700.0 prepisano: 3650.0"));
        }
    }

    /** The lager panel fills from the inventory count and the documents (stock above zero), deletes a row, checks and transfers. */
    @Test
    public void prenosRobeLagerFillsDeletesChecksAndTransfers() throws Exception {
        try (Connection c = seed(); Connection ng = TestUtil.connect("nadzor27")) {
            PrenosRobaAlrorexApp app = (PrenosRobaAlrorexApp) TestUtil.open("Prenos robe - lager");
            TestUtil.settle();
            SwingUtilities.invokeAndWait(() -> TestUtil.find(app, ComboBoxControl.class, x -> true).setValue(1));
            // invokeLater, because the chooser is modal. Indices 0 and 2 of the three objects pick
            // the warehouse and the yard, as the filled rows confirm.
            SwingUtilities.invokeLater(button(app, "<html>Odaberi objekte")::doClick);
            Dialog izbor = TestUtil.dialog("Objekti");
            SwingUtilities.invokeAndWait(() -> TestUtil.find(izbor, JList.class, l -> l.getModel().getSize() == 3).setSelectedIndices(new int[] {0, 2}));
            TestUtil.press(izbor, ">");
            TestUtil.press(izbor, "Potvrdi");
            TestUtil.settle();

            GridControl grid = app.getGridPrenosRobe();
            // Step 4 fills from the counts. Only the year-end brasno count of 68 at 55 = 3740
            // remains: the secer count of 0 is dropped, and the June count of 99 does not show.
            fill(app, "4", grid, 1);
            assertEquals("1|1|68.000|3740.00", rows(c, "SELECT objekti_id, artikli_id, stanje, vred_zaliha FROM lager_prenos"));
            // Step 3 refills from documents and replaces the count row: brasno 70 and So 5 in the
            // warehouse, and brasno 4 in the yard. Secer at -5 is left out, since only stock above
            // zero is taken.
            fill(app, "3", grid, 3);
            assertEquals("1|1|70.000;1|3|5.000;3|1|4.000", rows(c, "SELECT objekti_id, artikli_id, stanje FROM lager_prenos ORDER BY 1, 2"));

            // Row 1 in object-then-article order is the warehouse's So.
            SwingUtilities.invokeAndWait(() -> grid.setRowSelectionInterval(1, 1));
            TestUtil.press(app, "Obriši");
            TestUtil.answer("Brisanje", "Yes");
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 2);
            assertEquals("1|1;3|1", rows(c, "SELECT objekti_id, artikli_id FROM lager_prenos ORDER BY 1, 2"));

            TestUtil.press(app, "5");
            TestUtil.settle();
            assertTrue(text(app, "Uputstvo").contains("Spisak objekata i artikala koji nisu otvoreni\n13---Objekt: Stovariste\n---"));

            // The warehouse writes brasno 70 at 55 = 3850. The yard's 4 at 50 = 200 is read but
            // not written, because object 13 is missing in the new year.
            transfer(app, "6", "Prenos početnih stanja nova godina");
            assertEquals("1|1|null|70.000|55.00|0.00|0.00", rows(ng, String.format(OPENING, "Pocetno stanje")));
            assertTrue(text(app, "Uputstvo").contains("Magacin [ARTIKLI] pročitano: 1 prepisano: 1 [VREDNOST] pročitano: 3850.00 prepisano: 3850.00\n"
                    + "Stovariste [ARTIKLI] pročitano: 1 prepisano: 0 [VREDNOST] pročitano: 200.00 prepisano: 0\n"));
        }
    }

    /** The shop's stock (the balance the screen opens with) without and with transfers, the check, both transfers, then the table is cleared. */
    @Test
    public void prenosMpRobeFillsChecksTransfersAndClears() throws Exception {
        try (Connection c = seed(); Connection ng = TestUtil.connect("nadzor27")) {
            JComponent p = TestUtil.open("Prenos robe maloprodaja");
            TestUtil.settle();
            // The retail screen opens with 1 already selected in its combo, so nothing is chosen
            // before filling.
            assertEquals(1, TestUtil.find(p, ComboBoxControl.class, x -> true).getValue());
            GridControl grid = TestUtil.find(p, GridControl.class, g -> true);
            // Step 2 leaves out rows booked as transfers, so the shop's brasno is missing. It
            // keeps secer 8 - 2 = 6 and So 3, each with its retail price as cena_ulaz.
            fill(p, "2", grid, 2);
            String mp = "SELECT objekti_id, artikli_id, kolicina_ulaz, nabavna_cena, cena_ulaz, stopa FROM mp_roba_prenos ORDER BY 2";
            assertEquals("2|2|6.000|40.00|58.00|20.00;2|3|3.000|10.00|14.00|10.00", rows(c, mp));
            // Step 3 includes transfers and adds brasno 20 at cost 55 and retail 80.
            fill(p, "3", grid, 3);
            assertEquals("2|1|20.000|55.00|80.00|20.00;2|2|6.000|40.00|58.00|20.00;2|3|3.000|10.00|14.00|10.00", rows(c, mp));

            TestUtil.press(p, "1");
            TestUtil.settle();
            assertTrue(text(p, "Nova konekcija").contains("Spisak artikala koji nisu otvoreni\nA3---Artikal: So\n---"));

            // Both transfers write brasno and secer but not So. The first uses the MP description,
            // the second the robno one, and their rows are identical.
            transfer(p, "4", "Prenos početnih stanja nova godina");
            assertEquals("2|1|null|20.000|55.00|0.00|80.00;2|2|null|6.000|40.00|0.00|58.00", rows(ng, String.format(OPENING, "Pocetno stanje MP")));
            transfer(p, "5", "Prenos početnih stanja nova godina robno");
            assertEquals("2|1|null|20.000|55.00|0.00|80.00;2|2|null|6.000|40.00|0.00|58.00", rows(ng, String.format(OPENING, "Pocetno stanje robno")));
            String kontrola = text(p, "Nova konekcija");
            // Retail value read is 20*80 + 6*58 + 3*14 = 1990, and 1948 without So is written.
            // Cost value read is 20*55 + 6*40 + 3*10 = 1370, and 1340 is written. The [.,] classes
            // and the unescaped dots let either locale's separators match.
            assertTrue(kontrola, kontrola.matches("(?s).*Rekapitulacija prenosa\\.\\.\\.\nRadnja \\[ARTIKLI\\] pročitano: 3[.,]00 prepisano: 2[.,]00 "
                    + "\\[VREDNOST\\] pročitano: 1.990[.,]00 prepisano: 1.948[.,]00\n.*Rekapitulacija prenosa robno \\.\\.\\.\nRadnja \\[ARTIKLI\\] "
                    + "pročitano: 3[.,]00 prepisano: 2[.,]00 \\[VREDNOST\\] pročitano: 1.370[.,]00 prepisano: 1.340[.,]00\n.*"));

            // The clear button is clicked through invokeLater because its Da/Ne question is modal.
            // The pause and settle let that dialog be ready before Da is pressed.
            SwingUtilities.invokeLater(button(p, "<html>Obriši pripremnu")::doClick);
            Dialog pitanje = TestUtil.dialog("Izrada dokumenta");
            Thread.sleep(500);
            TestUtil.settle();
            TestUtil.press(pitanje, "Da");
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 0);
            assertEquals("", rows(c, mp));
        }
    }

    /** The warehouse's KD stock (other than zero as the screen opens, a negative one in red), the check, a deleted row, the transfer for the internal partner. */
    @Test
    public void prenosKdRobeFillsChecksDeletesAndTransfers() throws Exception {
        try (Connection c = seed(); Connection ng = TestUtil.connect("nadzor27")) {
            JComponent p = TestUtil.open("Prenos robe KD");
            TestUtil.settle();
            assertEquals(1, TestUtil.find(p, ComboBoxControl.class, x -> true).getValue());
            GridControl grid = TestUtil.find(p, GridControl.class, g -> true);
            // The KD fill keeps every non-zero stock, so secer at -5 stays. Brasno carries its
            // last selling prices, 80 retail and 66 wholesale.
            fill(p, "2", grid, 3);
            assertEquals("1|1|70.000|80.00|66.00;1|2|-5.000|58.00|48.00;1|3|5.000|14.00|12.00",
                    rows(c, "SELECT objekti_id, artikli_id, stanje, mp_cena, vp_cena FROM kd_roba_prenos ORDER BY 2"));
            // prepareRenderer on the event thread gives the background colour that row 1 (secer,
            // -5) is painted with.
            JTable table = TestUtil.find(grid, JTable.class, t -> t.getRowCount() == 3);
            Color[] negative = new Color[1];
            SwingUtilities.invokeAndWait(() -> {
                int col = table.getColumnModel().getColumnIndex("Stanje");
                negative[0] = table.prepareRenderer(table.getCellRenderer(1, col), 1, col).getBackground();
            });
            assertEquals(new Color(255, 100, 100), negative[0]);

            TestUtil.press(p, "1");
            TestUtil.settle();
            assertTrue(text(p, "Nova konekcija").contains("Spisak artikala koji nisu otvoreni\nA3---Artikal: So\n---"));

            // Row 2 is So, which the new year lacks. Deleting it leaves the two rows the transfer
            // writes.
            SwingUtilities.invokeAndWait(() -> grid.setRowSelectionInterval(2, 2));
            TestUtil.press(p, "Obriši");
            TestUtil.answer("Brisanje", "Yes");
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 2);

            transfer(p, "3", "Prenos početnih stanja nova godina");
            // KD openings carry partner 1, the internal partner, with a zero cost price and the
            // table's wholesale and retail prices.
            assertEquals("1|1|1|70.000|0.00|66.00|80.00;1|2|1|-5.000|0.00|48.00|58.00", rows(ng, String.format(OPENING, "Pocetno stanje KD")));
            assertTrue(text(p, "Nova konekcija").contains("Magacin\n[ARTIKLI]\npročitano: 2"));
        }
    }
}
