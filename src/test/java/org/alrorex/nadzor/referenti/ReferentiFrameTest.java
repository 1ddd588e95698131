/*
 * Exercises the referent screen end to end: each test rebuilds the nadzor26 database with seed
 * rows, logs in, opens the screen from the menu and works it through its buttons. The tab helpers
 * address the form's tab and the link tabs by index. Results are read back from the tables through
 * the returned connection and from the grids. Clicks run on the event thread and are followed by a
 * settle, so the effects are in place before the checks.
 */
package org.alrorex.nadzor.referenti;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.alrorex.nadzor.TestUtil;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.form.client.InputControl;
import org.openswing.swing.util.java.Consts;
import org.junit.Test;

public class ReferentiFrameTest {

    /**
     * Recreates nadzor26 from the schema, runs the seed statements in order and returns the open
     * connection for the tests to read through.
     */
    private static Connection db(String... sql) throws Exception {
        Connection c = TestUtil.newDatabase("nadzor26");
        try (Statement st = c.createStatement()) {
            for (String s : sql) {
                st.execute(s);
            }
        }
        return c;
    }

    /**
     * Opens the screen from the menu in a displayable window, as the start does (else the first
     * dialog makes it displayable and the grids rebuild their columns, dropping the selection),
     * and loads the master grid.
     */
    private static ReferentiFrame open() throws Exception {
        TestUtil.login();
        ReferentiFrame p = (ReferentiFrame) TestUtil.open("Referenti");
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).pack());
        // Press only queues the click, so the settle waits for the load before the grid is used.
        TestUtil.press(p, "Osveži");
        TestUtil.settle();
        return p;
    }

    /**
     * Index 0 holds the referent form and its buttons; indexes 1 to 5 hold the link grids, in the
     * order of the table list in linkTabsAddEditDelete.
     */
    private static Container tab(ReferentiFrame p, int i) {
        return (Container) TestUtil.find(p, JTabbedPane.class, t -> true).getComponentAt(i);
    }

    /**
     * Finds the input control bound to this attribute, throwing AssertionError if none exists, and
     * sets its value on the event thread before returning.
     */
    private static void set(ReferentiFrame p, String attr, Object value) throws Exception {
        InputControl c = TestUtil.find(p, InputControl.class, x -> attr.equals(x.getAttributeName()));
        SwingUtilities.invokeAndWait(() -> c.setValue(value));
    }

    /**
     * Waits for the queued click to run, unless its work itself queues more events.
     */
    private static void press(Container root, String text) throws Exception {
        TestUtil.press(root, text);
        TestUtil.settle();
    }

    /**
     * Matches the first button whose tooltip contains the text, so a fragment such as "referenta
     * u" is enough to tell two similar buttons apart.
     */
    private static void click(ReferentiFrame p, String tooltip) throws Exception {
        JButton b = TestUtil.find(p, JButton.class, x -> x.getToolTipText() != null && x.getToolTipText().contains(tooltip));
        SwingUtilities.invokeLater(b::doClick);
        TestUtil.settle();
    }


    /**
     * Seeds one referent with id 1; its login name is the one the form shows first.
     */
    private static final String PERA = "INSERT INTO referenti(referenti_id, naziv, lozinka, ime, prezime, telefoni, email_referenta) "
            + "VALUES (1, 'pera', 'tajna', 'Pera', 'Peric', '011', 'p@f.rs')";

    /** An empty list starts an insert; then save, edit, copy and delete from the master grid. */
    @Test
    public void referentsInsertEditCopyDelete() throws Exception {
        // The single referent type lets index 0 of the type combo select it, and it is saved as
        // vrsta_id 1.
        try (Connection c = db("INSERT INTO vrsta_referenta(naziv) VALUES ('Komercijalista')")) {
            ReferentiFrame p = open();
            assertEquals(Consts.INSERT, p.getFormPanel().getMode());
            set(p, "naziv", "pera");
            set(p, "lozinka", "tajna");
            set(p, "ime", "Pera");
            set(p, "prezime", "Peric");
            set(p, "telefoni", "011");
            set(p, "emailReferenta", "p@f.rs");
            SwingUtilities.invokeAndWait(() -> p.getVrstaId().setSelectedIndex(0));
            press(tab(p, 0), "Snimi");
            // The row is read back from the table itself, and the grid must also show it.
            assertEquals(List.of("1|pera|tajna|Pera|Peric|1"),
                    TestUtil.rows(c, "SELECT referenti_id, naziv, lozinka, ime, prezime, vrsta_id FROM referenti", "|"));
            assertEquals(1, p.getGrid().getVOListTableModel().getRowCount());

            press(tab(p, 0), "Izmeni");
            set(p, "ime", "Petar");
            press(tab(p, 0), "Snimi");
            assertEquals(List.of("pera|Petar"), TestUtil.rows(c, "SELECT naziv, ime FROM referenti", "|"));

            // The copy clears login name and password: it is saved only with new ones.
            press(tab(p, 0), "Kopiraj");
            press(tab(p, 0), "Snimi");
            // No row is added while the copy lacks its own login name and password.
            assertEquals(1, TestUtil.rows(c, "SELECT * FROM referenti", "|").size());
            set(p, "naziv", "mika");
            set(p, "lozinka", "druga");
            press(tab(p, 0), "Snimi");
            assertEquals(List.of("1|pera|tajna|Petar", "2|mika|druga|Petar"),
                    TestUtil.rows(c, "SELECT referenti_id, naziv, lozinka, ime FROM referenti ORDER BY 1", "|"));

            // After the copy is saved the form shows the new referent mika; after the delete it
            // falls back to pera.
            assertEquals("mika", p.getKorisnik().getText());
            TestUtil.press(p, "Obriši");
            TestUtil.answer("Brisanje", "Yes");
            // A second settle also runs the events queued while the first batch was handled.
            TestUtil.settle();
            TestUtil.settle();
            assertEquals(List.of("pera"), TestUtil.rows(c, "SELECT naziv FROM referenti", "|"));
            assertEquals("pera", p.getKorisnik().getText());
        }
    }

    /** Login name and password are locked in edit mode until their buttons unlock them. */
    @Test
    public void loginNameAndPasswordChange() throws Exception {
        try (Connection c = db(PERA)) {
            ReferentiFrame p = open();
            press(tab(p, 0), "Izmeni");
            // Edit mode starts with both fields disabled; only the two buttons enable them.
            assertFalse(p.getKorisnik().isEnabled());
            assertFalse(p.getLozinka().isEnabled());
            click(p, "Promeni ime");
            click(p, "Promeni lozinku");
            assertTrue(p.getKorisnik().isEnabled());
            assertTrue(p.getLozinka().isEnabled());
            set(p, "naziv", "petar");
            set(p, "lozinka", "nova");
            press(tab(p, 0), "Snimi");
            assertEquals(List.of("petar|nova|Pera"), TestUtil.rows(c, "SELECT naziv, lozinka, ime FROM referenti", "|"));
            // Saving locks the login name again.
            assertFalse(p.getKorisnik().isEnabled());
        }
    }

    /**
     * Opens a direct connection to nadzor26 with these credentials and closes it at once; any
     * SQLException, such as an unknown role or a wrong password, gives false.
     */
    private static boolean canLogIn(String user, String password) {
        try (Connection c = DriverManager.getConnection(
                "jdbc:postgresql://" + TestUtil.HOST + ":" + TestUtil.PORT + "/nadzor26", user, password)) {
            return true;
        } catch (SQLException ex) {
            return false;
        }
    }

    /** One referent, then all, become login roles; an existing role gets the referent's password. */
    @Test
    public void referentsBecomeLoginRoles() throws Exception {
        // Roles from an earlier run are dropped first, because roles belong to the whole server,
        // not to the database that is recreated. i9_Zoran already exists with another password.
        try (Connection c = db("DROP ROLE IF EXISTS \"i9_Ana\"", "DROP ROLE IF EXISTS \"i9_Zoran\"",
                "CREATE ROLE \"i9_Zoran\" LOGIN PASSWORD 'stara'",
                "INSERT INTO referenti(referenti_id, naziv, lozinka) VALUES (1, 'i9_Ana', 'lozA'), (2, 'i9_Zoran', 'lozZ')")) {
            try {
                ReferentiFrame p = open();
                // The first referent is selected, so the single-referent button writes only
                // i9_Ana.
                assertEquals("i9_Ana", p.getKorisnik().getText());
                click(p, "referenta u");
                TestUtil.answer("Upis u Postgres", "OK");
                assertTrue(canLogIn("i9_Ana", "lozA"));
                // The existing role keeps its old password until the bulk write.
                assertFalse(canLogIn("i9_Zoran", "lozZ"));
                click(p, "referente u");
                // The dialog is fetched without being answered, so its message can be checked
                // first; the count 2 covers the new role and the existing one.
                Dialog d = TestUtil.dialog("Upis u Postgres");
                assertTrue(TestUtil.findAll(d, javax.swing.JLabel.class, l -> "Upisano referenata u Postgres korisnike: 2".equals(l.getText())).size() > 0);
                TestUtil.press(d, "OK");
                assertTrue(canLogIn("i9_Zoran", "lozZ"));
                assertTrue(canLogIn("i9_Ana", "lozA"));
            } finally {
                try (Statement st = c.createStatement()) {
                    st.execute("DROP ROLE IF EXISTS \"i9_Ana\"");
                    st.execute("DROP ROLE IF EXISTS \"i9_Zoran\"");
                }
            }
        }
    }

    /** Types the text and releases Enter in the field (its key listeners get the event). */
    private static void enter(JTextField field, String text) {
        // The key listeners are called directly and synchronously, so callers run this on the
        // event thread.
        field.setText(text);
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
        for (java.awt.event.KeyListener l : field.getKeyListeners()) {
            l.keyReleased(e);
        }
    }

    /** Enter takes the only group matching the typed text, the button lets the user choose, no match warns. */
    @Test
    public void workGroupSearchFillsTheGroup() throws Exception {
        try (Connection c = db(PERA, "INSERT INTO grupe_posla(naziv) VALUES ('NABAVKA'), ('PRODAJA'), ('MAGACIN')")) {
            ReferentiFrame p = open();
            press(tab(p, 0), "Izmeni");
            JTextField field = TestUtil.find(p.getNazivGrupePosla(), JTextField.class, f -> true);
            // "bav" matches only NABAVKA, despite the different case, so Enter fills the group
            // without asking.
            SwingUtilities.invokeAndWait(() -> enter(field, "bav"));
            assertEquals("NABAVKA", p.getNazivGrupePosla().getText());

            // With no match a modal warning opens, which would block invokeAndWait, so the call is
            // queued and the warning is answered from the test thread.
            SwingUtilities.invokeLater(() -> enter(field, "XYZ"));
            TestUtil.answer("Grupe posla", "OK");
            TestUtil.settle();

            // This button opens a chooser dialog with a combo of the groups; the choice is saved
            // with the referent.
            click(p, "Prikaži selektovano");
            Dialog d = TestUtil.dialog("Grupe posla");
            JComboBox<?> izbor = TestUtil.find(d, JComboBox.class, x -> true);
            SwingUtilities.invokeAndWait(() -> izbor.setSelectedItem("PRODAJA"));
            TestUtil.press(d, "OK");
            TestUtil.settle();
            press(tab(p, 0), "Snimi");
            assertEquals(List.of("PRODAJA"), TestUtil.rows(c, "SELECT g.naziv FROM referenti r JOIN grupe_posla g USING (grupe_posla_id)", "|"));
        }
    }

    /** Picks item i of the combo cell being edited in the link grid. */
    private static void choose(GridControl grid, int i) throws Exception {
        // Needs a cell in edit mode, after Novi or Izmeni, so that the editor component is the
        // combo.
        JTable t = TestUtil.find(grid, JTable.class, x -> true);
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) t.getEditorComponent()).setSelectedIndex(i));
    }

    /** Each link tab adds, edits and deletes rows of the selected referent only. */
    @Test
    public void linkTabsAddEditDelete() throws Exception {
        // Link tables and their key columns, in the order of tabs 1 to 5.
        String[][] veze = {
            {"referenti_subjekti", "subjekti_id"}, {"referenti_objekti", "objekti_id"},
            {"referenti_vrsta_dokumenta", "vrsta_dokumenta_id"}, {"referenti_proizvodjaci", "proizvodjaci_id"},
            {"referenti_prodajna_mesta", "prodajna_mesta_id"}};
        List<String> sql = new ArrayList<>(List.of(
                "INSERT INTO referenti(referenti_id, naziv) VALUES (1, 'ana'), (2, 'zoran')",
                "INSERT INTO subjekti(subjekti_sifra, kratak_naziv) VALUES (10, 'S1'), (20, 'S2')",
                "INSERT INTO objekti(objekti_sifra, naziv) VALUES (10, 'O1'), (20, 'O2')",
                "INSERT INTO vrsta_dokumenta(naziv) VALUES ('Racun'), ('Otpremnica')",
                "INSERT INTO proizvodjaci(naziv) VALUES ('A'), ('B')",
                "INSERT INTO prodajna_mesta(sifra, naziv) VALUES (10, 'P1'), (20, 'P2')"));
        // Each link table gets one row for referent 2, zoran, pointing at id 1; it must survive
        // every change made for referent 1, ana.
        for (String[] v : veze) {
            sql.add("INSERT INTO " + v[0] + "(referenti_id, " + v[1] + ") VALUES (2, 1)");
        }
        try (Connection c = db(sql.toArray(new String[0]))) {
            ReferentiFrame p = open();
            assertEquals("ana", p.getKorisnik().getText());
            for (int i = 0; i < veze.length; i++) {
                Container root = tab(p, i + 1);
                GridControl grid = TestUtil.find(root, GridControl.class, g -> true);
                String ana = "SELECT " + veze[i][1] + " FROM " + veze[i][0] + " WHERE referenti_id = 1";
                // Ana starts with no links on each tab.
                assertEquals(veze[i][0], 0, grid.getVOListTableModel().getRowCount());
                press(root, "Novi");
                // Index 1 of the combo saves id 1 and index 2 saves id 2, as the following checks
                // expect.
                choose(grid, 1);
                press(root, "Snimi");
                assertEquals(veze[i][0], List.of("1"), TestUtil.rows(c, ana, "|"));
                press(root, "Izmeni");
                choose(grid, 2);
                press(root, "Snimi");
                assertEquals(veze[i][0], List.of("2"), TestUtil.rows(c, ana, "|"));
                TestUtil.press(root, "Obriši");
                TestUtil.answer("Brisanje", "Yes");
                TestUtil.settle();
                assertEquals(veze[i][0], List.of(), TestUtil.rows(c, ana, "|"));
                // Only zoran's seeded link is left in the whole table after the delete.
                assertEquals(veze[i][0], List.of("1"), TestUtil.rows(c, "SELECT " + veze[i][1] + " FROM " + veze[i][0], "|"));
            }
            // A double click on another referent during an edit shows that referent with its links.
            press(tab(p, 0), "Izmeni");
            JTable t = TestUtil.find(p.getGrid(), JTable.class, x -> true);
            SwingUtilities.invokeAndWait(() -> {
                // Row 1 of the master grid is zoran; the events hit a point 2 pixels inside its
                // first cell.
                Rectangle r = t.getCellRect(1, 0, true);
                // A press, release and click with click count 1, then the same with count 2, make
                // up the double click.
                for (int n = 1; n <= 2; n++) {
                    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                        t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, n, false, MouseEvent.BUTTON1));
                    }
                }
            });
            TestUtil.settle();
            assertEquals("zoran", p.getKorisnik().getText());
            // Each link tab now shows zoran's single seeded link.
            for (int i = 0; i < veze.length; i++) {
                assertEquals(veze[i][0], 1, TestUtil.find(tab(p, i + 1), GridControl.class, g -> true).getVOListTableModel().getRowCount());
            }
        }
    }
}
