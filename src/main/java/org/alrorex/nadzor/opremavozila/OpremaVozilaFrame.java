/*
 * Swing panel for maintaining equipment templates: a grid listing id and name sits above a
 * one-record form with an id field and a required name field. The constructor builds the
 * components, then connects the grid to OpremaVozilaGridController and the form to
 * OpremaVozilaDetaljController. Both controllers are created with this panel, so they reach its
 * controls through the getters. poveziSaGrid links the form to the grid by opremSablonId, and the
 * grid reload, cancel and lookup paths call it again before reloading. Key and mouse handlers move
 * focus between the two fields and save on Enter. After an insert they start a copy that carries a
 * fresh id.
 */
package org.alrorex.nadzor.opremavozila;

import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.HashSet;

import org.alrorex.VOObjekti.tipdokumenta.OpremaVozilaVO;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

public class OpremaVozilaFrame extends javax.swing.JPanel {

    /**
     * Created in the constructor only after initComponents, so the controls it reaches through the
     * getters already exist.
     */
    OpremaVozilaDetaljController formController = null;
    OpremaVozilaGridController gridController = null;
    /**
     * Key attribute set last given to formPanel.linkGrid. It is null until the constructor's call
     * to poveziSaGrid.
     */
    HashSet pkSifarnik;
    /**
     * Id stored by setSifru when the detail controller looks for an id that is not among the
     * loaded grid rows. It starts at 0 and is read back with getSifru.
     */
    int sifra = 0;

    /**
     * Creates new form OpremaVozilaFrame
     */
    @SuppressWarnings("deprecation")
    public OpremaVozilaFrame() {
        // Must come first, because the controllers and every link below use the components created
        // here.
        initComponents();
        // create controllers...
        formController = new OpremaVozilaDetaljController(this);
        gridController = new OpremaVozilaGridController(this);
        // One grid controller serves as both the grid's event controller and its data locator.
        gridSifarnik.setController(gridController);
        gridSifarnik.setGridDataLocator(gridController);
        gridSifarnik.setOrderWithLoadData(false);

        // Form callbacks such as loadData, insertRecord, updateRecord, validateControl and
        // createPersistentObject go to the detail controller.
        formPanel.setFormController(formController);

        // initialize userform...
        formPanel.setMode(Consts.READONLY);

        // poveži grid sa form i navbar-ovima
        poveziSaGrid();
    }

    /**
     * These getters hand the controllers the live components held in this panel's fields, not
     * copies.
     */
    public GridControl getGrid() {
        return gridSifarnik;
    }

    public Form getFormPanel() {
        return formPanel;
    }

    public InsertButton getInsertStavke() {
        return insertButton1;
    }

    public TextControl getSifarnikNaziv() {
        return vrstaOpis;
    }

    public NumericControl getSifarnikId() {
        return vrsta;
    }

    public HashSet getPkSifarnik() {
        return pkSifarnik;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created here before any is configured, so the setters and listeners
        // below can refer to one another.
        jPanel1 = new javax.swing.JPanel();
        reloadButton1 = new org.openswing.swing.client.ReloadButton();
        deleteButton1 = new org.openswing.swing.client.DeleteButton();
        filterButton1 = new org.openswing.swing.client.FilterButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        gridSifarnik = new org.openswing.swing.client.GridControl();
        integerColumn1 = new org.openswing.swing.table.columns.client.IntegerColumn();
        textColumn1 = new org.openswing.swing.table.columns.client.TextColumn();
        formPanel = new org.openswing.swing.form.client.Form();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel3 = new javax.swing.JPanel();
        vrsta = new org.openswing.swing.client.NumericControl();
        labelControl1 = new org.openswing.swing.client.LabelControl();
        vrstaOpis = new org.openswing.swing.client.TextControl();
        labelControl2 = new org.openswing.swing.client.LabelControl();
        jPanel2 = new javax.swing.JPanel();
        insertButton1 = new org.openswing.swing.client.InsertButton();
        editButton1 = new org.openswing.swing.client.EditButton();
        copyButton1 = new org.openswing.swing.client.CopyButton();
        saveButton1 = new org.openswing.swing.client.SaveButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        navigatorBar2 = new org.openswing.swing.client.NavigatorBar();

        // Top bar: a left-aligned flow with no gaps for the grid's reload, delete, filter and
        // export buttons and the first navigator.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Besides the grid's own reload, this button also relinks the form (see
        // reloadButton1ActionPerformed).
        reloadButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(reloadButton1);
        jPanel1.add(deleteButton1);
        jPanel1.add(filterButton1);
        jPanel1.add(exportButton1);
        jPanel1.add(navigatorBar1);

        // Registers the top bar's controls with the grid, so the grid handles their actions.
        gridSifarnik.setDeleteButton(deleteButton1);
        gridSifarnik.setExportButton(exportButton1);
        gridSifarnik.setFilterButton(filterButton1);
        gridSifarnik.setNavBar(navigatorBar1);
        gridSifarnik.setReloadButton(reloadButton1);
        // Grid rows are OpremaVozilaVO objects, the same class the detail controller's loadData
        // returns.
        gridSifarnik.setValueObjectClassName("org.alrorex.VOObjekti.tipdokumenta.OpremaVozilaVO");

        // Columns are bound by VO attribute name. The id column is added first, which is why
        // nadjiUgrid reads model column 0 as the id.
        integerColumn1.setColumnName("opremSablonId");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Id");
        integerColumn1.setPreferredWidth(40);
        gridSifarnik.getColumnContainer().add(integerColumn1);

        // Only the name column is filterable; both columns can be sorted.
        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("nazivOpreme");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Vrsta opreme");
        textColumn1.setPreferredWidth(300);
        gridSifarnik.getColumnContainer().add(textColumn1);

        // The form edits the same VO class that the grid rows hold.
        formPanel.setVOClassName("org.alrorex.VOObjekti.tipdokumenta.OpremaVozilaVO");
        formPanel.setCopyButton(copyButton1);
        formPanel.setEditButton(editButton1);
        formPanel.setInsertButton(insertButton1);
        formPanel.setSaveButton(saveButton1);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        // Bound to opremSablonId, the attribute validateControl checks. setEnabledOnEdit(false)
        // keeps it locked while an existing record is edited, so only inserts and copies let the
        // id be typed.
        vrsta.setAttributeName("opremSablonId");
        vrsta.setEnabledOnEdit(false);
        vrsta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vrstaKeyReleased(evt);
            }
        });
        // The id control sits at column 1, row 0 and spans two rows; its label sits at column 0 of
        // row 0.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(vrsta, gridBagConstraints);

        labelControl1.setLabel("Id");
        labelControl1.setToolTipText("Tip");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanel3.add(labelControl1, gridBagConstraints);

        // The required name field. Enter in it saves the record through snimiPodatke.
        vrstaOpis.setAttributeName("nazivOpreme");
        vrstaOpis.setRequired(true);
        vrstaOpis.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vrstaOpisKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        // ipadx 256 widens the name field by 256 pixels beyond its minimum width.
        gridBagConstraints.ipadx = 256;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(vrstaOpis, gridBagConstraints);

        labelControl2.setLabel("Opis tipa");
        labelControl2.setToolTipText("Opis tipa");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanel3.add(labelControl2, gridBagConstraints);

        // Both fields sit on a single tab inside the form panel.
        jTabbedPane1.addTab("Opšti podaci", jPanel3);

        // The tab pane keeps a fixed preferred size of 418 by 108 inside the form.
        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 418, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0))
        );

        // Bottom bar for the form's insert, edit, copy, save and cancel buttons and the second
        // navigator, which poveziSaGrid ties to the form.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // The mouse listeners on the insert, edit and copy buttons only move focus. The buttons'
        // own actions come from the form they are registered with.
        insertButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                insertButton1MouseReleased(evt);
            }
        });
        jPanel2.add(insertButton1);

        editButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                editButton1MouseReleased(evt);
            }
        });
        jPanel2.add(editButton1);

        copyButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                copyButton1MouseReleased(evt);
            }
        });
        // The copy button has two listeners: the mouse listener moves focus, and the action
        // listener replaces the copied id with a new one.
        copyButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(copyButton1);
        jPanel2.add(saveButton1);

        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(reloadButton2);
        jPanel2.add(navigatorBar2);

        // Stacks the top bar, the grid, the form's button bar and the form from top to bottom.
        // Only the grid grows with the window height (up to Short.MAX_VALUE); the other parts keep
        // their preferred heights.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 333, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(gridSifarnik, javax.swing.GroupLayout.PREFERRED_SIZE, 381, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 363, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(formPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(gridSifarnik, javax.swing.GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                                .addGap(0, 0, 0)
                                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Relinks the form to the grid before clearing and reloading the grid, so the form follows the
     * grid again, for example after nadjiUgrid set it to read-only.
     */
    private void reloadButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton1ActionPerformed
        poveziSaGrid();
        // osveži podatke u grid-u
        gridSifarnik.clearData();
        gridSifarnik.reloadData();
    }//GEN-LAST:event_reloadButton1ActionPerformed

    /**
     * Cancel for the form. A Yes answer makes the form read-only, and when the grid has rows it is
     * also relinked and reloaded from the selected row. A No answer leaves the edit as it is.
     */
    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?",
                "Prekid ažuriranja", NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            formPanel.setMode(Consts.READONLY);

            if (gridSifarnik.getVOListTableModel().getRowCount() > 0) {
                formPanel.setMode(Consts.READONLY);
                poveziSaGrid();
                formPanel.reload();
            }
        }
    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * After Insert, focus goes to the id field, which validateControl checks before the name is
     * typed.
     */
    private void insertButton1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_insertButton1MouseReleased
        vrsta.requestFocus();
    }//GEN-LAST:event_insertButton1MouseReleased

    /**
     * Sets both the id control and the form's value object to the next free id, so the copy does
     * not keep its source's id; with ids up to 8 the copy gets 9. Each maxBroj call queries the
     * table again. If a query fails, it is logged and the id keeps the value it had.
     */
    private void copyButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButton1ActionPerformed
        try {
            vrsta.setValue(formController.maxBroj());
            OpremaVozilaVO vo = (OpremaVozilaVO) formPanel.getVOModel().getValueObject();
            vo.setOpremSablonId(formController.maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_copyButton1ActionPerformed

    /**
     * Only Enter triggers a save; other keys do nothing here.
     */
    private void vrstaOpisKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vrstaOpisKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            snimiPodatke();
        }
    }//GEN-LAST:event_vrstaOpisKeyReleased

    /**
     * Escape makes the form read-only and reloads it, so values typed into it are replaced by what
     * loadData returns.
     */
    private void vrstaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_vrstaKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            formPanel.setMode(Consts.READONLY);
            formPanel.reload();
        }
    }//GEN-LAST:event_vrstaKeyReleased

    /**
     * After Edit, focus goes to the name field, because the id control is disabled while editing.
     */
    private void editButton1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_editButton1MouseReleased
        vrstaOpis.requestFocus();
    }//GEN-LAST:event_editButton1MouseReleased

    /**
     * After Copy, focus goes to the id field so the new id can be checked or changed.
     */
    private void copyButton1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_copyButton1MouseReleased
        vrsta.requestFocus();
    }//GEN-LAST:event_copyButton1MouseReleased

    /**
     * A new key set is built on every call, so getPkSifarnik returns the set last handed to the
     * form; the second navigator follows the form.
     */
    public final void poveziSaGrid() {
        pkSifarnik = new HashSet();
        pkSifarnik.add("opremSablonId");
        // Binds the form to gridSifarnik with opremSablonId as key, so the row selected in the
        // grid decides which record the form loads.
        formPanel.linkGrid(gridSifarnik, pkSifarnik, true, true, true, navigatorBar2);
    }

    /**
     * Saves the form and reacts to the result. The mode is read before save so that an insert can
     * still be recognised afterwards.
     */
    public void snimiPodatke() {
        int modeForme = formPanel.getMode();

        if (formPanel.save()) {
            if (modeForme == Consts.INSERT) {
                // After a successful insert, clicking Copy starts a copy of the saved record. Its
                // action listener then gives that copy the next free id, so new records can be
                // entered one after another.
                copyButton1.doClick();
                vrsta.requestFocus();
            }
        } else {
            // A failed save shows a message, and focus goes back to the id field only when the
            // message is closed with OK.
            NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                vrsta.requestFocus();
            }
        }
    }

    /**
     * Called by the detail controller just before it clears and reloads the grid for an id that
     * was not among the loaded rows.
     */
    public void setSifru(int sifra) {
        this.sifra = sifra;
    }

    public int getSifru() {
        return this.sifra;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.openswing.swing.client.CopyButton copyButton1;
    private org.openswing.swing.client.DeleteButton deleteButton1;
    private org.openswing.swing.client.EditButton editButton1;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.FilterButton filterButton1;
    private org.openswing.swing.form.client.Form formPanel;
    private org.openswing.swing.client.GridControl gridSifarnik;
    private org.openswing.swing.client.InsertButton insertButton1;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private org.openswing.swing.client.LabelControl labelControl1;
    private org.openswing.swing.client.LabelControl labelControl2;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    private org.openswing.swing.client.NavigatorBar navigatorBar2;
    private org.openswing.swing.client.ReloadButton reloadButton1;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private org.openswing.swing.client.SaveButton saveButton1;
    private org.openswing.swing.table.columns.client.TextColumn textColumn1;
    /**
     * vrsta is the id control and vrstaOpis the name control; the detail controller reaches them
     * through getSifarnikId and getSifarnikNaziv.
     */
    private org.openswing.swing.client.NumericControl vrsta;
    private org.openswing.swing.client.TextControl vrstaOpis;
    // End of variables declaration//GEN-END:variables
}
