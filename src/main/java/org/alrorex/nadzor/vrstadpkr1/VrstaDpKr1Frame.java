/*
 * Builds the Swing panel for maintaining vrsta_dpkr1 records: a grid listing vrsta and opis above
 * a detail form that edits one record, each with its own button bar. The constructor wires the
 * grid to VrstaDpKr1GridController as both controller and data locator, wires the form to
 * VrstaDpKr1DetaljController, and links the form to the grid by the vrsta key so the selected row
 * feeds the form. Enter in the description field saves through snimiPodatke, and Escape in the Id
 * field abandons editing. The copy button takes the next key from the detail controller's maxBroj,
 * and a save made while the form mode is 1 clicks that button to start the next record.
 */
package org.alrorex.nadzor.vrstadpkr1;

import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.HashSet;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.alrorex.VOObjekti.tipdokumenta.VrstaDpKr1VO;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

public class VrstaDpKr1Frame extends JPanel {

    /**
     * Created in the constructor after initComponents, so the controls it reaches through the
     * getters already exist when it is built.
     */
    VrstaDpKr1DetaljController formController = null;
    VrstaDpKr1GridController gridController = null;
    /**
     * Primary-key attribute set handed to linkGrid; it is rebuilt on every poveziSaGrid call and
     * exposed by getPkSifarnik.
     */
    HashSet pkSifarnik;
    /**
     * Code stored by the detail controller when a duplicate key is not among the loaded grid rows;
     * 0 until that happens.
     */
    int sifra = 0;

    public VrstaDpKr1Frame() {
        initComponents();
        formController = new VrstaDpKr1DetaljController(this);
        gridController = new VrstaDpKr1GridController(this);
        // The same grid controller object supplies both the grid callbacks and the row loading.
        gridSifarnik.setController(gridController);
        gridSifarnik.setGridDataLocator(gridController);
        gridSifarnik.setOrderWithLoadData(false);
        formPanel.setFormController(formController);
        // The form starts read-only and shows a record only once it is linked to the grid on the
        // next line.
        formPanel.setMode(Consts.READONLY);
        poveziSaGrid();
    }

    /**
     * These getters hand the grid, the form and the input controls to the controllers.
     * getSifarnikId and getSifarnikNaziv are the Id and description fields that validateControl
     * moves focus between.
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
     * Creates and lays out all controls: the grid toolbar jPanel1, the grid, a form holding one
     * tab with the Id and description fields, and the form toolbar jPanel2 placed between grid and
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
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

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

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

        // The delete, export, filter and reload buttons and navigatorBar1 are bound to the grid,
        // so they act on grid rows rather than on the form.
        gridSifarnik.setDeleteButton(deleteButton1);
        gridSifarnik.setExportButton(exportButton1);
        gridSifarnik.setFilterButton(filterButton1);
        gridSifarnik.setNavBar(navigatorBar1);
        gridSifarnik.setReloadButton(reloadButton1);
        // Both the grid and the form name VrstaDpKr1VO, the same class the detail controller casts
        // to and fills.
        gridSifarnik.setValueObjectClassName("org.alrorex.VOObjekti.tipdokumenta.VrstaDpKr1VO");
        gridSifarnik.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Column names must match VO attribute names. The vrsta column is added first, so it is
        // column 0, which the detail controller's duplicate search reads.
        integerColumn1.setColumnName("vrsta");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Tip");
        integerColumn1.setPreferredWidth(40);
        gridSifarnik.getColumnContainer().add(integerColumn1);

        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("opis");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Opis tipa radnog naloga");
        textColumn1.setPreferredWidth(300);
        gridSifarnik.getColumnContainer().add(textColumn1);

        // The insert, edit, copy and save buttons are bound to the form, so they switch its mode
        // and trigger the detail controller's callbacks.
        formPanel.setVOClassName("org.alrorex.VOObjekti.tipdokumenta.VrstaDpKr1VO");
        formPanel.setCopyButton(copyButton1);
        formPanel.setEditButton(editButton1);
        formPanel.setInsertButton(insertButton1);
        formPanel.setSaveButton(saveButton1);

        vrsta.setAttributeName("vrsta");
        // The Id cannot be changed while an existing record is edited, only on insert or copy, so
        // updateRecord always finds the row by its unchanged key.
        vrsta.setEnabledOnEdit(false);
        vrsta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vrstaKeyReleased(evt);
            }
        });

        labelControl1.setLabel("Id");
        labelControl1.setToolTipText("Tip");

        vrstaOpis.setAttributeName("opis");
        // A required field, so the form refuses to save with an empty description.
        vrstaOpis.setRequired(true);
        vrstaOpis.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                vrstaOpisKeyReleased(evt);
            }
        });

        labelControl2.setLabel("Opis tipa");
        labelControl2.setToolTipText("Opis tipa");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelControl1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelControl2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(vrsta, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vrstaOpis, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(31, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(labelControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vrsta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(labelControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vrstaOpis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(23, Short.MAX_VALUE))
        );
        // The single tab "Opšti podaci" holds both labelled fields.
        jTabbedPane1.addTab("Opšti podaci", jPanel3);

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 418, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Mouse-release listeners only move focus: insert and copy move it to the Id field, and
        // edit moves it to the description field.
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
        // Copy has both an action listener, which fills in the next key, and a mouse listener,
        // which moves focus.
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

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridSifarnik, GroupLayout.PREFERRED_SIZE, 381, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(gridSifarnik, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>                        

    /**
     * Relinks the form to the grid, then clears the grid and reloads its data from the grid
     * controller.
     */
    private void reloadButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                              
        poveziSaGrid();
        gridSifarnik.clearData();
        gridSifarnik.reloadData();
    }                                             

    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Asks whether to abandon the current changes; only a Yes answer changes anything.
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?", "Prekid ažuriranja", NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            formPanel.setMode(Consts.READONLY);
            // With an empty grid the form just stays read-only; otherwise it is relinked and
            // reloaded from the selected row, which discards the typed values.
            if (gridSifarnik.getVOListTableModel().getRowCount() > 0) {
                formPanel.setMode(Consts.READONLY);
                poveziSaGrid();
                formPanel.reload();
            }
        }
    }

    private void insertButton1MouseReleased(java.awt.event.MouseEvent evt) {
        vrsta.requestFocus();
    }

    /**
     * maxBroj is queried twice, once for the Id control and once for the value object, so both
     * hold the next key. If a query fails, the exception is printed and the remaining step is
     * skipped.
     */
    private void copyButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            vrsta.setValue(formController.maxBroj());
            VrstaDpKr1VO vo = (VrstaDpKr1VO) formPanel.getVOModel().getValueObject();
            vo.setVrsta(formController.maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Enter in the description field saves through snimiPodatke without using the save button.
     */
    private void vrstaOpisKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            snimiPodatke();
        }
    }

    /**
     * Escape in the Id field returns the form to read-only and reloads it, which drops the values
     * being typed.
     */
    private void vrstaKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            formPanel.setMode(Consts.READONLY);
            formPanel.reload();
        }
    }

    /**
     * Editing starts in the description field, because the Id field is disabled on edit.
     */
    private void editButton1MouseReleased(java.awt.event.MouseEvent evt) {
        vrstaOpis.requestFocus();
    }

    private void copyButton1MouseReleased(java.awt.event.MouseEvent evt) {
        vrsta.requestFocus();
    }

    /**
     * Uses vrsta as the link key, so moving between grid rows or using navigatorBar2 loads the
     * matching record into the form. It is called at construction, after a grid reload, after
     * abandoning edits, and by the detail controller when a duplicate key is found.
     */
    public final void poveziSaGrid() {
        pkSifarnik = new HashSet();
        pkSifarnik.add("vrsta");
        formPanel.linkGrid(gridSifarnik, pkSifarnik,
                true,
                true,
                true,
                navigatorBar2);
    }

    public void snimiPodatke() {
        // The mode is read before save so the check below uses the mode the user saved from, not
        // the mode save leaves behind.
        int modeForme = formPanel.getMode();//da li je MODE_INSERT
        if (formPanel.save()) {
            if (modeForme == 1) {
                // doClick fires the copy button's action listeners, including
                // copyButton1ActionPerformed, which sets the next key. It does not fire the mouse
                // listener, so focus is moved to Id explicitly.
                copyButton1.doClick();
                vrsta.requestFocus();
            }
        } else {
            // A failed save shows a message, and focus returns to the Id field once the user
            // confirms with OK.
            NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                vrsta.requestFocus();
            }
        }
    }

    //za proveru ponavljanja klučnog broja
    public void setSifru(int sifra) {
        this.sifra = sifra;
    }

    /**
     * Returns the code last stored by setSifru, or 0 if none was ever stored.
     */
    public int getSifru() {
        return sifra;
    }
    // <editor-fold defaultstate="collapsed" desc="Variables">                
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
     * The Id field bound to vrsta and the description field bound to opis; the getters hand these
     * two to the controllers.
     */
    private org.openswing.swing.client.NumericControl vrsta;
    private org.openswing.swing.client.TextControl vrstaOpis;
    // End of variables declaration                   
    // </editor-fold>
}
