/*
 * Shows one grid of tables with their schema, name, row count and size, plus one gray totals row
 * locked beneath it. The constructor builds the components, then wires
 * TabeleSaPodacimaGridController to the main grid as both its controller and its data locator. The
 * totals row has its own anonymous locator and controller. The locator sums numRows over the rows
 * held in the main grid's model, and the controller paints that row gray and bolds two of its
 * columns. Rows are fetched only when reloadData runs, as the reload button does, because
 * automatic loading is switched off.
 */
package org.alrorex.nadzor.tabelepodaci;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.GroupLayout;

import org.alrorex.VOObjekti.prenos.TabeleSaPodacimaGridVO;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public class TabeleSaPodacimaFrame extends javax.swing.JPanel {
    
    /**
     * Created in the constructor with this panel; it serves the main grid both as its controller
     * and as its data source.
     */
    TabeleSaPodacimaGridController gridController = null;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn1;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.FilterButton filterButton2;
    private org.openswing.swing.client.GridControl gridTabeleSaPodacima;
    private javax.swing.JPanel jPanel2;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private org.openswing.swing.table.columns.client.TextColumn textColumn4;
    private org.openswing.swing.table.columns.client.TextColumn textColumn5;
    private org.openswing.swing.table.columns.client.TextColumn textColumn6;

    public TabeleSaPodacimaFrame() {
        
        initComponents();
        
        // gridTabeleSaPodacima is created in initComponents, so this wiring must come after that
        // call.
        gridController = new TabeleSaPodacimaGridController(this);
        gridTabeleSaPodacima.setController(gridController);
        gridTabeleSaPodacima.setGridDataLocator(gridController);
        
        // With false, clicking a column header sorts the rows already loaded instead of calling
        // loadData again with the new sort.
        gridTabeleSaPodacima.setOrderWithLoadData(false);

        // Reserves one row pinned under the data; its content comes from the bottom locator and
        // bottom controller set next.
        gridTabeleSaPodacima.setLockedRowsOnBottom(1);
        
        gridTabeleSaPodacima.setBottomGridDataLocator(new GridDataLocator() {

            @Override
            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                
                // The totals are rebuilt from the main grid's model at the time of the call, so
                // the sum covers only the rows loaded then.
                ArrayList rows = getTotalVrednost();
                // Wraps the single totals row; the length passed is rows.size(), which is always 1
                // here.
                return new VOListResponse(rows, true, rows.size());
                
            }
        });
        
        gridTabeleSaPodacima.setBottomGridController(new GridController() {

            @Override
            public java.awt.Color getBackgroundColor(int row, String attributedName, Object value) {
                // Every cell of the totals row gets the same light gray, whatever its column or
                // value.
                return new java.awt.Color(220, 220, 220);
            }
            
            public java.awt.Font getFont(int row, java.lang.String attributeName, java.lang.Object value, java.awt.Font defaultFont) {
                // Style 1 is Font.BOLD, so the label cell "tabela" and the sum cell "numRows" are
                // drawn bold at the default size; every other column gets null.
                if (attributeName.equals("tabela") || attributeName.equals("numRows"))
                    return new java.awt.Font(defaultFont.getFontName(), 1, defaultFont.getSize());
                else 
                    return null;
            }
        });}
    
    public org.openswing.swing.client.GridControl getGridTabeleSaPodacima() {
        return gridTabeleSaPodacima;
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel2 = new javax.swing.JPanel();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        gridTabeleSaPodacima = new org.openswing.swing.client.GridControl();
        textColumn5 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn4 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn1 = new org.openswing.swing.table.columns.client.DecimalColumn();
        textColumn6 = new org.openswing.swing.table.columns.client.TextColumn();

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel2.add(filterButton2);

        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });

        jPanel2.add(reloadButton2);

        jPanel2.add(exportButton1);

        jPanel2.add(navigatorBar1);

        // With automatic loading off, the grid stays empty until reloadData is called, for example
        // by reloadButton2's handler.
        gridTabeleSaPodacima.setAutoLoadData(false);
        gridTabeleSaPodacima.setExportButton(exportButton1);
        gridTabeleSaPodacima.setFilterButton(filterButton2);
        gridTabeleSaPodacima.setNavBar(navigatorBar1);
        gridTabeleSaPodacima.setReloadButton(reloadButton2);
        // The column names set below must match properties of this value object class, which the
        // controller's attribute map fills from the query.
        gridTabeleSaPodacima.setValueObjectClassName("org.alrorex.VOObjekti.prenos.TabeleSaPodacimaGridVO");
        textColumn5.setColumnFilterable(true);
        textColumn5.setColumnName("shema");
        textColumn5.setColumnSortable(true);
        textColumn5.setHeaderColumnName("Šema");
        textColumn5.setPreferredWidth(120);
        gridTabeleSaPodacima.getColumnContainer().add(textColumn5);
        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("tabela");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Naziv tabele");
        textColumn4.setPreferredWidth(300);
        gridTabeleSaPodacima.getColumnContainer().add(textColumn4);
        decimalColumn1.setColumnFilterable(true);
        decimalColumn1.setColumnName("numRows");
        decimalColumn1.setColumnSortable(true);
        // Grouping shows row counts with thousands separators, such as 1234567 as 1,234,567 in a
        // locale whose separator is a comma.
        decimalColumn1.setGrouping(true);
        decimalColumn1.setHeaderColumnName("Broj redova");
        decimalColumn1.setPreferredWidth(120);
        gridTabeleSaPodacima.getColumnContainer().add(decimalColumn1);
        textColumn6.setColumnFilterable(true);
        textColumn6.setColumnName("velicina");
        textColumn6.setColumnSortable(true);
        textColumn6.setHeaderColumnName("Velicina");
        textColumn6.setPreferredWidth(120);
        // velicina is a text column, so right alignment has to be set explicitly.
        textColumn6.setTextAlignment(javax.swing.SwingConstants.RIGHT);
        gridTabeleSaPodacima.getColumnContainer().add(textColumn6);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The toolbar and the grid share the left edge at fixed preferred widths; the trailing
        // container gap absorbs any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridTabeleSaPodacima, GroupLayout.PREFERRED_SIZE, 718, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the toolbar keeps its preferred height directly above the grid, and only the
        // grid stretches, from a preferred 133 up to Short.MAX_VALUE.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridTabeleSaPodacima, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }//GEN-END:initComponents

    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        // Clearing first drops the old rows before reloadData fetches new ones through the
        // controller's loadData.
        gridTabeleSaPodacima.clearData();
        gridTabeleSaPodacima.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * Builds the content of the locked totals row: one value object labeled "Ukupno" whose numRows
     * is the BigDecimal sum of numRows over every row in the main grid's model, with shema and
     * velicina left unset. For example, three loaded rows with 10, 250 and 5 give a single row
     * "Ukupno" with 265. With no rows loaded the sum stays 0.
     */
    private ArrayList getTotalVrednost() {

        ArrayList rows = new ArrayList();
        
        TabeleSaPodacimaGridVO vo = new TabeleSaPodacimaGridVO();
        
        java.math.BigDecimal totalSlogova = new java.math.BigDecimal(0);
        
        for (int i = 0; i < gridTabeleSaPodacima.getVOListTableModel().getRowCount(); i++) {
            
            // Each row object is cast to TabeleSaPodacimaGridVO, the class set as the grid's value
            // object class in initComponents.
            TabeleSaPodacimaGridVO testVO = (TabeleSaPodacimaGridVO) gridTabeleSaPodacima.getVOListTableModel().getObjectForRow(i);
            totalSlogova = totalSlogova.add(testVO.getNumRows());
            
        }
        
        vo.setTabela("Ukupno");
        vo.setNumRows(totalSlogova);
        
        rows.add(vo);
        
        return rows;
        
    }

}
