/*
 * Maintains the list of bar code scales: a grid shows each scale's id and name, and a form below
 * it shows one record and lets the user edit it. The constructor builds the components first. It
 * then creates a form controller and a grid controller, both given this panel, and calls
 * poveziSaGrid so that the form follows the row selected in the grid, keyed by vageBarkodId. The
 * upper toolbar acts on the grid (reload, delete, filter, export) and the lower one on the form
 * (insert, edit, copy, save, cancel). Pressing Enter in the name field saves through snimiPodatke.
 * After a successful insert, that method starts a copy that gets the next id from
 * formController.maxBroj, so records can be entered one after another.
 */
package org.alrorex.nadzor.mpkasa;

import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.HashSet;

import org.alrorex.VOObjekti.svediKasu.VageBarkodVO;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

/**
 * Panel with a grid of the bar code scales (vage_barkod) above a detail form; the form follows
 * the selected grid row through poveziSaGrid.
 */
public class VageBarKodFrame extends javax.swing.JPanel {

    /**
     * Form controller; besides driving the form, it supplies maxBroj, the next free id used when a
     * record is copied.
     */
    VageBarKodDetaljController formController = null;
    VageBarKodGridController gridController = null;
    /**
     * Set of key attribute names passed to linkGrid; poveziSaGrid builds a new set holding only
     * vageBarkodId on every call.
     */
    HashSet pkSifarnik;

    public VageBarKodFrame() {
        // Components must exist before the controllers are attached.
        initComponents();
        formController = new VageBarKodDetaljController(this);
        gridController = new VageBarKodGridController(this);
        gridSifarnik.setController(gridController);
        gridSifarnik.setGridDataLocator(gridController);
        // Clicking a column header sorts the rows already loaded instead of asking the grid
        // controller for the data again.
        gridSifarnik.setOrderWithLoadData(false);
        formPanel.setFormController(formController);
        // Starts read-only, so fields can be changed only after insert, edit or copy.
        formPanel.setMode(Consts.READONLY);
        // poveži grid sa form i navbar-ovima
        poveziSaGrid();
    }

    public GridControl getGrid() {
        return gridSifarnik;
    }

    public Form getFormPanel() {
        return formPanel;
    }

    /**
     * Exposes the name control itself, not its value, so callers can read or set the field
     * directly.
     */
    public TextControl getSifarnikNaziv() {
        return nazivVage;
    }

    public NumericControl getSifarnikId() {
        return vageBarkodId;
    }

    /**
     * Builds the grid toolbar, the grid and its two columns, the form toolbar, and the form with
     * its single tab. It then stacks the four parts in one column.
     */
    private void initComponents() {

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
        vageBarkodId = new org.openswing.swing.client.NumericControl();
        labelControl1 = new org.openswing.swing.client.LabelControl();
        nazivVage = new org.openswing.swing.client.TextControl();
        labelControl2 = new org.openswing.swing.client.LabelControl();
        jPanel2 = new javax.swing.JPanel();
        insertButton1 = new org.openswing.swing.client.InsertButton();
        editButton1 = new org.openswing.swing.client.EditButton();
        copyButton1 = new org.openswing.swing.client.CopyButton();
        saveButton1 = new org.openswing.swing.client.SaveButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        navigatorBar2 = new org.openswing.swing.client.NavigatorBar();

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        // This listener runs reloadButton1ActionPerformed in addition to whatever the grid
        // attaches to the button through setReloadButton below.
        reloadButton1.addActionListener(this::reloadButton1ActionPerformed);
        jPanel1.add(reloadButton1);
        jPanel1.add(deleteButton1);
        jPanel1.add(filterButton1);
        jPanel1.add(exportButton1);
        jPanel1.add(navigatorBar1);

        // Binding these buttons hands their clicks and enabled state to the grid rather than to
        // handlers here.
        gridSifarnik.setDeleteButton(deleteButton1);
        gridSifarnik.setExportButton(exportButton1);
        gridSifarnik.setFilterButton(filterButton1);
        gridSifarnik.setNavBar(navigatorBar1);
        gridSifarnik.setReloadButton(reloadButton1);
        // Grid rows are VageBarkodGridVO objects while the form edits VageBarkodVO, so the column
        // names must match properties of the grid class.
        gridSifarnik.setValueObjectClassName("org.alrorex.VOObjekti.svediKasu.VageBarkodGridVO");

        // As the first column the id is index 0, read by the controllers with getValueAt(i, 0).
        integerColumn1.setColumnName("vageBarkodId");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Id");
        integerColumn1.setPreferredWidth(40);
        gridSifarnik.getColumnContainer().add(integerColumn1);

        // Only the name column is filterable, so the filter button can filter by name alone.
        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("nazivVage");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Naziv vage");
        textColumn1.setPreferredWidth(300);
        gridSifarnik.getColumnContainer().add(textColumn1);

        // The attribute names given to the id and name controls must match properties of this
        // class, or the form cannot fill or read them.
        formPanel.setVOClassName("org.alrorex.VOObjekti.svediKasu.VageBarkodVO");
        formPanel.setCopyButton(copyButton1);
        formPanel.setEditButton(editButton1);
        formPanel.setInsertButton(insertButton1);
        formPanel.setSaveButton(saveButton1);

        // Two-column grid: labels right-aligned in column 0, controls left-aligned in column 1,
        // with id on row 0 and name on row 1.
        jPanel3.setLayout(new java.awt.GridBagLayout());

        // The id cannot change while editing because updates find the row by this value.
        vageBarkodId.setAttributeName("vageBarkodId");
        vageBarkodId.setEnabledOnEdit(false);
        vageBarkodId.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vageBarkodIdKeyReleased(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(vageBarkodId, gridBagConstraints);

        labelControl1.setLabel("Id");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanel3.add(labelControl1, gridBagConstraints);

        // The form will not save without a name; Enter in it saves the record.
        nazivVage.setAttributeName("nazivVage");
        nazivVage.setRequired(true);
        nazivVage.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                nazivVageKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Adds 256 pixels to the name field's preferred width so longer names fit.
        gridBagConstraints.ipadx = 256;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(nazivVage, gridBagConstraints);

        labelControl2.setLabel("Naziv vage");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanel3.add(labelControl2, gridBagConstraints);

        jTabbedPane1.addTab("Opšti podaci", jPanel3);

        // The form is fixed at 418 by 108 pixels, the size of the tab that holds the fields.
        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 418, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        // Starting an insert or a copy puts the cursor in the id field, an edit in the name.
        insertButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                vageBarkodId.requestFocus();
            }
        });
        jPanel2.add(insertButton1);
        editButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                nazivVage.requestFocus();
            }
        });
        jPanel2.add(editButton1);
        copyButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                vageBarkodId.requestFocus();
            }
        });
        // The copy button has two listeners: the mouse one above only moves focus, while this
        // action listener assigns the new id. A programmatic doClick runs only the action
        // listener, which is why snimiPodatke requests focus itself.
        copyButton1.addActionListener(this::copyButton1ActionPerformed);
        jPanel2.add(copyButton1);
        jPanel2.add(saveButton1);
        // reloadButton2 is never registered with the form, so this handler is its only behaviour.
        reloadButton2.addActionListener(this::reloadButton2ActionPerformed);
        jPanel2.add(reloadButton2);
        jPanel2.add(navigatorBar2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Every part sits at its preferred width in one column. Vertically, only the grid can grow
        // (up to Short.MAX_VALUE), so extra height goes to the grid rows.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 333, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(gridSifarnik, javax.swing.GroupLayout.PREFERRED_SIZE, 381, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 363, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(gridSifarnik, javax.swing.GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
    }

    /**
     * The form is relinked before the grid reloads so that it follows the fresh rows.
     */
    private void reloadButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        poveziSaGrid();
        // Clearing first drops the old rows so none are left over once the reload brings the fresh
        // ones.
        gridSifarnik.clearData();
        gridSifarnik.reloadData();
    }

    /**
     * Abandons the current edit after confirmation; the form is refilled from the grid only when
     * the grid has rows.
     */
    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Confirms cancelling the changes; any answer other than YES leaves the form and its edit
        // as they are.
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?",
                "Prekid ažuriranja", NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            // Leaving edit mode comes before the reload, so the form is refilled as a read-only
            // record.
            formPanel.setMode(Consts.READONLY);
            // With an empty grid there is no row to show; the form stays read-only with whatever
            // it last held.
            if (gridSifarnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formPanel.reload();
            }
        }
    }

    /**
     * The copy gets the next free id in both the field and the value object, so what is shown and
     * what is saved agree.
     */
    private void copyButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // maxBroj can fail with SQLException; then the trace is printed and the copy keeps the
            // id it was copied with.
            int broj = formController.maxBroj();
            vageBarkodId.setValue(broj);
            // The cast holds because setVOClassName makes the form's model hold a VageBarkodVO.
            VageBarkodVO vo = (VageBarkodVO) formPanel.getVOModel().getValueObject();
            vo.setVageBarkodId(broj);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Only Enter reacts here, and it saves whatever mode the form is in.
     */
    private void nazivVageKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            snimiPodatke();
        }
    }

    /**
     * Escape cancels at once without the confirmation asked by reloadButton2, dropping the edit
     * and reloading the current record.
     */
    private void vageBarkodIdKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            formPanel.setMode(Consts.READONLY);
            formPanel.reload();
        }
    }

    /**
     * Final, so a subclass cannot replace it while the constructor is still calling it.
     */
    public final void poveziSaGrid() {
        pkSifarnik = new HashSet();
        pkSifarnik.add("vageBarkodId");
        // navigatorBar2 lets the form toolbar step through the grid rows; pkSifarnik supplies
        // vageBarkodId as the key of each row.
        formPanel.linkGrid(gridSifarnik, pkSifarnik, true, true, true, navigatorBar2);
    }

    /**
     * Saves the form and decides what follows. For example, after a successful insert the copy
     * button is clicked so the next record starts with the next id.
     */
    public void snimiPodatke() {
        // The mode is read before saving because a successful save takes the form out of insert
        // mode; after an insert the next record starts as a copy with the next id.
        int modeForme = formPanel.getMode();
        // save returns false when the form cannot be stored, for example when the required name is
        // empty; the user is then told and sent back to the id field.
        if (formPanel.save()) {
            if (modeForme == Consts.INSERT) {
                copyButton1.doClick();
                vageBarkodId.requestFocus();
            }
        } else {
            NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
            // Focus moves only when the message is closed with OK; closing the dialog window does
            // not move it.
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                vageBarkodId.requestFocus();
            }
        }
    }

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
     * Bound to the vageBarkodId attribute; disabled in edit mode but editable on insert and copy.
     */
    private org.openswing.swing.client.NumericControl vageBarkodId;
    private org.openswing.swing.client.TextControl nazivVage;
}
