/*
 * Builds the screen for maintaining document types: a grid of type rows with its toolbar, then a
 * form for the selected row with its own toolbar. The constructor builds every component, attaches
 * a grid controller that also supplies the grid's data and a detail controller for the form, puts
 * the form in read-only mode and links the form to the grid by the tipDokumenta key. The insert,
 * edit and copy buttons move focus to the field that their mode opens. Enter in the description
 * saves the record, and a successful insert is followed by a copy that takes the next code from
 * the detail controller. The sifra value is kept here and is read and written only through
 * setSifru and getSifru.
 */
package org.alrorex.nadzor.tipdok;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.HashSet;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import org.alrorex.VOObjekti.tipdokumenta.TipDokumentaVO;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.java.Consts;

/**
 * <p>Title: Unos tipova dokumenata</p>
 * Grid of tip_dokumenta above the form of the selected document type, as in TipRNalogFrame.
 */
public class TipDokumenta extends JPanel {

    /**
     * Both controllers are created in the constructor only after initComponents, so the panel
     * handed to them already holds its grid, form and controls.
     */
    TipDokumentaDetaljController formController = null;
    TipDokumentaGridController gridController = null;
    /**
     * Rebuilt on every poveziSaGrid call and holds the single attribute name used as the key
     * between the grid and the form.
     */
    HashSet pkSifarnik;
    /**
     * Code the detail controller asks the grid to select after a reload (0 = none).
     */
    int sifra = 0;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JTabbedPane jTabbedPane1;
    private ReloadButton reloadButton1;
    private DeleteButton deleteButton1;
    private FilterButton filterButton1;
    private ExportButton exportButton1;
    private NavigatorBar navigatorBar1;
    private GridControl gridSifarnik;
    private IntegerColumn integerColumn1;
    private TextColumn textColumn1;
    private IntegerColumn integerColumn2;
    private Form formPanel;
    private NumericControl tipDokumenta;
    private TextControl tipDokumentaOpis;
    private InsertButton insertButton1;
    private EditButton editButton1;
    private CopyButton copyButton1;
    private SaveButton saveButton1;
    private ReloadButton reloadButton2;
    private NavigatorBar navigatorBar2;

    public TipDokumenta() {
        initComponents();
        formController = new TipDokumentaDetaljController(this);
        gridController = new TipDokumentaGridController(this);
        gridSifarnik.setController(gridController);
        gridSifarnik.setGridDataLocator(gridController);
        gridSifarnik.setOrderWithLoadData(false);
        formPanel.setFormController(formController);
        // The form stays read-only until the insert, edit or copy button changes its mode.
        formPanel.setMode(Consts.READONLY);
        // Linking comes last, after the grid and form have both received their controllers.
        poveziSaGrid(); //povezuje formu i grid
    }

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
        return tipDokumentaOpis;
    }

    public NumericControl getSifarnikId() {
        return tipDokumenta;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        reloadButton1 = new ReloadButton();
        deleteButton1 = new DeleteButton();
        filterButton1 = new FilterButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        gridSifarnik = new GridControl();
        integerColumn1 = new IntegerColumn();
        textColumn1 = new TextColumn();
        integerColumn2 = new IntegerColumn();
        formPanel = new Form();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        tipDokumenta = new NumericControl();
        tipDokumentaOpis = new TextControl();
        jPanel2 = new JPanel();
        insertButton1 = new InsertButton();
        editButton1 = new EditButton();
        copyButton1 = new CopyButton();
        saveButton1 = new SaveButton();
        reloadButton2 = new ReloadButton();
        navigatorBar2 = new NavigatorBar();

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        reloadButton1.addActionListener(this::reloadButton1ActionPerformed);
        jPanel1.add(reloadButton1);
        jPanel1.add(deleteButton1);
        jPanel1.add(filterButton1);
        jPanel1.add(exportButton1);
        jPanel1.add(navigatorBar1);

        gridSifarnik.setDeleteButton(deleteButton1);
        gridSifarnik.setExportButton(exportButton1);
        gridSifarnik.setFilterButton(filterButton1);
        gridSifarnik.setNavBar(navigatorBar1);
        gridSifarnik.setReloadButton(reloadButton1);
        // Grid rows use a grid-specific value object, while the form loads its own TipDokumentaVO.
        // Only the tipDokumenta key ties a grid row to the form's record.
        gridSifarnik.setValueObjectClassName("org.alrorex.VOObjekti.tipdokumenta.TipDokumentaGridVO");
        gridSifarnik.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Column 0 holds the Integer code the controllers read with getValueAt(i, 0).
        integerColumn1.setColumnName("tipDokumenta");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("Tip");
        integerColumn1.setPreferredWidth(40);
        gridSifarnik.getColumnContainer().add(integerColumn1);

        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("tipDokumentaOpis");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Opis tipa dokumenta");
        textColumn1.setPreferredWidth(300);
        gridSifarnik.getColumnContainer().add(textColumn1);

        // The third column reads tipDokumentaVrsta from the grid value object, not the form's
        // vrsta attribute.
        integerColumn2.setColumnName("tipDokumentaVrsta");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setHeaderColumnName("Vrsta");
        integerColumn2.setPreferredWidth(40);
        gridSifarnik.getColumnContainer().add(integerColumn2);

        formPanel.setVOClassName("org.alrorex.VOObjekti.tipdokumenta.TipDokumentaVO");
        formPanel.setCopyButton(copyButton1);
        formPanel.setEditButton(editButton1);
        formPanel.setInsertButton(insertButton1);
        formPanel.setSaveButton(saveButton1);

        // The code is the update key: typed only on insert or copy; Escape cancels the entry.
        tipDokumenta.setAttributeName("tipDokumenta");
        tipDokumenta.setEnabledOnEdit(false);
        tipDokumenta.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tipDokumentaKeyReleased(evt);
            }
        });
        // The form will not save with an empty description; Enter in it saves the record.
        tipDokumentaOpis.setAttributeName("tipDokumentaOpis");
        tipDokumentaOpis.setRequired(true);
        tipDokumentaOpis.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tipDokumentaOpisKeyReleased(evt);
            }
        });

        jPanel3.setLayout(new GridBagLayout());
        // Rows 0 and 1 hold the code and the description. The description spans three columns, so
        // the generated fields below start at row 2.
        dodaj("Id", tipDokumenta, 0, 0, 1);
        dodaj("Opis tipa", tipDokumentaOpis, 0, 1, 3);
        // Attribute, label, and T for a text control (String) or N for a numeric one (Integer).
        String[][] ostala = {
            {"vrsta", "Vrsta", "N"}, {"klasaEkran", "Klasa ekrana", "T"},
            {"stampa", "Štampa", "T"}, {"oznakaEfaktura", "Oznaka eFaktura", "T"},
            {"rekapitulacija", "Rekapitulacija", "N"}, {"prilog", "Prilog", "T"},
            {"knjizenje", "Knjiženje", "N"}, {"rasknjizenje", "Rasknjiženje", "N"},
            {"knjiziEvpdv", "Knjiži evPDV", "N"}, {"otpremnicaKolicina", "Otpremnica količina", "N"},
            {"otpremnicaCena", "Otpremnica cena", "N"}, {"racunUsluga", "Račun usluga", "N"},
            {"racunIzvoz", "Račun izvoz", "N"}};
        // Each entry i is placed two per row: the label goes in column (i % 2) * 2 and the row is
        // 2 + i / 2. For example, i = 0 (vrsta) lands at row 2, label column 0. i = 1 lands at row
        // 2, label column 2. i = 12 (racunIzvoz) lands at row 8, label column 0 and has no
        // right-hand partner, because the table has 13 entries.
        for (int i = 0; i < ostala.length; i++) {
            if (ostala[i][2].equals("T")) {
                TextControl polje = new TextControl();
                // The attribute name is the value object property the control binds to, so it must
                // match a TipDokumentaVO property.
                polje.setAttributeName(ostala[i][0]);
                dodaj(ostala[i][1], polje, (i % 2) * 2, 2 + i / 2, 1);
            } else {
                NumericControl polje = new NumericControl();
                polje.setAttributeName(ostala[i][0]);
                dodaj(ostala[i][1], polje, (i % 2) * 2, 2 + i / 2, 1);
            }
        }
        jTabbedPane1.addTab("Opšti podaci", jPanel3);

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 560, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Focus goes to the field the new mode opens: the code for insert and copy, and the
        // description for edit, where the code is disabled. These listeners react only to real
        // mouse releases. AbstractButton.doClick does not fire them, so snimiPodatke requests
        // focus itself after its programmatic copy.
        insertButton1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tipDokumenta.requestFocus();
            }
        });
        jPanel2.add(insertButton1);
        editButton1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tipDokumentaOpis.requestFocus();
            }
        });
        jPanel2.add(editButton1);
        copyButton1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tipDokumenta.requestFocus();
            }
        });
        // This runs in addition to the form's own copy handling, which was wired through
        // setCopyButton, and replaces the copied code with a new one.
        copyButton1.addActionListener(this::copyButton1ActionPerformed);
        jPanel2.add(copyButton1);
        jPanel2.add(saveButton1);
        reloadButton2.addActionListener(this::reloadButton2ActionPerformed);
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
                    .addComponent(gridSifarnik, GroupLayout.PREFERRED_SIZE, 421, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(gridSifarnik, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * Puts a label and its control into the form's grid bag, the label in column x, the control
     * in column x + 1 over sirina columns.
     */
    private void dodaj(String naziv, JComponent kontrola, int x, int y, int sirina) {
        LabelControl labela = new LabelControl();
        labela.setLabel(naziv);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        // Labels sit right-aligned so they end against the control placed in the next column.
        c.anchor = GridBagConstraints.LINE_END;
        c.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(labela, c);
        // A fresh constraints object restores the defaults for gridwidth and ipadx before the
        // control's own values are set.
        c = new GridBagConstraints();
        c.gridx = x + 1;
        c.gridy = y;
        c.gridwidth = sirina;
        // Only multi-column controls get 266 pixels of extra width. For example, the description
        // with sirina 3 spans columns 1 to 3 with that padding, while every sirina 1 field gets
        // none.
        c.ipadx = sirina > 1 ? 266 : 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(kontrola, c);
    }

    /**
     * The grid is relinked before its data is dropped and reloaded, so the form follows the new
     * rows.
     */
    private void reloadButton1ActionPerformed(ActionEvent evt) {
        poveziSaGrid();
        // Existing rows are cleared first, so the reload does not add to what is already shown.
        gridSifarnik.clearData();
        gridSifarnik.reloadData();
    }

    /**
     * Abandons edits only after the user confirms; the form is reloaded only when the grid has
     * rows to reload from.
     */
    private void reloadButton2ActionPerformed(ActionEvent evt) {
        NotifyDescriptor d = new NotifyDescriptor.Confirmation(
                "Da li obustavljate promerne ?", "Prekid ažuriranja",
                NotifyDescriptor.YES_NO_OPTION);
        // Any answer other than YES, including closing the dialog, leaves the mode and the typed
        // values as they are.
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            formPanel.setMode(Consts.READONLY);
            // With an empty grid the form is only switched to read-only, because no row is
            // available to reload it from.
            if (gridSifarnik.getVOListTableModel().getRowCount() > 0) {
                poveziSaGrid();
                formPanel.reload();
            }
        }
    }

    /**
     * The next code is written both to the control and to the form's value object, so the shown
     * code and the saved code agree.
     */
    private void copyButton1ActionPerformed(ActionEvent evt) {
        try {
            // If maxBroj throws on this first call, neither the control nor the value object
            // changes, and the exception is only printed.
            tipDokumenta.setValue(formController.maxBroj());
            // The cast holds because the form was given TipDokumentaVO as its value object class
            // in initComponents.
            TipDokumentaVO vo = (TipDokumentaVO) formPanel.getVOModel().getValueObject();
            vo.setTipDokumenta(formController.maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private void tipDokumentaOpisKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            snimiPodatke();
        }
    }

    private void tipDokumentaKeyReleased(KeyEvent evt) {
        // Escape discards the entry without the confirmation that reloadButton2 asks for. The form
        // returns to read-only and reload shows the stored values again.
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            formPanel.setMode(Consts.READONLY);
            formPanel.reload();
        }
    }

    /**
     * Metoda koja povezuje grid i formu
     */
    public final void poveziSaGrid() {
        // Called from the constructor and both reload handlers, each time with a new one-element
        // set naming tipDokumenta, the attribute shared by the grid column and the form control.
        pkSifarnik = new HashSet();
        pkSifarnik.add("tipDokumenta");
        // navigatorBar2 is passed to the link so the form toolbar's navigator is tied to the
        // linked grid.
        formPanel.linkGrid(gridSifarnik, pkSifarnik, true, true, true, navigatorBar2);
    }

    /**
     * Metoda koja snima podatke forme; posle uspesnog unosa kopira zapis sa sledecom sifrom, a
     * posle neuspesnog prikazuje poruku i vraca fokus na sifru
     */
    public void snimiPodatke() {
        // The mode is read before saving because the save can change it, and only the mode from
        // before the save tells an insert from an edit.
        int prethodniMod = formPanel.getMode();
        if (!formPanel.save()) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
            // Focus returns to the code only when the message is dismissed with OK, so the user
            // can correct the code and retry.
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                tipDokumenta.requestFocus();
            }
        } else if (prethodniMod == Consts.INSERT) {
            // Only a saved insert is followed by a copy, never a saved edit. Typing a code and
            // description and pressing Enter saves the record and opens a copy that already
            // carries the next code, ready for the next entry.
            copyButton1.doClick(); //kopiranje
            tipDokumenta.requestFocus();
        }
    }

    /**
     * The value is stored as given, with no check. By the field's rule, 0 means no row is to be
     * selected.
     */
    public void setSifru(int sifra) {
        this.sifra = sifra;
    }

    public int getSifru() {
        return this.sifra;
    }
}
