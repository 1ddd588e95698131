/*
 * Builds a read-only table panel from one SQL query run on the shared connection from Konekcija,
 * with column headings taken from the result's labels. While reading the rows it also adds up the
 * numeric values of each column flagged in zbir, as exact BigDecimal totals. The table gets a row
 * sorter, so the user can click headings to reorder the rows.
 */
package org.alrorex.tabele;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;

/**
 * A report panel: runs the SQL on the current connection and shows its rows under the title, with
 * the column labels as headings. Numeric columns flagged in zbir get their sum in a last
 * "Ukupno" row. A report that fails rolls the connection back, so the failure stays with it.
 */
public class IzvestajiTabela extends javax.swing.JPanel {

    public IzvestajiTabela(String sql, String naslov, Class pozivalac, Component roditelj, Boolean[] zbir,
            String[] razlika, int[] pozicijaPkey, String[] klasaDetalj) {
        // Delegates with empty strings for the last two parameters.
        this(sql, naslov, pozivalac, roditelj, zbir, razlika, pozicijaPkey, klasaDetalj, "", "");
    }

    public IzvestajiTabela(String sql, String naslov, Class pozivalac, Component roditelj, Boolean[] zbir,
            String[] razlika, int[] pozicijaPkey, String[] klasaDetalj, String jasperFile, String xslFile) {
        super(new BorderLayout());
        JLabel labela = new JLabel(naslov);
        labela.setFont(new Font("Tahoma", Font.BOLD, 14));
        add(labela, BorderLayout.NORTH);
        // Overriding isCellEditable keeps every cell, including the total row, from being edited.
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Try-with-resources closes the statement and result set, but not the shared connection
        // they come from.
        try (Statement st = Konekcija.uzmiKonekciju().createStatement();
             ResultSet rs = st.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            int kolone = md.getColumnCount();
            for (int i = 1; i <= kolone; i++) {
                // getColumnLabel returns the SQL alias when the query gives one, so AS names
                // become the headings.
                model.addColumn(md.getColumnLabel(i));
            }
            // Each sum stays null until a number arrives, so a flagged column with no numeric
            // value shows an empty cell in the total row.
            BigDecimal[] sume = new BigDecimal[kolone];
            while (rs.next()) {
                Vector<Object> red = new Vector<>();
                for (int i = 1; i <= kolone; i++) {
                    Object vrednost = rs.getObject(i);
                    red.add(vrednost);
                    // JDBC columns count from 1 and zbir from 0, hence i - 1; a zbir shorter than
                    // the column count leaves the extra columns unsummed, and null or non-numeric
                    // values are skipped.
                    if (zbir != null && i - 1 < zbir.length && Boolean.TRUE.equals(zbir[i - 1]) && vrednost instanceof Number) {
                        // Going through toString keeps the decimal text as printed, so a Double
                        // 0.1 adds as 0.1; for example, 1.5 and 2.25 give 3.75.
                        BigDecimal broj = new BigDecimal(vrednost.toString());
                        sume[i - 1] = sume[i - 1] == null ? broj : sume[i - 1].add(broj);
                    }
                }
                model.addRow(red);
            }
            // The total row appears whenever any flag is TRUE, even when the query returned no
            // rows.
            if (zbir != null && java.util.Arrays.asList(zbir).contains(Boolean.TRUE)) {
                Vector<Object> ukupno = new Vector<>();
                for (int i = 0; i < kolone; i++) {
                    // The first cell always holds the label, so any sum of column 0 is not shown.
                    ukupno.add(i == 0 ? "Ukupno" : sume[i]);
                }
                model.addRow(ukupno);
            }
        } catch (SQLException ex) {
            // The panel is still built, holding whatever columns and rows were added before the
            // error.
            Exceptions.printStackTrace(ex);
            try {
                // On PostgreSQL a failed statement leaves the transaction aborted, and rolling
                // back lets later statements on the same connection run.
                Konekcija.uzmiKonekciju().rollback();
            } catch (SQLException e) {
                Exceptions.printStackTrace(e);
            }
        }
        JTable tabela = new JTable(model);
        // The sorter moves the "Ukupno" row along with the data rows, so after sorting it may no
        // longer be last.
        tabela.setAutoCreateRowSorter(true);
        add(new JScrollPane(tabela), BorderLayout.CENTER);
    }
}
