package org.alrorex.nadzor.upit;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.alrorex.nadzor.TestUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openswing.swing.client.TextAreaControl;
import org.openswing.swing.customvo.java.CustomValueObject;
import org.openswing.swing.table.model.client.VOListTableModel;
import org.openswing.swing.util.client.ClientSettings;

public class UpitPanelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the query screen in the shown main window, as the start does, on two subjects. */
    private static UpitPanel open() throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); Statement st = c.createStatement()) {
            st.execute("INSERT INTO subjekti (subjekti_sifra, naziv) VALUES (2, 'Drugi'), (1, 'Prvi')");
        }
        TestUtil.login();
        UpitPanel p = (UpitPanel) TestUtil.open("Upit");
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).setVisible(true));
        return p;
    }

    private static void upit(UpitPanel p, String sql, String button) throws Exception {
        SwingUtilities.invokeAndWait(() -> TestUtil.find(p, TextAreaControl.class, t -> true).getTextArea().setText(sql));
        TestUtil.press(p, button);
        TestUtil.settle();
        TestUtil.settle();
    }

    /** A typed SELECT fills the grid; a bad SQL is refused with the database's message, and the next one runs. */
    @Test
    public void queryFillsTheGridAndRefusesBadSql() throws Exception {
        UpitPanel p = open();
        upit(p, "select nema_kolone from subjekti", "<html>Izvrši<br>\nUpit</html>");
        String greska = ClientSettings.getInstance().getResources().getResource("Greška");
        JOptionPane error = TestUtil.find(TestUtil.dialog(greska), JOptionPane.class, o -> true);
        assertTrue(error.getMessage().toString(), error.getMessage().toString().contains("nema_kolone"));
        TestUtil.answer(greska, "OK");

        upit(p, "select subjekti_sifra, naziv from subjekti order by subjekti_sifra", "<html>Izvrši<br>\nUpit</html>");
        VOListTableModel m = p.getGrid().getVOListTableModel();
        assertEquals(2, m.getRowCount());
        assertEquals("Prvi", ((CustomValueObject) m.getObjectForRow(0)).getAttribute("naziv"));
        assertEquals(2, ((CustomValueObject) m.getObjectForRow(1)).getAttribute("subjekti_sifra"));
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).dispose());
    }

    /** Runs a query into the file chosen in "Snimi CSV fajl" and returns the closing message. */
    private static String csv(UpitPanel p, String sql, File file) throws Exception {
        upit(p, sql, "<html>Izvrši upit<br>\nu csv fajl</html>");
        JFileChooser chooser = TestUtil.find(TestUtil.dialog("Snimi CSV fajl"), JFileChooser.class, f -> true);
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        JOptionPane done = TestUtil.find(TestUtil.dialog("Message"), JOptionPane.class, o -> true);
        String poruka = done.getMessage().toString();
        TestUtil.answer("Message", "OK");
        return poruka;
    }

    /**
     * "snimi CSV" writes the header and the rows of the typed query into the chosen file; a
     * name without extension gets ".csv" even in a folder with a dot, values with a comma are
     * quoted, and a failing query is reported as an error.
     */
    @Test
    public void queryIntoCsvFile() throws Exception {
        UpitPanel p = open();
        File file = new File(folder.getRoot(), "upit.csv");
        assertTrue(csv(p, "select subjekti_sifra, naziv from subjekti order by subjekti_sifra", file).contains(file.getPath()));
        assertEquals("subjekti_sifra,naziv\n1,Prvi\n2,Drugi\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        File bezEkstenzije = new File(folder.newFolder("izvoz.2026"), "upit");
        csv(p, "select naziv || ', d.o.o.' as naziv from subjekti order by subjekti_sifra", bezEkstenzije);
        assertEquals("naziv\n\"Prvi, d.o.o.\"\n\"Drugi, d.o.o.\"\n",
                new String(Files.readAllBytes(new File(bezEkstenzije.getPath() + ".csv").toPath()), StandardCharsets.UTF_8));

        String greska = csv(p, "select nema_kolone from subjekti", new File(folder.getRoot(), "greska.csv"));
        assertTrue(greska, greska.contains("Greška") && greska.contains("nema_kolone"));
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).dispose());
    }
}
