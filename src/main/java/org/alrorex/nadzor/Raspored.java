package org.alrorex.nadzor;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.DecimalColumn;

/**
 * Layout pieces shared by the year-end transfer panels (PrenosAmbalazaFrame, PrenosOssredFrame,
 * PrenosKdFrame): header cells and buttons, and grid columns.
 */
public class Raspored {

    /** A header cell at column x and row y, sirina columns wide. */
    public static GridBagConstraints mesto(int x, int y, int sirina) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.gridwidth = sirina;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        return gridBagConstraints;
    }

    /** A flat header button with an icon of this package, its text (may be null) and tooltip. */
    public static JButton dugme(JButton dugme, String ikona, String tekst, String opis) {
        dugme.setIcon(new ImageIcon(Raspored.class.getResource("/org/alrorex/nadzor/" + ikona)));
        dugme.setText(tekst);
        dugme.setToolTipText(opis);
        dugme.setAlignmentY(0.0F);
        dugme.setFocusable(false);
        dugme.setMargin(new Insets(0, 0, 0, 0));
        return dugme;
    }

    /** An amount column with grouping and the given decimals. */
    public static DecimalColumn iznos(int decimala) {
        DecimalColumn column = new DecimalColumn();
        column.setDecimals(decimala);
        column.setGrouping(true);
        return column;
    }

    /** Adds a filterable, sortable column to the grid. */
    public static void kolona(GridControl grid, Column column, String name, String header, int width) {
        column.setColumnFilterable(true);
        column.setColumnSortable(true);
        column.setColumnName(name);
        column.setHeaderColumnName(header);
        column.setPreferredWidth(width);
        grid.getColumnContainer().add(column);
    }
}
