/*
 * Runs code-list screens through one shared routine, sifarnik. It seeds a fresh table with ids 1,
 * 2 and 5 and opens the screen by its menu title. It then walks insert, duplicate refusal, copy,
 * edit, delete, reload, filter, export and cancel, checking the grid model and the table row read
 * back with opisZa. Screen-specific fields are filled through the dopuna callback. Per-screen
 * tests check extra columns afterwards through db, which sifarnik leaves open. Exceptions on the
 * event thread are collected and fail the run after the window is disposed.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Test;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.InputControl;
import org.openswing.swing.util.java.Consts;

/** The code-list screens, each with its whole job set on rows the test puts in. */
public class SifarniciTest {

    /**
     * Assigned in sifarnik or in the test itself and read afterwards by the screen tests, so it
     * stays open after sifarnik returns.
     */
    private Connection db;

    private String opisZa(String tabela, String id, String opis, int sifra) throws Exception {
        // Reads one column of the row whose id equals sifra; null means no row, which is how a
        // deletion is checked.
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(
                "SELECT " + opis + " FROM " + tabela + " WHERE " + id + " = " + sifra)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Clicks the first button of this type in the container (the grid's reload sits beside its delete). */
    private static void klik(Container p, Class<? extends AbstractButton> tip) throws Exception {
        AbstractButton b = TestUtil.find(p, tip, x -> true);
        // The click is queued so that a modal dialog it opens doesn't block this thread; settle
        // then lets the resulting events finish.
        SwingUtilities.invokeLater(b::doClick);
        TestUtil.settle();
    }

    private static JTextField polje(JComponent p, String atribut) {
        return TestUtil.find(TestUtil.find(p, InputControl.class, c -> atribut.equals(c.getAttributeName())), JTextField.class, t -> true);
    }

    private static void izaberi(GridControl grid, int sifra) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Column 0 is compared with the boxed int. With no match the selection is left
            // unchanged; with several matches the last one stays selected.
            for (int r = 0; r < grid.getVOListTableModel().getRowCount(); r++) {
                if (grid.getVOListTableModel().getValueAt(r, 0).equals(sifra)) {
                    grid.setRowSelectionInterval(r, r);
                }
            }
        });
    }

    /**
     * The job set of one screen (rows 1 Alfa, 2 Beta, 5 Gama in the table): load, insert with the
     * next id and Enter in the description (dopuna fills the screen's other fields first), the
     * duplicate-id refusal, copy, edit and save, delete, reload, filter, export and cancel.
     */
    private void sifarnik(String meni, String tabela, String id, String opis, String idAtr, String opisAtr, String priprema,
            Consumer<JComponent> dopuna, int sledeci, String poruka, String naslov) throws Exception {
        db = TestUtil.newDatabase("nadzor26");
        // priprema is appended to the same statement after the three rows, so it can update them,
        // as vrsteInterno does.
        db.createStatement().execute("INSERT INTO " + tabela + "(" + id + "," + opis + ") VALUES (1,'Alfa'),(2,'Beta'),(5,'Gama');" + priprema);
        List<Throwable> greske = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Errors on the event thread don't fail a test by themselves, so they are collected here
        // for the final assertion.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> greske.add(e));
        TestUtil.login();
        JComponent p = TestUtil.open(meni);
        Window prozor = SwingUtilities.getWindowAncestor(p);
        try {
            SwingUtilities.invokeAndWait(() -> prozor.setVisible(true));
            GridControl grid = TestUtil.find(p, GridControl.class, g -> true);
            Form forma = TestUtil.find(p, Form.class, f -> true);
            JTextField sifra = polje(p, idAtr), naziv = polje(p, opisAtr);
            // Waiting for Alfa in the form confirms that its first row has loaded, not just the
            // grid.
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 3 && "Alfa".equals(naziv.getText()));

            klik(p, InsertButton.class);
            // The proposed id is the highest, 5, plus one; a cleared id must keep it.
            assertEquals("6", sifra.getText());
            SwingUtilities.invokeAndWait(() -> ((InputControl) sifra.getParent()).setValue(null));
            assertEquals("a cleared id is refused", "6", sifra.getText());
            SwingUtilities.invokeAndWait(() -> {
                dopuna.accept(p);
                naziv.setText("Delta");
                // Enter's key release saves the row. The form stays in insert mode and proposes
                // sledeci, which is 7 for most screens.
                naziv.dispatchEvent(new KeyEvent(naziv, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            });
            assertEquals("Delta", opisZa(tabela, id, opis, 6));
            assertEquals(Consts.INSERT, forma.getMode());
            assertEquals(String.valueOf(sledeci), sifra.getText());

            // Id 2 already exists, so a modal error opens, which is why the call is queued.
            // Afterwards row 2 is shown read-only and unchanged.
            SwingUtilities.invokeLater(() -> ((InputControl) sifra.getParent()).setValue(2));
            Dialog greska = TestUtil.dialog("AisPmm (greška)");
            assertEquals(poruka + "\n", TestUtil.find(greska, JOptionPane.class, x -> true).getMessage());
            TestUtil.press(greska, "OK");
            TestUtil.waitFor(() -> forma.getMode() == Consts.READONLY && "Beta".equals(naziv.getText()));
            TestUtil.settle();
            assertEquals("2", sifra.getText());
            assertEquals("Beta", opisZa(tabela, id, opis, 2));

            izaberi(grid, 5);
            klik(p, CopyButton.class);
            // Copying row 5 proposes 7, the highest id 6 plus one.
            assertEquals("7", sifra.getText());
            klik(p, SaveButton.class);
            assertEquals("Gama", opisZa(tabela, id, opis, 7));

            izaberi(grid, 1);
            klik(p, EditButton.class);
            SwingUtilities.invokeAndWait(() -> naziv.setText("Alfa 2"));
            klik(p, SaveButton.class);
            assertEquals("Alfa 2", opisZa(tabela, id, opis, 1));

            izaberi(grid, 2);
            klik(p, DeleteButton.class);
            TestUtil.answer("Brisanje", "Yes");
            // Deleting 2 leaves 1, 5, 6 and 7.
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 4);
            assertNull(opisZa(tabela, id, opis, 2));

            db.createStatement().execute("INSERT INTO " + tabela + "(" + id + "," + opis + ") VALUES (9,'Izvana')");
            // A row inserted behind the screen appears only after the reload that sits in the
            // delete button's toolbar.
            klik(TestUtil.find(p, DeleteButton.class, x -> true).getParent(), ReloadButton.class);
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 5);

            klik(p, FilterButton.class);
            Dialog filter = TestUtil.dialog("Filter");
            SwingUtilities.invokeAndWait(() -> {
                TestUtil.find(filter, JComboBox.class, c -> true).setSelectedItem("like");
                TestUtil.find(filter, JTextField.class, t -> true).setText("am");
            });
            TestUtil.press(filter, "Primeni");
            // A like filter on "am" keeps the Gama rows 5 and 7.
            TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 2);

            File csv = File.createTempFile("sifarnik", ".csv");
            klik(p, ExportButton.class);
            JFileChooser[] izbor = new JFileChooser[1];
            // Every window is scanned for a showing chooser; the one-element array lets the lambda
            // pass it out.
            TestUtil.waitFor(() -> {
                for (Window w : Window.getWindows()) {
                    TestUtil.findAll(w, JFileChooser.class, JFileChooser::isShowing).forEach(f -> izbor[0] = f);
                }
                return izbor[0] != null;
            });
            JFileChooser c = izbor[0];
            SwingUtilities.invokeAndWait(() -> {
                c.setSelectedFile(csv);
                c.approveSelection();
            });
            // The file is written after the chooser closes, so the test waits for content.
            TestUtil.waitFor(() -> csv.length() > 0);
            List<String> redovi = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
            assertEquals(naslov, redovi.get(0));
            // The title, one more line, then rows 5 and 7.
            assertEquals(4, redovi.size());
            assertTrue(redovi.toString(), redovi.get(2).startsWith("5,Gama") && redovi.get(3).startsWith("7,Gama"));

            klik(p, EditButton.class);
            SwingUtilities.invokeAndWait(() -> naziv.setText("Odustajem"));
            // This reload sits beside insert; in edit mode it asks to abandon the change, and Yes
            // restores Gama without saving.
            klik(TestUtil.find(p, InsertButton.class, x -> true).getParent(), ReloadButton.class);
            TestUtil.answer("Prekid ažuriranja", "Yes");
            TestUtil.waitFor(() -> forma.getMode() == Consts.READONLY && "Gama".equals(naziv.getText()));
            assertEquals("Gama", opisZa(tabela, id, opis, 5));
        } finally {
            // Runs even when a step fails, so the next test gets neither the window nor the
            // handler. The exception check comes after finally, so a failing step reports its own
            // error first.
            SwingUtilities.invokeAndWait(prozor::dispose);
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertTrue("exceptions on the event thread: " + greske, greske.isEmpty());
    }

    @Test
    public void tipoviDokumenata() throws Exception {
        sifarnik("Tipovi dokumenata", "tip_dokumenta", "tip_dokumenta", "opis", "tipDokumenta", "tipDokumentaOpis", "",
                p -> polje(p, "knjizenje").setText("1"), 7, "Tip dokumenta unet", "Tipovi dokumenata");
        // Row 6 must have knjizenje 1 from dopuna and vrsta 0.
        ResultSet rs = db.createStatement().executeQuery("SELECT vrsta, knjizenje FROM tip_dokumenta WHERE tip_dokumenta = 6");
        assertTrue(rs.next());
        assertEquals(0, rs.getInt(1));
        assertEquals(1, rs.getInt(2));
    }

    @Test
    public void tipoviRadnihNaloga() throws Exception {
        sifarnik("Tipovi radnih naloga", "tip_rnalog", "tip_rnalog_id", "opis", "tipRNalogId", "opis", "", p -> { },
                7, "Tip rnalog unet", "Tipovi radni nalog");
    }

    @Test
    public void vrsteDpKr1() throws Exception {
        sifarnik("Vrste DP KR1", "vrsta_dpkr1", "vrsta", "opis", "vrsta", "opis", "", p -> { },
                7, "Vrsta Dp Kr1 uneta", "Vrsta Dp Kr1");
    }

    /** The account and status combos are saved; Enter starts the next as a plain copy (id to type). */
    @Test
    public void vrsteInterno() throws Exception {
        // priprema adds two accounts and gives the seeded rows 2040 and dp 0. dopuna picks each
        // combo's second entry, so row 6 must read 4350 and 1. sledeci is 6 because the id shown
        // stays 6.
        sifarnik("Vrste interno", "vrste_interno", "vrste_interno_id", "opis", "vrsteInternoId", "opis",
                "INSERT INTO kontni_plan VALUES ('2040','Kupci'),('4350','Dobavljači'); UPDATE vrste_interno SET konto_id = '2040', dp = 0;",
                p -> {
                    TestUtil.find(p, ComboBoxVOControl.class, c -> true).setSelectedIndex(1);
                    TestUtil.find(TestUtil.find(p, ComboBoxControl.class, c -> true), JComboBox.class, c -> true).setSelectedIndex(1);
                }, 6, "Vrsta Interno uneta", "Vrste Interno");
        ResultSet rs = db.createStatement().executeQuery("SELECT konto_id, dp FROM vrste_interno WHERE vrste_interno_id = 6");
        assertTrue(rs.next());
        assertEquals("4350", rs.getString(1));
        assertEquals(1, rs.getInt(2));
    }

    /** A save the database refuses (Enter again on the copy repeats the id) shows its message and is rolled back. */
    @Test
    public void odbijenoSnimanjeSeVracaUnazad() throws Exception {
        // The table starts empty, so the first insert's id is read back instead of assumed.
        db = TestUtil.newDatabase("nadzor26");
        TestUtil.login();
        JComponent p = TestUtil.open("Vrste interno");
        Window prozor = SwingUtilities.getWindowAncestor(p);
        try {
            JTextField sifra = polje(p, "vrsteInternoId"), naziv = polje(p, "opis");
            Runnable enter = () -> naziv.dispatchEvent(new KeyEvent(naziv, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            klik(p, InsertButton.class);
            SwingUtilities.invokeAndWait(() -> naziv.setText("Alfa"));
            SwingUtilities.invokeAndWait(enter);
            int prva = Integer.parseInt(sifra.getText());
            assertEquals("Alfa", opisZa("vrste_interno", "vrste_interno_id", "opis", prva));

            // Repeating the id makes the database refuse it with a primary-key error; the call is
            // queued because the error dialog is modal.
            SwingUtilities.invokeLater(enter);
            Dialog greska = TestUtil.dialog("Greška");
            assertTrue(String.valueOf(TestUtil.find(greska, JOptionPane.class, x -> true).getMessage()).contains("vrste_interno_pkey"));
            TestUtil.press(greska, "OK");
            TestUtil.answer("Information", "OK");
            // The next id saving successfully shows that the refused save was undone and the
            // connection still writes.
            SwingUtilities.invokeLater(() -> ((InputControl) sifra.getParent()).setValue(prva + 1));
            SwingUtilities.invokeLater(enter);
            TestUtil.settle();
            assertEquals("Alfa", opisZa("vrste_interno", "vrste_interno_id", "opis", prva + 1));
        } finally {
            SwingUtilities.invokeAndWait(prozor::dispose);
        }
    }

    @Test
    public void vrsteKontaOz() throws Exception {
        sifarnik("Vrste konta OZ", "vrsta_konta_oz", "vrsta", "opis", "vrsta", "opis", "", p -> { },
                7, "Vrsta Konta Oz uneta", "Vrsta KOnta Oz");
    }

    @Test
    public void opremaVozila() throws Exception {
        sifarnik("Oprema vozila", "oprema_servis_sablon", "oprema_sablon_id", "naziv", "opremSablonId", "nazivOpreme", "",
                p -> { }, 7, "Oprema za auto uneta", "Oprema u vozilu šablon");
    }

    @Test
    public void vageBarKod() throws Exception {
        sifarnik("Vage bar kod", "vage_barkod", "vage_barkod_id", "naziv_vage", "vageBarkodId", "nazivVage", "", p -> { },
                7, "Vaga bar kod uneta", "Vage bar kod");
    }
}
