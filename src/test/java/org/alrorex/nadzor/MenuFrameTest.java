/*
 * Tests the menu editing screen: a grid of menijava rows next to an OpenSwing form bound to one
 * row. open seeds the rows, logs in, shows the window and waits for the grid, and after gets rid
 * of the window after each test. Grid and form both carry buttons with the same labels, so press
 * picks one by index, and mouse and key events are sent on the event thread. Results are checked
 * in the database with TestUtil.rows, in the grid model and in the form's mode and fields.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import org.alrorex.api.Konekcija;
import org.junit.After;
import org.junit.Test;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.InputControl;
import org.openswing.swing.util.java.Consts;

/** The menus screen (MenuFrame), opened from the start's menu, on the menijava table. */
public class MenuFrameTest {

    private JComponent p;

    /** A fresh nadzor26 with these menus (naziv, nivo), logged in; the screen opened and loaded. */
    private void open(String... rows) throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); Statement st = c.createStatement()) {
            // rows come in pairs of name and level, so open("Prvi", "1") inserts one menu; the
            // values are pasted into the SQL, so they must not contain single quotes.
            for (int i = 0; i < rows.length; i += 2) {
                st.execute("INSERT INTO menijava(naziv_meni, opis_meni, nivo_meni, aktivan, pod_meni, meni_tabela, meni_forma)"
                        + " VALUES('" + rows[i] + "', 'opis', '" + rows[i + 1] + "', 1, 0, 'tab', 'frm')");
            }
        }
        TestUtil.login();
        p = TestUtil.open("Meniji");
        // The window is made visible so cell and header rectangles have real sizes and mouse
        // events reach the components.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).setVisible(true));
        // Each pair is one grid row, hence half the argument count.
        TestUtil.waitFor(() -> table().getRowCount() == rows.length / 2);
        TestUtil.settle();
    }

    @After
    public void close() throws Exception {
        if (p != null) {
            // p stays null when open failed before the screen was found, and then there is no
            // window to dispose.
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).dispose());
        }
    }

    private JTable table() {
        // The header test picks the grid's table.
        return TestUtil.find(p, JTable.class, t -> t.getTableHeader() != null);
    }

    private Form form() {
        return TestUtil.find(p, Form.class, f -> true);
    }

    /** The text field of the form control bound to this attribute. */
    private JTextField field(String attr) {
        InputControl c = TestUtil.find(p, InputControl.class, x -> attr.equals(x.getAttributeName()));
        // The control wraps its text field, which is found inside it.
        return TestUtil.find(c, JTextField.class, f -> true);
    }

    /** Buttons with this text: the grid's come first, then the form's. */
    private void press(String text, int index) {
        // Index 0 is the grid's button and index 1 the form's; clicking later avoids blocking on
        // modal confirmations.
        AbstractButton b = TestUtil.findAll(p, AbstractButton.class, x -> text.equals(x.getText())).get(index);
        SwingUtilities.invokeLater(b::doClick);
    }

    private List<String> gridColumn(int col) throws Exception {
        TestUtil.settle();
        List<String> out = new ArrayList<>();
        for (int r = 0; r < table().getRowCount(); r++) {
            // Values are read from the model, and String.valueOf turns null into "null".
            out.add(String.valueOf(table().getModel().getValueAt(r, col)));
        }
        return out;
    }


    private static void mouse(JComponent target, int id, int x, int y, int count, int button) {
        // The button-down mask is set only on the press, and the press of the right button is
        // marked as the popup trigger, as with real mouse input.
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? mask : 0,
                x, y, count, button == MouseEvent.BUTTON3 && id == MouseEvent.MOUSE_PRESSED, button));
    }

    /** Clicks later on the event thread (a right click on a header opens a modal dialog). */
    private static void click(JComponent target, int x, int y, int count, int button) throws Exception {
        SwingUtilities.invokeLater(() -> {
            // Counting 1 up to count gives the second click a click count of 2, which Swing treats
            // as a double click.
            for (int n = 1; n <= count; n++) {
                mouse(target, MouseEvent.MOUSE_PRESSED, x, y, n, button);
                mouse(target, MouseEvent.MOUSE_RELEASED, x, y, n, button);
                mouse(target, MouseEvent.MOUSE_CLICKED, x, y, n, button);
            }
        });
    }

    /** Grid loads sorted by Nivo and the form shows the first row; a double click loads that row, leaving an edit. */
    @Test
    public void gridLoadsAndDoubleClickLoadsTheForm() throws Exception {
        open("Drugi", "2", "Prvi", "1", "Treci", "3");
        // Column 2 holds the name; rows inserted at levels 2, 1, 3 come back ordered by level.
        assertEquals(List.of("Prvi", "Drugi", "Treci"), gridColumn(2));
        assertEquals("Prvi", field("nazivMeni").getText());

        press("Izmeni", 0);
        TestUtil.settle();
        SwingUtilities.invokeAndWait(() -> field("nazivMeni").setText("neka izmena"));
        // Row 2 of the grid is Treci.
        Rectangle cell = table().getCellRect(2, 2, true);
        click(table(), cell.x + 5, cell.y + 5, 2, MouseEvent.BUTTON1);
        TestUtil.settle();
        // The double click drops the unsaved edit: the form is read-only again, shows Treci, and
        // the database keeps the old names.
        assertEquals(Consts.READONLY, form().getMode());
        assertEquals("Treci", field("nazivMeni").getText());
        assertEquals(List.of("Drugi", "Prvi", "Treci"), TestUtil.rows("nadzor26", "SELECT naziv_meni FROM menijava ORDER BY meni_id"));
    }

    /** Insert: Novi, the fields, Enter in Tabela saves the menu and starts the next insert. */
    @Test
    public void enterInTabelaSavesAndStartsTheNext() throws Exception {
        open("Prvi", "1");
        press("Novi", 0);
        TestUtil.settle();
        assertEquals(Consts.INSERT, form().getMode());
        SwingUtilities.invokeAndWait(() -> {
            field("nazivMeni").setText("Novi meni");
            field("opisMeni").setText("Opis novog");
            field("nivoMeni").setText("2");
            field("aktivan").setText("1");
            field("podMeni").setText("0");
            field("meniForma").setText("NoviFrame");
            field("meniTabela").setText("novi_meni");
        });
        SwingUtilities.invokeAndWait(() -> {
            JTextField tabela = field("meniTabela");
            // Enter is sent as a press and a release on the last field, which saves the row.
            for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
                tabela.dispatchEvent(new KeyEvent(tabela, id, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
        TestUtil.settle();
        assertEquals(List.of("Novi meni|Opis novog|2|1|0|novi_meni|NoviFrame"), TestUtil.rows("nadzor26", "SELECT concat_ws('|', naziv_meni, opis_meni,"
                + " nivo_meni, aktivan, pod_meni, meni_tabela, meni_forma) FROM menijava WHERE naziv_meni <> 'Prvi'"));
        assertEquals(List.of("Prvi", "Novi meni"), gridColumn(2));
        // Column 0 holds the new row's database id.
        assertEquals(TestUtil.rows("nadzor26", "SELECT meni_id FROM menijava WHERE nivo_meni = '2'").get(0), gridColumn(0).get(1));
        assertEquals(Consts.INSERT, form().getMode());
        // After saving, a new insert starts with empty fields.
        assertEquals("", field("nazivMeni").getText());
    }

    /** Edit and save write the row; the grid's and the form's Osveži show what the database holds. */
    @Test
    public void editSaveAndReload() throws Exception {
        open("Prvi", "1", "Drugi", "2");
        press("Izmeni", 0);
        TestUtil.settle();
        SwingUtilities.invokeAndWait(() -> field("opisMeni").setText("izmenjen opis"));
        press("Snimi", 0);
        TestUtil.settle();
        assertEquals(Consts.READONLY, form().getMode());
        assertEquals(List.of("izmenjen opis"), TestUtil.rows("nadzor26", "SELECT opis_meni FROM menijava WHERE naziv_meni = 'Prvi'"));
        assertEquals(List.of("opis"), TestUtil.rows("nadzor26", "SELECT opis_meni FROM menijava WHERE naziv_meni = 'Drugi'"));

        // A separate connection changes and commits data outside the program.
        try (Connection c = TestUtil.connect("nadzor26"); Statement st = c.createStatement()) {
            st.execute("UPDATE menijava SET naziv_meni = 'Prvi spolja', opis_meni = 'spolja' WHERE nivo_meni = '1'");
            st.execute("INSERT INTO menijava(naziv_meni, nivo_meni) VALUES('Nulti', '0')");
        }
        // The form's Osveži reloads only the shown row, so its description becomes "spolja".
        press("Osveži", 1);
        TestUtil.settle();
        assertEquals("spolja", field("opisMeni").getText());
        // The grid's Osveži reloads every row, including Nulti, which sorts first at level 0.
        press("Osveži", 0);
        TestUtil.waitFor(() -> table().getRowCount() == 3);
        assertEquals(List.of("Nulti", "Prvi spolja", "Drugi"), gridColumn(2));

        // A commit the database refuses (a deferred unique name) is shown, and the edit stays open.
        TestUtil.execute(Konekcija.uzmiKonekciju(), "ALTER TABLE menijava ADD UNIQUE (naziv_meni) DEFERRABLE INITIALLY DEFERRED");
        // The program's connection does not autocommit, so the constraint is committed explicitly.
        Konekcija.uzmiKonekciju().commit();
        press("Izmeni", 0);
        TestUtil.settle();
        SwingUtilities.invokeAndWait(() -> field("nazivMeni").setText("Drugi"));
        press("Snimi", 0);
        TestUtil.answer("Greška", "OK");
        TestUtil.settle();
        // The refused commit leaves the form in edit mode.
        assertEquals(Consts.EDIT, form().getMode());
        assertEquals(List.of("Drugi", "Nulti", "Prvi spolja"), TestUtil.rows("nadzor26", "SELECT naziv_meni FROM menijava ORDER BY 1"));
    }

    /** Delete from the grid (selected row) and from the form (shown row), each after "Yes". */
    @Test
    public void deleteFromGridAndForm() throws Exception {
        open("Prvi", "1", "Drugi", "2", "Treci", "3");
        // Selects the middle row, Drugi.
        SwingUtilities.invokeAndWait(() -> table().setRowSelectionInterval(1, 1));
        press("Obriši", 0);
        TestUtil.answer("Brisanje", "Yes");
        TestUtil.waitFor(() -> table().getRowCount() == 2);
        TestUtil.settle();
        assertEquals(List.of("Prvi", "Treci"), TestUtil.rows("nadzor26", "SELECT naziv_meni FROM menijava ORDER BY meni_id"));
        // After the delete the form shows the row that followed, Treci.
        assertEquals("Treci", field("nazivMeni").getText());

        // The form's Obriši removes the row the form shows, Treci.
        press("Obriši", 1);
        TestUtil.answer("Brisanje", "Yes");
        TestUtil.waitFor(() -> table().getRowCount() == 1);
        TestUtil.settle();
        assertEquals(List.of("Prvi"), TestUtil.rows("nadzor26", "SELECT naziv_meni FROM menijava"));
        assertEquals(List.of("Prvi"), gridColumn(2));
        assertEquals("Prvi", field("nazivMeni").getText());
    }

    /** Izvoz writes the grid's headers and rows to the chosen CSV file. */
    @Test
    public void exportWritesCsv() throws Exception {
        open("Prvi", "1", "Drugi, sa zarezom", "2");
        // Ids in level order match the grid's row order.
        String ids = String.join(",", TestUtil.rows("nadzor26", "SELECT meni_id FROM menijava ORDER BY nivo_meni"));
        File file = File.createTempFile("meniji", ".csv");
        press("Izvoz", 0);
        Dialog d = TestUtil.dialog("Save");
        JFileChooser chooser = TestUtil.find(d, JFileChooser.class, c -> true);
        // The save dialog proposes izvoz.csv.
        assertEquals("izvoz.csv", chooser.getSelectedFile().getName());
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        TestUtil.settle();
        String[] id = ids.split(",");
        // The name holding a comma is quoted, and the header line uses the grid's column titles.
        assertEquals(List.of("Id,Nivo,Naziv Menija,Aktivan,Pod Meni", id[0] + ",1,Prvi,1,0", id[1] + ",2,\"Drugi, sa zarezom\",1,0"),
                Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        file.delete();
    }

    /** A right click on a header opens the filter: Nivo "like" and Id "<=" reload the grid, "Ukloni filter" clears. */
    @Test
    public void filterFromTheHeader() throws Exception {
        open("A", "10", "B", "11", "C", "20", "D", "110");
        // C is the third row inserted; its id is the upper limit for the Id filter.
        int thirdId = Integer.parseInt(TestUtil.rows("nadzor26", "SELECT meni_id FROM menijava WHERE naziv_meni = 'C'").get(0));
        JTableHeader header = table().getTableHeader();
        Rectangle nivo = header.getHeaderRect(1);
        click(header, nivo.x + 5, nivo.y + 5, 1, MouseEvent.BUTTON3);
        Dialog d = TestUtil.dialog("Filter");
        @SuppressWarnings("unchecked")
        List<JComboBox> ops = TestUtil.findAll(d, JComboBox.class, c -> true);
        // An editable combo box holds its own text field, which is left out so values lines up
        // with ops.
        List<JTextField> values = TestUtil.findAll(d, JTextField.class, f -> !(f.getParent() instanceof JComboBox));
        SwingUtilities.invokeAndWait(() -> {
            // Id at most C's id keeps A, B and C, and of these only A (10) and B (11) match "1" on
            // Nivo, so two rows remain.
            ops.get(0).setSelectedItem("<=");
            values.get(0).setText(String.valueOf(thirdId));
            ops.get(2).setSelectedItem("like");
            values.get(2).setText("1");
        });
        TestUtil.press(d, "Primeni");
        TestUtil.waitFor(() -> table().getRowCount() == 2);
        assertEquals(List.of("A", "B"), gridColumn(2));

        click(header, nivo.x + 5, nivo.y + 5, 1, MouseEvent.BUTTON3);
        TestUtil.answer("Filter", "Ukloni filter");
        TestUtil.waitFor(() -> table().getRowCount() == 4);
        // Without a filter, levels sort as text: "10", "11", "110", "20" gives A, B, D, C.
        assertEquals(List.of("A", "B", "D", "C"), gridColumn(2));
    }
}
