/*
 * Stacks two OpenSwing grids, each under its own toolbar of filter, reload, export and navigator
 * controls. The constructor builds the components, then wires TabeleSaPrimaryKeyGridController to
 * the master grid and TabeleVezaSaPrimaryKeyGridController to the detail grid. Each controller
 * acts as both controller and data locator for its grid and is given this panel. Both grids have
 * automatic loading off: the master loads when reloadData is called, and its controller reloads
 * the detail after each master load and on each row change. The master's controller reaches both
 * grids through the two getters.
 */
package org.alrorex.nadzor.tabelepodaci;

import javax.swing.GroupLayout;
import javax.swing.ListSelectionModel;

/**
 * Master/detail panel. gridTabeleSaPrimaryKey lists table name, column, type and item count.
 * gridTabeleVezaSaPrimaryKey is a second list that the master's controller reloads.
 */
public class TabeleSaPrimaryKeyGridFrame extends javax.swing.JPanel {
        
    /**
     * Controller and data source of the master grid; it also drives the reloads of the detail
     * grid.
     */
    TabeleSaPrimaryKeyGridController gridController = null;
    /**
     * Controller and data source of the detail grid, created with this panel.
     */
    TabeleVezaSaPrimaryKeyGridController gridVezaController = null;
    private org.openswing.swing.table.columns.client.IntegerColumn brojStavki;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.ExportButton exportButton2;
    private org.openswing.swing.client.FilterButton filterButton2;
    private org.openswing.swing.client.FilterButton filterButton3;
    private org.openswing.swing.client.GridControl gridTabeleVezaSaPrimaryKey;
    private org.openswing.swing.client.GridControl gridTabeleSaPrimaryKey;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    private org.openswing.swing.client.NavigatorBar navigatorBar2;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private org.openswing.swing.client.ReloadButton reloadButton3;
    private org.openswing.swing.table.columns.client.TextColumn textColumn4;
    private org.openswing.swing.table.columns.client.TextColumn textColumn5;
    private org.openswing.swing.table.columns.client.TextColumn textColumn6;
    private org.openswing.swing.table.columns.client.TextColumn textColumn7;

    public TabeleSaPrimaryKeyGridFrame() {
        
        // Must run first, because both grids and all columns are created there and the wiring
        // below calls methods on them.
        initComponents();
        
        // The master controller keeps this panel and reaches both grids through the getters below
        // when its loads complete or its row changes.
        gridController = new TabeleSaPrimaryKeyGridController(this);
        gridTabeleSaPrimaryKey.setController(gridController);
        gridTabeleSaPrimaryKey.setGridDataLocator(gridController);
        
        // With false, header-click sorting works on the rows already loaded, without another
        // loadData call; the detail grid gets the same setting below.
        gridTabeleSaPrimaryKey.setOrderWithLoadData(false);

        gridVezaController = new TabeleVezaSaPrimaryKeyGridController(this);
        gridTabeleVezaSaPrimaryKey.setController(gridVezaController);
        gridTabeleVezaSaPrimaryKey.setGridDataLocator(gridVezaController);
        
        gridTabeleVezaSaPrimaryKey.setOrderWithLoadData(false);
        
        // Only the detail grid is set to allow selecting several separate row ranges; the master's
        // selection mode is not changed here.
        gridTabeleVezaSaPrimaryKey.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
    }
    
    /**
     * Used by the master controller to check the row count and to set the selected row.
     */
    public org.openswing.swing.client.GridControl getGridTabeleSaPrimaryKey() {
        return gridTabeleSaPrimaryKey;
    }
    
    /**
     * Used by the master controller to clear and reload the detail after master loads and row
     * changes.
     */
    public org.openswing.swing.client.GridControl getGridTabeleVezaSaPrimaryKey() {
        return gridTabeleVezaSaPrimaryKey;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel2 = new javax.swing.JPanel();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        gridTabeleSaPrimaryKey = new org.openswing.swing.client.GridControl();
        textColumn6 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn5 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn4 = new org.openswing.swing.table.columns.client.TextColumn();
        brojStavki = new org.openswing.swing.table.columns.client.IntegerColumn();
        jPanel3 = new javax.swing.JPanel();
        filterButton3 = new org.openswing.swing.client.FilterButton();
        reloadButton3 = new org.openswing.swing.client.ReloadButton();
        exportButton2 = new org.openswing.swing.client.ExportButton();
        navigatorBar2 = new org.openswing.swing.client.NavigatorBar();
        gridTabeleVezaSaPrimaryKey = new org.openswing.swing.client.GridControl();
        textColumn7 = new org.openswing.swing.table.columns.client.TextColumn();
        integerColumn2 = new org.openswing.swing.table.columns.client.IntegerColumn();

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

        // With automatic loading off, the master stays empty until reloadData runs, for example
        // from reloadButton2; the detail, set the same way below, is filled by the master
        // controller.
        gridTabeleSaPrimaryKey.setAutoLoadData(false);
        gridTabeleSaPrimaryKey.setExportButton(exportButton1);
        gridTabeleSaPrimaryKey.setFilterButton(filterButton2);
        gridTabeleSaPrimaryKey.setNavBar(navigatorBar1);
        gridTabeleSaPrimaryKey.setReloadButton(reloadButton2);
        // The column names below must match properties of this value object and the attribute keys
        // in the master controller's loadData: tableName, columnName, dataType and brojStavki.
        gridTabeleSaPrimaryKey.setValueObjectClassName("org.alrorex.VOObjekti.prenos.TabeleSaPrimaryKeyGridVO");
        textColumn6.setColumnFilterable(true);
        textColumn6.setColumnName("tableName");
        textColumn6.setColumnSortable(true);
        textColumn6.setHeaderColumnName("Naziv tabele");
        textColumn6.setPreferredWidth(200);
        gridTabeleSaPrimaryKey.getColumnContainer().add(textColumn6);
        textColumn5.setColumnFilterable(true);
        textColumn5.setColumnName("columnName");
        textColumn5.setColumnSortable(true);
        textColumn5.setHeaderColumnName("Naziv kolone");
        textColumn5.setPreferredWidth(180);
        gridTabeleSaPrimaryKey.getColumnContainer().add(textColumn5);
        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("dataType");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Tip kolone");
        gridTabeleSaPrimaryKey.getColumnContainer().add(textColumn4);
        brojStavki.setColumnFilterable(true);
        brojStavki.setColumnName("brojStavki");
        brojStavki.setColumnSortable(true);
        brojStavki.setHeaderColumnName("Broj stavki");
        gridTabeleSaPrimaryKey.getColumnContainer().add(brojStavki);

        // Second toolbar, laid out like the first but bound to the detail grid.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel3.add(filterButton3);

        reloadButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton3ActionPerformed(evt);
            }
        });

        jPanel3.add(reloadButton3);

        jPanel3.add(exportButton2);

        jPanel3.add(navigatorBar2);

        gridTabeleVezaSaPrimaryKey.setAutoLoadData(false);
        gridTabeleVezaSaPrimaryKey.setExportButton(exportButton2);
        gridTabeleVezaSaPrimaryKey.setFilterButton(filterButton3);
        gridTabeleVezaSaPrimaryKey.setNavBar(navigatorBar2);
        gridTabeleVezaSaPrimaryKey.setReloadButton(reloadButton3);
        // The detail grid uses a separate value object class; its two columns read tableName and
        // brojStavki from it.
        gridTabeleVezaSaPrimaryKey.setValueObjectClassName("org.alrorex.VOObjekti.prenos.TabeleVezaSaPrimaryKeyGridVO");
        textColumn7.setColumnFilterable(true);
        textColumn7.setColumnName("tableName");
        textColumn7.setColumnSortable(true);
        textColumn7.setHeaderColumnName("Naziv tabele");
        textColumn7.setPreferredWidth(200);
        gridTabeleVezaSaPrimaryKey.getColumnContainer().add(textColumn7);
        integerColumn2.setColumnFilterable(true);
        integerColumn2.setColumnName("brojStavki");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setHeaderColumnName("Broj stavki");
        gridTabeleVezaSaPrimaryKey.getColumnContainer().add(integerColumn2);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All four components share the left edge at fixed preferred widths, with a container gap
        // on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridTabeleSaPrimaryKey, GroupLayout.PREFERRED_SIZE, 632, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridTabeleVezaSaPrimaryKey, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // From top to bottom come the master toolbar, master grid, detail toolbar and detail grid,
        // with no gaps between them. The toolbars keep their preferred heights, while both grids
        // stretch from a preferred 106 and 107 up to Short.MAX_VALUE.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridTabeleSaPrimaryKey, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridTabeleVezaSaPrimaryKey, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }//GEN-END:initComponents

    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        // Clears and reloads only the master; its controller then reloads the detail once the load
        // completes with rows.
        gridTabeleSaPrimaryKey.clearData();
        gridTabeleSaPrimaryKey.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    private void reloadButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton3ActionPerformed
        // Clears and reloads only the detail grid, leaving the master and its selection untouched.
        gridTabeleVezaSaPrimaryKey.clearData();
        gridTabeleVezaSaPrimaryKey.reloadData();
    }//GEN-LAST:event_reloadButton3ActionPerformed

}
