/*
 * Checks two screens that report on the database's tables, against a seeded nadzor26. The seed
 * puts two rows in subjekti and three in profitni_centri, one with no subject. It puts one row in
 * objekti and adds an empty table, prazna, with a primary key. Each test opens its screen from the
 * menu, reloads the grid and reads the value objects from the table models.
 */
package org.alrorex.nadzor.tabelepodaci;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.alrorex.VOObjekti.prenos.TabeleSaPodacimaGridVO;
import org.alrorex.VOObjekti.prenos.TabeleSaPrimaryKeyGridVO;
import org.alrorex.VOObjekti.prenos.TabeleVezaSaPrimaryKeyGridVO;
import org.alrorex.nadzor.TestUtil;
import org.junit.Test;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.table.model.client.VOListTableModel;

public class TabelePodaciTest {

    private static void puniBazu() throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); Statement st = c.createStatement()) {
            st.execute("INSERT INTO subjekti (subjekti_sifra, naziv) VALUES (1, 'Prvi'), (2, 'Drugi')");
            st.execute("INSERT INTO profitni_centri (subjekti_id, naziv) VALUES (1, 'A'), (2, 'B'), (NULL, 'C')");
            st.execute("INSERT INTO objekti (objekti_sifra, profitni_centri_id) VALUES (1, 1)");
            // prazna has a primary key but no rows, so it is left out of the first screen and
            // appears with a count of 0 in the second.
            st.execute("CREATE TABLE prazna (id integer PRIMARY KEY)");
        }
        TestUtil.login();
    }

    /** The tables holding rows with their counts, empty ones left out, and the "Ukupno" row summing them. */
    @Test
    public void tablesWithRowsAndTheirTotal() throws Exception {
        puniBazu();
        TabeleSaPodacimaFrame p = (TabeleSaPodacimaFrame) TestUtil.open("Tabele sa podacima");
        // The reload is queued on the event thread, and the settle waits for it before the model
        // is read.
        SwingUtilities.invokeLater(TestUtil.find(p, ReloadButton.class, b -> true)::doClick);
        TestUtil.settle();
        VOListTableModel m = p.getGridTabeleSaPodacima().getVOListTableModel();
        Map<String, BigDecimal> counts = new HashMap<>();
        BigDecimal sum = BigDecimal.ZERO;
        // Collects each table's count and sums them all, so the total row can be checked against
        // the grid.
        for (int i = 0; i < m.getRowCount(); i++) {
            TabeleSaPodacimaGridVO vo = (TabeleSaPodacimaGridVO) m.getObjectForRow(i);
            counts.put(vo.getTabela(), vo.getNumRows());
            sum = sum.add(vo.getNumRows());
        }
        // compareTo is used instead of equals, so a BigDecimal with a different scale still
        // matches.
        assertEquals(0, new BigDecimal(2).compareTo(counts.get("subjekti")));
        assertEquals(0, new BigDecimal(3).compareTo(counts.get("profitni_centri")));
        assertEquals(0, BigDecimal.ONE.compareTo(counts.get("objekti")));
        assertFalse(counts.containsKey("prazna"));
        // The totals row sits in a separate table within the grid control, found as the one
        // without a header.
        JTable bottom = TestUtil.find(p.getGridTabeleSaPodacima(), JTable.class, t -> t.getTableHeader() == null);
        TabeleSaPodacimaGridVO ukupno = (TabeleSaPodacimaGridVO) ((VOListTableModel) bottom.getModel()).getObjectForRow(0);
        assertEquals("Ukupno", ukupno.getTabela());
        assertEquals(0, sum.compareTo(ukupno.getNumRows()));
    }

    /** The tables with a primary key and their counts; the detail follows the selected table. */
    @Test
    public void detailListsTheTablesReferringToTheSelectedKey() throws Exception {
        puniBazu();
        TabeleSaPrimaryKeyGridFrame p = (TabeleSaPrimaryKeyGridFrame) TestUtil.open("Tabele sa primarnim ključem");
        SwingUtilities.invokeLater(TestUtil.find(p, ReloadButton.class, b -> true)::doClick);
        TestUtil.settle();
        GridControl master = p.getGridTabeleSaPrimaryKey();
        int subjekti = -1;
        for (int i = 0; i < master.getVOListTableModel().getRowCount(); i++) {
            TabeleSaPrimaryKeyGridVO vo = (TabeleSaPrimaryKeyGridVO) master.getVOListTableModel().getObjectForRow(i);
            if (vo.getTableName().equals("subjekti")) {
                subjekti = i;
                assertEquals("subjekti_id", vo.getColumnName());
                assertEquals("integer", vo.getDataType());
                assertEquals(Integer.valueOf(2), vo.getBrojStavki());
            }
            if (vo.getTableName().equals("prazna")) {
                assertEquals(Integer.valueOf(0), vo.getBrojStavki());
            }
        }
        // Requires subjekti to be found and not in the first row, so that selecting it is a
        // change.
        assertTrue(subjekti > 0);
        // The loop variable is copied into a variable the lambda can capture.
        int red = subjekti;
        SwingUtilities.invokeAndWait(() -> master.setRowSelectionInterval(red, red));
        VOListTableModel detail = p.getGridTabeleVezaSaPrimaryKey().getVOListTableModel();
        // Only profitni_centri refers to subjekti. Two of its three rows have a subject, so the
        // count is 2; objekti refers to profitni_centri and is not listed.
        assertEquals(1, detail.getRowCount());
        TabeleVezaSaPrimaryKeyGridVO veza = (TabeleVezaSaPrimaryKeyGridVO) detail.getObjectForRow(0);
        assertEquals("profitni_centri", veza.getTableName());
        assertEquals(Integer.valueOf(2), veza.getBrojStavki());
    }
}
