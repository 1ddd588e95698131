/*
 * Builds a Swing panel that lists VrstaIntVO records in a grid and edits the selected record in a
 * form below it, with a konto lookup combo and a two-value status combo. The constructor lays out
 * the components, attaches the grid and detail controllers, sets up the combo data and the client
 * settings, and links form to grid. The form is linked to the grid by the key set in pkSifarnik,
 * which poveziSaGrid rebuilds on startup and on each reload. Key and button handlers move the
 * focus, save on Enter and drop edits on Escape or on a confirmed reload.
 */
package org.alrorex.nadzor.vrstaint;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import org.alrorex.VOObjekti.tipdokumenta.VrstaIntVO;
import org.alrorex.api.KontniPlanComboDataLocator;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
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
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;

public class VrstaIntFrame extends JPanel {

    /**
     * Detail controller for formPanel; built in jBinit after initComponents, with this panel
     * passed in, and its maxBroj supplies the id for a copied record.
     */
    VrstaIntDetaljController formController = null;
    /**
     * Serves as both the grid's controller and its data locator, so grid events and row loading go
     * through one object.
     */
    VrstaIntGridController gridController = null;
    /**
     * Supplies the konto rows for the kontoId combo; created once in jBinit.
     */
    KontniPlanComboDataLocator kontoComboLocator = null;
    /**
     * Holds the key attribute names for the form-to-grid link; null until the first poveziSaGrid
     * call, then replaced on every call.
     */
    HashSet pkSifarnik;
    /**
     * Stays 0 unless setSifru is called.
     */
    int sifra = 0;
    /**
     * Two-value domain behind the dp combo, registered under the id "STATUS".
     */
    private Domain statusVrsteDomain = null;
    private CopyButton copyButton1;
    private DeleteButton deleteButton1;
    private ComboBoxControl dp;
    private EditButton editButton1;
    private ExportButton exportButton1;
    private FilterButton filterButton1;
    private Form formPanel;
    private GridControl gridSifarnik;
    private InsertButton insertButton1;
    private IntegerColumn integerColumn1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JTabbedPane jTabbedPane1;
    private ComboBoxVOControl kontoId;
    private LabelControl labelControl1;
    private LabelControl labelControl2;
    private LabelControl labelControl3;
    private LabelControl labelControl4;
    private NavigatorBar navigatorBar1;
    private NavigatorBar navigatorBar2;
    private TextControl opis;
    private ReloadButton reloadButton1;
    private ReloadButton reloadButton2;
    private SaveButton saveButton1;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private NumericControl vrsteInternoId;

    /**
     * All setup happens in jBinit, so the panel is fully wired once the constructor returns.
     */
    public VrstaIntFrame() {
        jBinit();
    }

    /**
     * Order matters: initComponents must run first, because every later step calls methods on
     * components it creates, and the ClientSettings must exist before dp is given the "STATUS"
     * domain id.
     */
    private void jBinit() {
        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();
        new Properties();

        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);

        // Creates the components; before this call gridSifarnik, formPanel, kontoId and dp are
        // null and the calls below would fail.
        initComponents();
        formController = new VrstaIntDetaljController(this);
        gridController = new VrstaIntGridController(this);

        // The same controller object is set both as controller and as data locator.
        gridSifarnik.setController(gridController);
        gridSifarnik.setGridDataLocator(gridController);

        gridSifarnik.setOrderWithLoadData(false);

        // Attaching the controller before setMode ensures the mode change goes through a form that
        // already has its controller.
        formPanel.setFormController(formController);
        // 0 = read-only mode
        formPanel.setMode(Consts.READONLY);

        // The combo is built from KontniPlanLookupVO rows; all of its columns are hidden first,
        // then only kontoId (50 px) and nazivKonta (190 px) are shown again.
        kontoComboLocator = new KontniPlanComboDataLocator();
        kontoId.setComboDataLocator(kontoComboLocator);
        kontoId.setComboValueObjectClassName("org.alrorex.VOObjekti.KontniPlanLookupVO");
        kontoId.setAllColumnVisible(false);

        // Each link copies a lookup attribute into the form attribute of the same name, so
        // choosing a konto fills both kontoId and nazivKonta on the edited record.
        kontoId.addCombo2ParentLink("kontoId", "kontoId");
        kontoId.setVisibleColumn("kontoId", true);
        kontoId.setPreferredWidthColumn("kontoId", 50);

        kontoId.addCombo2ParentLink("nazivKonta", "nazivKonta");
        kontoId.setVisibleColumn("nazivKonta", true);
        kontoId.setPreferredWidthColumn("nazivKonta", 190);

        // Status codes: 0 shows as "0-Dugovno" and 1 as "1-Potraženo"; the domain is stored under
        // its own id so dp can find it by "STATUS".
        statusVrsteDomain = new Domain("STATUS");
        statusVrsteDomain.addDomainPair(new Integer(0), "0-Dugovno");
        statusVrsteDomain.addDomainPair(new Integer(1), "1-Potraženo");
        domains.put(statusVrsteDomain.getDomainId(), statusVrsteDomain);

        // Resource files keyed by language code; "SR" is picked as the active language just below.
        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";

        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);

        // The new ClientSettings is not stored here; the next line reaches it through
        // ClientSettings.getInstance() to set the language.
        new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        ClientSettings.getInstance().setLanguage("SR");

        // dp gets its values from the "STATUS" domain registered in the ClientSettings just built.
        dp.setDomainId("STATUS");

        // Links the form to the grid once at startup; the reload handlers link it again.
        poveziSaGrid();

    }

    /**
     * Exposes the grid, the form and selected controls, presumably so the controllers that receive
     * this panel can reach them.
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
        return opis;
    }

    public NumericControl getSifarnikId() {
        return vrsteInternoId;
    }

    /**
     * Returns the set from the latest poveziSaGrid call; a later call replaces it.
     */
    public HashSet getPkSifarnik() {
        return pkSifarnik;
    }

    /**
     * Builds two button rows: jPanel1 drives the grid and jPanel2 drives the form. The form shows
     * one tab whose GridBag rows are 0 Id, 1 Konto, 2 Status and 3 Opis.
     */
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
        textColumn2 = new TextColumn();
        formPanel = new Form();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        vrsteInternoId = new NumericControl();
        labelControl1 = new LabelControl();
        opis = new TextControl();
        labelControl2 = new LabelControl();
        kontoId = new ComboBoxVOControl();
        dp = new ComboBoxControl();
        labelControl3 = new LabelControl();
        labelControl4 = new LabelControl();
        jPanel2 = new JPanel();
        insertButton1 = new InsertButton();
        editButton1 = new EditButton();
        copyButton1 = new CopyButton();
        saveButton1 = new SaveButton();
        reloadButton2 = new ReloadButton();
        navigatorBar2 = new NavigatorBar();

        FormListener formListener = new FormListener();

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // reloadButton1 is both the grid's reload button and a FormListener source, so a click
        // also runs reloadButton1ActionPerformed.
        reloadButton1.addActionListener(formListener);
        jPanel1.add(reloadButton1);
        jPanel1.add(deleteButton1);
        jPanel1.add(filterButton1);
        jPanel1.add(exportButton1);
        jPanel1.add(navigatorBar1);

        // Hands the toolbar buttons and navigatorBar1 to the grid, which then controls them.
        gridSifarnik.setDeleteButton(deleteButton1);
        gridSifarnik.setExportButton(exportButton1);
        gridSifarnik.setFilterButton(filterButton1);
        gridSifarnik.setNavBar(navigatorBar1);
        gridSifarnik.setReloadButton(reloadButton1);
        // Grid rows are VrstaIntVO objects; each column's name must match a VrstaIntVO attribute.
        gridSifarnik.setValueObjectClassName("org.alrorex.VOObjekti.tipdokumenta.VrstaIntVO");
        gridSifarnik.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        integerColumn1.setColumnName("vrsteInternoId");
        integerColumn1.setColumnSortable(true);
        integerColumn1.setHeaderColumnName("ID");
        integerColumn1.setPreferredWidth(40);
        gridSifarnik.getColumnContainer().add(integerColumn1);

        textColumn1.setColumnFilterable(true);
        textColumn1.setColumnName("opis");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Opis vrste interno");
        textColumn1.setPreferredWidth(300);
        gridSifarnik.getColumnContainer().add(textColumn1);

        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("kontoId");
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Konto");
        textColumn2.setPreferredWidth(70);
        gridSifarnik.getColumnContainer().add(textColumn2);

        // The form edits the same VO class as the grid, and its insert, edit, copy and save
        // buttons live in jPanel2.
        formPanel.setVOClassName("org.alrorex.VOObjekti.tipdokumenta.VrstaIntVO");
        formPanel.setCopyButton(copyButton1);
        formPanel.setEditButton(editButton1);
        formPanel.setInsertButton(insertButton1);
        formPanel.setSaveButton(saveButton1);

        jPanel3.setLayout(new GridBagLayout());

        vrsteInternoId.setAttributeName("vrsteInternoId");
        // The id is disabled in edit mode; it can be typed only in modes where the form enables
        // it, and the key handler below is attached to it.
        vrsteInternoId.setEnabledOnEdit(false);
        vrsteInternoId.addKeyListener(new KeyAdapter() {
            public void keyReleased(final KeyEvent evt) {
                vrsteInternoIdKeyReleased(evt);
            }
        });
        // Placed in column 1 of row 0, beside the "Id" label in column 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(vrsteInternoId, gridBagConstraints);

        // The "Status" label sits in row 2, beside the dp combo.
        labelControl1.setLabel("Status");
        labelControl1.setToolTipText("Tip");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(labelControl1, gridBagConstraints);

        opis.setAttributeName("opis");
        // opis is required, so saving a record with an empty description fails.
        opis.setRequired(true);
        opis.addKeyListener(new KeyAdapter() {
            public void keyReleased(final KeyEvent evt) {
                opisKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        // Spans columns 1 to 3 and adds 266 px to the field's preferred width.
        gridBagConstraints.ipadx = 266;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(opis, gridBagConstraints);

        labelControl2.setLabel("Opis");
        labelControl2.setToolTipText("Opis tipa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(labelControl2, gridBagConstraints);

        // The konto combo spans three columns in row 1 and stretches horizontally across them.
        kontoId.setAttributeName("kontoId");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(kontoId, gridBagConstraints);

        // dp sets no insets, unlike the other cells, so it sits flush in its row-2 cell, two
        // columns wide.
        dp.setAttributeName("dp");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(dp, gridBagConstraints);

        labelControl3.setLabel("Id");
        labelControl3.setToolTipText("Tip");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(labelControl3, gridBagConstraints);

        labelControl4.setLabel("Konto");
        labelControl4.setToolTipText("Tip");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        jPanel3.add(labelControl4, gridBagConstraints);

        jTabbedPane1.addTab("Opšti podaci", jPanel3);

        // The tab pane is 418 px wide; its height starts at 130 px and may grow without limit.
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
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // After a click on Insert, focus goes to the id field.
        insertButton1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(final MouseEvent evt) {
                insertButton1MouseReleased(evt);
            }
        });
        jPanel2.add(insertButton1);

        // After a click on Edit, focus goes to opis, since the id is disabled in edit mode.
        editButton1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(final MouseEvent evt) {
                editButton1MouseReleased(evt);
            }
        });
        jPanel2.add(editButton1);

        // The copy button has a mouse listener that moves the focus and an action listener that
        // fills in the new id.
        copyButton1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(final MouseEvent evt) {
                copyButton1MouseReleased(evt);
            }
        });
        copyButton1.addActionListener(formListener);
        jPanel2.add(copyButton1);

        jPanel2.add(saveButton1);

        // Form-side reload goes through FormListener to the confirmation handler.
        reloadButton2.addActionListener(formListener);
        jPanel2.add(reloadButton2);
        jPanel2.add(navigatorBar2);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Widths: jPanel1 333 px, jPanel2 363 px, grid 463 px, form at preferred size; the
        // trailing gap takes any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gridSifarnik, GroupLayout.PREFERRED_SIZE, 463, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Only the grid can grow vertically (preferred 115 px, maximum Short.MAX_VALUE), so extra
        // height goes to the grid and the other rows keep their preferred heights.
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
     * Relinks before reloading, so pkSifarnik and the grid link are fresh. clearData empties the
     * rows so the reload starts from an empty model.
     */
    private void reloadButton1ActionPerformed(ActionEvent evt) {
        poveziSaGrid();
        gridSifarnik.clearData();
        gridSifarnik.reloadData();
    }

    /**
     * Asks before dropping form edits; choosing No leaves the form and its mode unchanged.
     */
    private void reloadButton2ActionPerformed(ActionEvent evt) {
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Da li obustavljate promerne ?",
                "Prekid ažuriranja",
                NotifyDescriptor.YES_NO_OPTION);
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
            // 0 = read-only mode
            formPanel.setMode(Consts.READONLY);
            // With an empty grid the form is only set read-only; relinking and reload happen only
            // when the grid has at least one row to show.
            if (gridSifarnik.getVOListTableModel().getRowCount() > 0) {
                formPanel.setMode(Consts.READONLY);
                poveziSaGrid();
                formPanel.reload();
            }
        }
    }

    private void insertButton1MouseReleased(MouseEvent evt) {
        vrsteInternoId.requestFocus();
    }

    /**
     * The id comes from formController.maxBroj(), called once for the visible control and once for
     * the VO object; each call can throw SQLException. If it does, the trace is printed and the
     * copy keeps the id it was copied with.
     */
    private void copyButton1ActionPerformed(ActionEvent evt) {
        try {
            vrsteInternoId.setValue(formController.maxBroj());
            VrstaIntVO vo = (VrstaIntVO) formPanel.getVOModel().getValueObject();
            vo.setVrsteInternoId(formController.maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Enter in the description field saves, so entry can go field by field without the mouse.
     */
    private void opisKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            snimiPodatke();
        }
    }

    /**
     * Escape in the id field drops unsaved changes at once by going read-only and reloading the
     * record, with no confirmation, unlike reloadButton2.
     */
    private void vrsteInternoIdKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // 0 = read-only mode
            formPanel.setMode(Consts.READONLY);
            formPanel.reload();
        }
    }

    private void editButton1MouseReleased(MouseEvent evt) {
        opis.requestFocus();
    }

    private void copyButton1MouseReleased(MouseEvent evt) {
        vrsteInternoId.requestFocus();
    }

    /**
     * A new key set is built on every call, so a set returned earlier by getPkSifarnik no longer
     * matches the one the form uses. vrsteInternoId is the only key attribute that links a grid
     * row to the form.
     */
    public final void poveziSaGrid() {
        pkSifarnik = new HashSet();
        pkSifarnik.add("vrsteInternoId");

        // navigatorBar2, the bar under the form, is passed here; navigatorBar1 belongs to the
        // grid.
        formPanel.linkGrid(gridSifarnik, pkSifarnik, true, true, true, navigatorBar2);

    }

    /**
     * Saves the form. After a successful insert it starts a copy of the saved record so the next
     * entry can follow straight away; on failure it shows a message and puts the focus back on the
     * id.
     */
    public void snimiPodatke() {
        // The mode is read before save, since the check below must use the mode the save began in.
        int modeForme = formPanel.getMode();
        if (formPanel.save()) {
            // 1 = insert mode: continue with a copy of the saved record
            if (modeForme == 1) {
                formPanel.copy();
                vrsteInternoId.requestFocus();
            }
        } else {
            NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan upis\n pokusajte ponovo !!!");
            // Focus returns to the id field only if the message is closed with OK.
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
                vrsteInternoId.requestFocus();
            }
        }
    }

    /**
     * sifra is only stored and returned here; nothing shown in this panel reads it.
     */
    public void setSifru(int sifra) {
        this.sifra = sifra;
    }

    public int getSifru() {
        return sifra;
    }

    /**
     * Sends action events to a handler by source. Only reloadButton1, copyButton1 and
     * reloadButton2 are registered with it; events from any other source are ignored.
     */
    private class FormListener implements ActionListener {

        FormListener() {
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == reloadButton1) {
                reloadButton1ActionPerformed(evt);
            }
            else if (evt.getSource() == copyButton1) {
                copyButton1ActionPerformed(evt);
            }
            else if (evt.getSource() == reloadButton2) {
                reloadButton2ActionPerformed(evt);
            }
        }
    }
}
