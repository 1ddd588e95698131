/*
 * Drives the "Analiza baze" screen against a fresh PostgreSQL test database: each numbered button
 * puts a report table into a tab, and the rows are read back from that table's model. The first
 * test seeds a table with known settings and statistics, then checks that each report names it,
 * that the size report's total matches its rows, and that every tab change ran on the event
 * thread. The second test calls the bloat and missing-statistics catalog functions directly,
 * before and after ANALYZE and a large delete.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import org.alrorex.tabele.IzvestajiTabela;
import org.junit.Test;

public class AnalizaBazeTest {

    /** Presses the report's button and returns the rows of the new report that appears in the tab. */
    private static List<List<Object>> report(JComponent panel, JTabbedPane tabs, String button, int tab) throws Exception {
        // The old component is kept so the wait below accepts only a new report, since several
        // buttons reuse tabs 0 and 4.
        Component before = tabs.getComponentAt(tab);
        TestUtil.press(panel, button);
        TestUtil.waitFor(() -> tabs.getComponentAt(tab) instanceof IzvestajiTabela && tabs.getComponentAt(tab) != before);
        // The report panel holds one JTable, so the first JTable found is taken.
        TableModel m = TestUtil.find(tabs.getComponentAt(tab), JTable.class, t -> true).getModel();
        List<List<Object>> rows = new ArrayList<>();
        for (int r = 0; r < m.getRowCount(); r++) {
            List<Object> row = new ArrayList<>();
            for (int c = 0; c < m.getColumnCount(); c++) {
                row.add(m.getValueAt(r, c));
            }
            rows.add(row);
        }
        return rows;
    }

    private static boolean has(List<List<Object>> rows, int column, Object value) {
        // Calling equals on the expected value lets null cells be compared without a
        // NullPointerException.
        return rows.stream().anyMatch(r -> value.equals(r.get(column)));
    }

    /**
     * Each report shows the test database's rows in its tab, put there on the event thread; then the
     * properties and the memory cleanup.
     */
    @Test
    public void reportsShowTheDatabaseInTheirTabs() throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); Statement st = c.createStatement()) {
            // With autovacuum off, the statistics change only through this test, and the
            // fillfactor of 70 is what report "6" must show in column 10.
            st.execute("CREATE TABLE proba (id integer PRIMARY KEY, tekst text) WITH (autovacuum_enabled = false, fillfactor = 70, autovacuum_vacuum_threshold = 100)");
            st.execute("INSERT INTO proba SELECT g, 'red ' || g FROM generate_series(1, 100) g");
            // The count forces a sequential scan, so seq_scan becomes greater than zero.
            st.execute("SELECT count(*) FROM proba");
            // Pending statistics are flushed to the shared statistics, and the poll below waits
            // until pg_stat_user_tables shows the scan and the 100 inserts.
            st.execute("SELECT pg_stat_force_next_flush()");
            TestUtil.waitFor(() -> {
                try (ResultSet rs = st.executeQuery("SELECT seq_scan > 0 AND n_tup_ins = 100 FROM pg_stat_user_tables WHERE relname = 'proba'")) {
                    return rs.next() && rs.getBoolean(1);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
        }
        TestUtil.login();
        JComponent p = TestUtil.open("Analiza baze");
        JTabbedPane tabs = TestUtil.find(p, JTabbedPane.class, t -> true);
        // CopyOnWriteArrayList lets the listener add entries on the event thread while the test
        // thread reads them.
        List<Boolean> naNitiDogadjaja = new CopyOnWriteArrayList<>();
        tabs.addContainerListener(new ContainerAdapter() {
            @Override
            public void componentAdded(ContainerEvent e) {
                naNitiDogadjaja.add(SwingUtilities.isEventDispatchThread());
            }
        });

        assertTrue(has(report(p, tabs, "1", 0), 0, "nadzor26"));
        assertTrue(has(report(p, tabs, "2", 1), 0, "nadzor26"));

        TestUtil.press(p, "3");
        // Tab 2 holds a plain text area of Java properties, not a report table.
        JTextArea properties = (JTextArea) tabs.getComponentAt(2);
        TestUtil.waitFor(() -> properties.getText().contains("java.version =" + System.getProperty("java.version")));

        List<List<Object>> velicine = report(p, tabs, "4", 3);
        assertTrue(has(velicine, 0, "proba"));
        List<Object> ukupno = velicine.get(velicine.size() - 1);
        assertEquals("Ukupno", ukupno.get(0));
        BigDecimal zbir = BigDecimal.ZERO;
        // Every row except the last is summed; the cast assumes column 1 holds BigDecimal values
        // from the database.
        for (List<Object> r : velicine.subList(0, velicine.size() - 1)) {
            zbir = zbir.add((BigDecimal) r.get(1));
        }
        assertEquals(zbir, ukupno.get(1));

        assertTrue(has(report(p, tabs, "5", 4), 1, "proba"));
        assertTrue(report(p, tabs, "6", 4).stream().anyMatch(r -> r.get(0).equals("public.proba") && "70".equals(r.get(10))));
        assertTrue(has(report(p, tabs, "7", 4), 0, "public.proba"));
        assertTrue(has(report(p, tabs, "8", 0), 2, "proba"));
        assertTrue(has(report(p, tabs, "9", 0), 3, "proba_pkey"));
        assertTrue(has(report(p, tabs, "10", 0), 0, "proba"));
        assertTrue(has(report(p, tabs, "11", 0), 0, "nadzor26"));
        // Fails if no tab addition was recorded or if any ran off the event thread.
        assertFalse(naNitiDogadjaja.isEmpty() || naNitiDogadjaja.contains(false));

        TestUtil.press(p, "12");
        // The confirmation question comes first, then a message dialog reports the end of the
        // memory cleanup.
        TestUtil.answer("Select an Option", "Yes");
        JOptionPane done = TestUtil.find(TestUtil.dialog("Message"), JOptionPane.class, o -> true);
        assertEquals("Zavrseno !!!", done.getMessage());
        TestUtil.answer("Message", "OK");
    }

    /** The catalog checks follow the statistics: no estimate before ANALYZE, bloat after deletes. */
    @Test
    public void bloatAndStatisticsChecksFollowAnalyzeAndDeletes() throws Exception {
        try (Connection c = TestUtil.newDatabase("nadzor26"); Statement st = c.createStatement()) {
            st.execute("CREATE TABLE proba (id integer PRIMARY KEY, tekst text) WITH (autovacuum_enabled = false)");
            // The 2000 rows of 50 characters give the table enough pages for the bloat estimate to
            // mean something.
            st.execute("INSERT INTO proba SELECT g, repeat('x', 50) FROM generate_series(1, 2000) g");
            String bloat = "SELECT o_can_estimate, o_pct_bloat FROM table_bloat_check() WHERE o_tablename = 'proba'";
            String noStats = "SELECT o_is_empty, o_never_analyzed, o_no_stats_columns FROM no_stats_table_check() WHERE o_tablename = 'proba'";
            try (ResultSet rs = st.executeQuery(bloat)) {
                assertTrue(rs.next());
                // Before ANALYZE there are no column statistics, so the estimate cannot be made
                // and the percentage is null.
                assertFalse(rs.getBoolean(1));
                assertNull(rs.getBigDecimal(2));
            }
            try (ResultSet rs = st.executeQuery(noStats)) {
                assertTrue(rs.next());
                assertFalse(rs.getBoolean(1));
                assertTrue(rs.getBoolean(2));
                // Both columns, id and tekst, still lack statistics.
                assertEquals(2, rs.getInt(3));
            }
            st.execute("ANALYZE proba");
            try (ResultSet rs = st.executeQuery(bloat)) {
                assertTrue(rs.next());
                assertTrue(rs.getBoolean(1));
                assertTrue(rs.getBigDecimal(2).doubleValue() < 10);
            }
            try (ResultSet rs = st.executeQuery(noStats)) {
                // After ANALYZE the table no longer shows up in the missing-statistics check.
                assertFalse(rs.next());
            }
            // Deleting rows 501 to 2000 leaves 1500 of the 2000 rows dead; with autovacuum off
            // their space is not reclaimed, so the estimate rises above 60 percent.
            st.execute("DELETE FROM proba WHERE id > 500");
            st.execute("ANALYZE proba");
            try (ResultSet rs = st.executeQuery(bloat)) {
                assertTrue(rs.next());
                assertTrue(rs.getBigDecimal(2).doubleValue() > 60);
            }
        }
    }
}
