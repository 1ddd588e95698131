/*
 * Tests three settings screens opened from the main menu: the commercial menu tree, the code-list
 * configuration and the account links. Each test seeds a fresh database through `open`, logs in,
 * opens the screen by its menu text and shows its window, and `close` disposes that window after
 * every test. User actions run through button presses and grid cell editors on the EDT. Results
 * are checked both in the grids and in the database through `TestUtil.rows`.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.alrorex.VOObjekti.MeniVO;
import org.alrorex.VOObjekti.PoljaVO;
import org.alrorex.nadzor.menukomerc.MenuKomercFrame;
import org.junit.After;
import org.junit.Test;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.table.model.client.VOListTableModel;
import org.openswing.swing.util.java.Attributes;

/** Commercial menu tree, code-list configuration and account links, opened from the start's menu. */
public class PodesavanjaTest {

    /**
     * Holds the screen opened by `open`, which `close` and `selectNode` use. It stays null if
     * `open` fails before the screen is opened, so `close` then does nothing.
     */
    private JComponent p;

    /**
     * The seed statements run and their connection closes before login, so the screen finds the
     * rows on its first load.
     */
    private void open(String item, String... sql) throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); Statement st = c.createStatement()) {
            for (String s : sql) {
                st.execute(s);
            }
        }
        TestUtil.login();
        p = TestUtil.open(item);
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).setVisible(true));
    }

    @After
    public void close() throws Exception {
        if (p != null) {
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).dispose());
        }
    }


    /**
     * `settle` runs first so pending loads reach the model. `String.valueOf` turns a null
     * attribute into "null", which the Enter check in `codeListConfiguration` expects for a fresh
     * row.
     */
    private static List<String> column(GridControl grid, String attr) throws Exception {
        TestUtil.settle();
        List<String> out = new ArrayList<>();
        VOListTableModel m = grid.getVOListTableModel();
        for (int r = 0; r < m.getRowCount(); r++) {
            out.add(String.valueOf(Attributes.get(m.getObjectForRow(r), attr)));
        }
        return out;
    }

    /** Starts editing the cell of attr (after cancelling any edit) and returns the table. */
    private static JTable edit(GridControl grid, int row, String attr) {
        // This must run on the EDT. Callers use it only inside `invokeAndWait`.
        JTable t = TestUtil.find(grid, JTable.class, x -> true);
        if (t.isEditing()) {
            t.getCellEditor().cancelCellEditing();
        }
        // Each view column is mapped to its model index before its attribute name is compared. If
        // no column carries `attr`, nothing is edited and the table is still returned.
        for (int c = 0; c < t.getColumnCount(); c++) {
            if (attr.equals(grid.getVOListTableModel().getAttributeName(t.convertColumnIndexToModel(c)))) {
                assertTrue(attr, t.editCellAt(row, c));
            }
        }
        return t;
    }

    /** Types text into the cell and leaves it, as a user does; false when the cell refuses it. */
    private static boolean type(GridControl grid, int row, String attr, String text) throws Exception {
        // The array lets the EDT lambda hand back its result. `stopCellEditing` returns false when
        // the editor rejects the text, which the tests use for refused values such as
        // "nema_tabele", or "2040" before that account exists.
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            JTable t = edit(grid, row, attr);
            TestUtil.find(t.getEditorComponent(), JTextField.class, f -> true).setText(text);
            ok[0] = t.getCellEditor().stopCellEditing();
        });
        return ok[0];
    }

    private static void select(GridControl grid, int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> TestUtil.find(grid, JTable.class, x -> true).setRowSelectionInterval(row, row));
    }

    /** Node names of the tree, children in brackets. */
    private static String tree(DefaultMutableTreeNode n) {
        // Children are visited in model order, so a node Prodaja with children Otpremnice and
        // Fakture gives "Prodaja[Otpremnice, Fakture]", and a leaf gives only its name.
        StringBuilder b = new StringBuilder(((MeniVO) n.getUserObject()).getNazivMeni());
        for (int i = 0; i < n.getChildCount(); i++) {
            b.append(i == 0 ? "[" : ", ").append(tree((DefaultMutableTreeNode) n.getChildAt(i)));
        }
        return b.append(n.getChildCount() > 0 ? "]" : "").toString();
    }

    /** Clicks the node with this name in the menu tree. */
    private void selectNode(String naziv) throws Exception {
        // The search is breadth-first over every node. `makeVisible` expands the ancestors before
        // the path is selected. If no node matches, the selection stays cleared. If names repeat,
        // the last match stays selected.
        SwingUtilities.invokeAndWait(() -> {
            JTree t = ((MenuKomercFrame) p).getTreePanel().getTree();
            t.clearSelection();
            Enumeration<TreeNode> e = ((DefaultMutableTreeNode) t.getModel().getRoot()).breadthFirstEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                if (naziv.equals(((MeniVO) n.getUserObject()).getNazivMeni())) {
                    t.makeVisible(new TreePath(n.getPath()));
                    t.setSelectionPath(new TreePath(n.getPath()));
                }
            }
        });
        // This lets the form and the grid load the data of the newly selected node.
        TestUtil.settle();
    }

    /** Tree, insert of a child, edit (a refused one leaves the tree), refused and allowed deletes, a whole group (gone from the grid too), children's positions. */
    @Test
    public void commercialMenuTree() throws Exception {
        // The children's expected order follows their pozicija values, not their meni_id. For
        // example, Otpremnice (pozicija 1) comes before Fakture (pozicija 2).
        open("Meni komercijala", "INSERT INTO menijavakomerc(meni_id, nadmeni_id, naziv_meni, aktivan, pozicija) VALUES"
                + " (2,1,'Prodaja',1,1), (3,2,'Fakture',1,2), (4,2,'Otpremnice',1,1), (5,1,'Nabavka',1,2), (6,5,'Ulaz',1,1),"
                + " (7,6,'Kalkulacije',1,1)");
        MenuKomercFrame f = (MenuKomercFrame) p;
        DefaultMutableTreeNode[] root = new DefaultMutableTreeNode[1];
        // More than one row means the tree has loaded nodes beneath its root.
        TestUtil.waitFor(() -> f.getTreePanel().getRowCount() > 1);
        // Later assertions call `tree(root[0])` again, so they rely on the panel changing this
        // model in place rather than replacing its root.
        SwingUtilities.invokeAndWait(() -> root[0] = (DefaultMutableTreeNode) f.getTreePanel().getTree().getModel().getRoot());
        assertEquals("Meni komercijala[Komercijala[Prodaja[Otpremnice, Fakture], Nabavka[Ulaz[Kalkulacije]]]]", tree(root[0]));
        // Both bars have "Izmeni" and "Snimi". The form's bar is found through its `InsertButton`
        // and the grid's bar through its `ExportButton`, so each press reaches the intended one.
        Container formButtons = TestUtil.find(p, InsertButton.class, b -> true).getParent();
        Container gridButtons = TestUtil.find(p, ExportButton.class, b -> true).getParent();
        GridControl grid = TestUtil.find(p, GridControl.class, g -> true);

        selectNode("Prodaja");
        assertEquals("Prodaja", ((MeniVO) f.getFormPanel().getVOModel().getValueObject()).getNazivMeni());
        // The grid lists the children of the selected node.
        assertEquals(List.of("Otpremnice", "Fakture"), column(grid, "nazivMeni"));
        TestUtil.press(formButtons, "Novi");
        TestUtil.settle();
        SwingUtilities.invokeAndWait(() -> f.getNazivGrupe().setText("Povrati"));
        TestUtil.press(formButtons, "Snimi");
        TestUtil.settle();
        TestUtil.settle();
        // The new group is expected to receive meni_id 8, the next after the seeded 7, with parent
        // 2 (Prodaja) and aktivan 0.
        assertEquals(List.of("2|Povrati|0"), TestUtil.rows("nadzor26", "SELECT concat_ws('|', nadmeni_id, naziv_meni, aktivan) FROM menijavakomerc WHERE meni_id = 8"));
        assertTrue(tree(root[0]), tree(root[0]).contains("Prodaja[Otpremnice, Fakture, Povrati]"));

        selectNode("Povrati");
        TestUtil.press(formButtons, "Izmeni");
        TestUtil.settle();
        SwingUtilities.invokeAndWait(() -> {
            f.getNazivGrupe().setText("Povrati robe");
            // Clicking the checkbox turns aktivan from 0 to 1, as the next query checks.
            TestUtil.find(f.getAktivan(), JCheckBox.class, c -> true).doClick();
        });
        TestUtil.press(formButtons, "Snimi");
        TestUtil.settle();
        assertEquals(List.of("2|Povrati robe|1"), TestUtil.rows("nadzor26", "SELECT concat_ws('|', nadmeni_id, naziv_meni, aktivan) FROM menijavakomerc WHERE meni_id = 8"));
        assertTrue(tree(root[0]), tree(root[0]).contains("Fakture, Povrati robe]"));
        // A name the table refuses is not shown in the tree either.
        TestUtil.press(formButtons, "Izmeni");
        TestUtil.settle();
        // 101 characters is a name the table refuses. After the "Greška" message, the tree keeps
        // the old name, and "Osveži" reloads the form.
        SwingUtilities.invokeAndWait(() -> f.getNazivGrupe().setText("x".repeat(101)));
        TestUtil.press(formButtons, "Snimi");
        TestUtil.answer("Greška", "OK");
        TestUtil.settle();
        assertTrue(tree(root[0]), tree(root[0]).contains("Fakture, Povrati robe]"));
        TestUtil.press(formButtons, "Osveži");
        TestUtil.settle();

        selectNode("Nabavka");
        // Nabavka still has children, so the single delete is refused with an error, and its row
        // stays.
        TestUtil.press(formButtons, "Obriši");
        TestUtil.answer("Brisanje", "Yes");
        TestUtil.answer("AisPmm (greška)", "OK");
        TestUtil.settle();
        assertEquals(List.of("Nabavka"), TestUtil.rows("nadzor26", "SELECT naziv_meni FROM menijavakomerc WHERE meni_id = 5"));

        selectNode("Povrati robe");
        TestUtil.press(formButtons, "Obriši");
        TestUtil.answer("Brisanje", "Yes");
        TestUtil.settle();
        TestUtil.settle();
        assertEquals(List.of(), TestUtil.rows("nadzor26", "SELECT naziv_meni FROM menijavakomerc WHERE meni_id = 8"));

        // Deleting the whole group removes Nabavka together with Ulaz and Kalkulacije (ids 5–7).
        // Ids 1–4 remain, and the grid empties because its node is gone.
        selectNode("Nabavka");
        TestUtil.press(formButtons, "Obriši celu grupu");
        TestUtil.answer("AisPmm (poruka)", "OK");
        TestUtil.settle();
        TestUtil.settle();
        assertEquals(List.of("1", "2", "3", "4"), TestUtil.rows("nadzor26", "SELECT meni_id FROM menijavakomerc ORDER BY meni_id"));
        assertEquals("Meni komercijala[Komercijala[Prodaja[Otpremnice, Fakture]]]", tree(root[0]));
        assertEquals(List.of(), column(grid, "nazivMeni"));

        // Row 0 is Otpremnice (id 4) and row 1 is Fakture (id 3). Setting them to 5 and 3 gives
        // "Fakture=3, Otpremnice=5" in meni_id order.
        selectNode("Prodaja");
        select(grid, 0);
        TestUtil.press(gridButtons, "Izmeni");
        TestUtil.settle();
        assertTrue(type(grid, 0, "pozicija", "5"));
        assertTrue(type(grid, 1, "pozicija", "3"));
        TestUtil.press(gridButtons, "Snimi");
        TestUtil.settle();
        assertEquals(List.of("Fakture=3", "Otpremnice=5"),
                TestUtil.rows("nadzor26", "SELECT naziv_meni || '=' || pozicija FROM menijavakomerc WHERE nadmeni_id = 2 ORDER BY meni_id"));
    }

    /** Code lists with their Lista and Grid rows; polje offers the table's columns; adds, edits, deletes. */
    @Test
    public void codeListConfiguration() throws Exception {
        // The lista and grid rows reference ids 1 and 2, so the two code lists are expected to
        // receive those ids. For id 1, the redosled values put sifra before naziv.
        open("Šifarnici tabela",
                "INSERT INTO sifarnici(tabela, tabela_opis, detalji) VALUES ('artikli', 'Artikli', 'ArtikliFrame'),"
                        + " ('partneri', 'Partneri', 'PartneriFrame')",
                "INSERT INTO sifarnici_lista(sifarnici_id, polje, opis, redosled, aktivan) VALUES (1, 'naziv', 'Naziv', 2, 1),"
                        + " (1, 'sifra', 'Sifra', 1, 1), (2, 'naziv', 'Naziv partnera', 1, 1)",
                "INSERT INTO sifarnici_grid(sifarnici_id, polje, opis, redosled, aktivan) VALUES (1, 'jedinicamere1', 'JM', 1, 1)");
        TsGridFrame f = (TsGridFrame) p;
        GridControl main = f.getGridSifarnici();
        GridControl lista = f.getGridSifarniciLista();
        GridControl grid = f.getGridSifarniciGrid();
        // The main grid's bar is the `InsertButton` container not inside `lista`'s grandparent,
        // which holds a "Novi" of its own.
        Container mainButtons = TestUtil.find(p, InsertButton.class,
                b -> !SwingUtilities.isDescendingFrom(b, lista.getParent().getParent())).getParent();
        // Before any selection, the detail grids show the rows of the first code list, artikli.
        TestUtil.waitFor(() -> main.getVOListTableModel().getRowCount() == 2);
        assertEquals(List.of("artikli", "partneri"), column(main, "tabela"));
        assertEquals(List.of("sifra", "naziv"), column(lista, "polje"));
        assertEquals(List.of("jedinicamere1"), column(grid, "polje"));

        select(main, 1);
        assertEquals(List.of("naziv"), column(lista, "polje"));
        assertEquals(List.of(), column(grid, "polje"));
        TestUtil.press(lista.getParent(), "Novi");
        TestUtil.settle();
        // The polje combo lists the columns of the selected table, partneri, in the asserted
        // order. Index 4 is "mesto", and index 3, used for the grid below, is "kratak_naziv".
        List<String> polja = new ArrayList<>();
        for (Object o : f.getPoljeLista().getItems()) {
            polja.add(((PoljaVO) o).getPolje());
        }
        assertEquals(List.of("partneri_id", "partneri_sifra", "naziv", "kratak_naziv", "mesto", "interni"), polja);
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> combo = (JComboBox<?>) edit(lista, 0, "polje").getEditorComponent();
            combo.setSelectedIndex(4);
        });
        assertTrue(type(lista, 0, "opis", "Mesto"));
        assertTrue(type(lista, 0, "redosled", "2"));
        assertTrue(type(lista, 0, "aktivan", "1"));
        TestUtil.press(lista.getParent(), "Snimi");
        TestUtil.settle();
        assertEquals(List.of("2|mesto|Mesto|2|1"), TestUtil.rows("nadzor26", "SELECT concat_ws('|', sifarnici_id, polje, opis, redosled, aktivan)"
                + " FROM sifarnici_lista WHERE polje = 'mesto'"));

        // After the refresh, naziv (redosled 1) comes before mesto (redosled 2). Row 1 is then
        // edited and row 0, naziv, is deleted, leaving only mesto.
        TestUtil.press(lista.getParent(), "Osveži");
        assertEquals(List.of("naziv", "mesto"), column(lista, "polje"));
        select(lista, 1);
        TestUtil.press(lista.getParent(), "Izmeni");
        TestUtil.settle();
        assertTrue(type(lista, 1, "opis", "Mesto partnera"));
        TestUtil.press(lista.getParent(), "Snimi");
        TestUtil.settle();
        select(lista, 0);
        TestUtil.press(lista.getParent(), "Obriši");
        TestUtil.answer("Brisanje", "Yes");
        TestUtil.settle();
        assertEquals(List.of("mesto|Mesto partnera"), TestUtil.rows("nadzor26", "SELECT polje || '|' || opis FROM sifarnici_lista WHERE sifarnici_id = 2"));

        TestUtil.press(grid.getParent(), "Novi");
        TestUtil.settle();
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) edit(grid, 0, "polje").getEditorComponent()).setSelectedIndex(3));
        assertTrue(type(grid, 0, "opis", "Kratak naziv"));
        assertTrue(type(grid, 0, "redosled", "1"));
        assertTrue(type(grid, 0, "aktivan", "1"));
        TestUtil.press(grid.getParent(), "Snimi");
        TestUtil.settle();
        assertEquals(List.of("2|kratak_naziv|Kratak naziv|1|1"), TestUtil.rows("nadzor26", "SELECT concat_ws('|', sifarnici_id, polje, opis, redosled,"
                + " aktivan) FROM sifarnici_grid WHERE sifarnici_id = 2"));

        // The cell refuses a table name like "nema_tabele" and accepts "oznaka_kd". After the save
        // the new row is first, so row 1 is artikli, which the final query shows gone.
        TestUtil.press(mainButtons, "Novi");
        TestUtil.settle();
        assertFalse(type(main, 0, "tabela", "nema_tabele"));
        assertTrue(type(main, 0, "tabela", "oznaka_kd"));
        assertTrue(type(main, 0, "tabelaOpis", "Oznake KD"));
        assertTrue(type(main, 0, "detalji", "OznakaKdFrame"));
        TestUtil.press(mainButtons, "Snimi");
        TestUtil.settle();
        select(main, 1);
        TestUtil.press(mainButtons, "Obriši");
        TestUtil.answer("Brisanje", "Yes");
        TestUtil.settle();
        assertEquals(List.of("oznaka_kd|Oznake KD|OznakaKdFrame", "partneri|Partneri|PartneriFrame"),
                TestUtil.rows("nadzor26", "SELECT concat_ws('|', tabela, tabela_opis, detalji) FROM sifarnici ORDER BY tabela"));

        // Enter in "detalji" saves the row once and starts the next.
        TestUtil.press(mainButtons, "Novi");
        TestUtil.settle();
        assertTrue(type(main, 0, "tabela", "subjekti"));
        assertTrue(type(main, 0, "tabelaOpis", "Subjekti"));
        // The Robot's Enter goes to the focused component, so the editor takes focus and the test
        // settles before the key is sent.
        SwingUtilities.invokeAndWait(() -> {
            JTextField detalji = TestUtil.find(edit(main, 0, "detalji").getEditorComponent(), JTextField.class, x -> true);
            detalji.setText("SubjektiFrame");
            detalji.requestFocusInWindow();
        });
        TestUtil.settle();
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_ENTER);
        robot.keyRelease(KeyEvent.VK_ENTER);
        robot.waitForIdle();
        TestUtil.settle();
        // A count of 1 shows the row was saved once. The new empty row that Enter starts appears
        // first, with tabela "null".
        assertEquals(List.of("1"), TestUtil.rows("nadzor26", "SELECT count(*) FROM sifarnici WHERE tabela = 'subjekti'"));
        assertEquals(List.of("null", "subjekti", "oznaka_kd", "partneri"), column(main, "tabela"));
    }

    /** Account links; the konto lookup fills the account name, "+" adds a missing account. */
    @Test
    public void accountLinks() throws Exception {
        // Both accounts exist, so each link shows its account name. DOB comes before KUP.
        open("Veze konta", "INSERT INTO kontni_plan VALUES ('2020', 'Kupci u zemlji'), ('4350', 'Dobavljaci u zemlji')",
                "INSERT INTO veza_konta(veza_konta, konto_id) VALUES ('KUP', '2020'), ('DOB', '4350')");
        GridControl grid = TestUtil.find(p, GridControl.class, g -> true);
        TestUtil.waitFor(() -> grid.getVOListTableModel().getRowCount() == 2);
        assertEquals(List.of("Dobavljaci u zemlji", "Kupci u zemlji"), column(grid, "nazivKonta"));

        TestUtil.press(p, "Novi");
        TestUtil.settle();
        assertTrue(type(grid, 0, "vezaKonta", "INO"));
        // 2040 is not yet in kontni_plan, so the konto cell refuses it and stays in edit, which
        // leaves its "+" button reachable.
        assertFalse(type(grid, 0, "kontoId", "2040"));
        TestUtil.press((Container) TestUtil.find(grid, JTable.class, t -> true).getEditorComponent(), "+");
        Dialog konta = TestUtil.dialog("Konto");
        GridControl kontniPlan = TestUtil.find(konta, GridControl.class, g -> true);
        TestUtil.waitFor(() -> kontniPlan.getVOListTableModel().getRowCount() == 2);
        TestUtil.press(konta, "Novi");
        TestUtil.settle();
        assertTrue(type(kontniPlan, 0, "kontoId", "2040"));
        assertTrue(type(kontniPlan, 0, "nazivKonta", "Kupci u inostranstvu"));
        TestUtil.press(konta, "Snimi");
        TestUtil.settle();
        SwingUtilities.invokeAndWait(konta::dispose);
        // Once 2040 is saved in the "Konto" dialog, the cell accepts it and the lookup fills the
        // account name.
        assertTrue(type(grid, 0, "kontoId", "2040"));
        assertEquals("Kupci u inostranstvu", column(grid, "nazivKonta").get(0));
        TestUtil.press(p, "Snimi");
        TestUtil.settle();

        // After the save, the new INO row stays first, so row 2 is KUP (moved to 4350) and row 1
        // is DOB (deleted).
        select(grid, 2);
        TestUtil.press(p, "Izmeni");
        TestUtil.settle();
        assertTrue(type(grid, 2, "kontoId", "4350"));
        assertEquals("Dobavljaci u zemlji", column(grid, "nazivKonta").get(2));
        TestUtil.press(p, "Snimi");
        TestUtil.settle();
        select(grid, 1);
        TestUtil.press(p, "Obriši");
        TestUtil.answer("Brisanje", "Yes");
        TestUtil.settle();
        assertEquals(List.of("INO|2040", "KUP|4350"), TestUtil.rows("nadzor26", "SELECT veza_konta || '|' || konto_id FROM veza_konta ORDER BY veza_konta"));
    }
}
