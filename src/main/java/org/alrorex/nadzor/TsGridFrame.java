/*
 * Builds a Swing panel for editing three linked sets of rows: a top grid of TsVO rows with a
 * table-code lookup, a description and a detail text, and a tabbed area holding two grids of
 * per-field rows (TslVO and TsgVO) with a field combo, description, order and active columns.
 * Every grid, both combo locators and the lookup controller share one JDBC connection taken from
 * Konekcija when the panel is created. The constructor sets global OpenSwing client settings,
 * creates the three controllers, builds the controls in initComponents and only then binds each
 * grid to its controller, because the grids do not exist before that call. The two tab grids never
 * load data on their own, so other code drives them through the public getters, while dodajTab and
 * ukloniTab change the tab area. Pressing Enter in the detail-text column saves the current row
 * and opens a new insert.
 */
package org.alrorex.nadzor;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.alrorex.api.Konekcija;
import org.openide.util.NbBundle;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.internationalization.java.EnglishOnlyResourceFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.columns.client.CodLookupColumn;
import org.openswing.swing.table.columns.client.ComboVOColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.client.ClientSettings;

/**
 * A JPanel, not a window, so it is shown only once a host adds it to a frame or dialog.
 */
public class TsGridFrame extends JPanel {
    /**
     * Obtained once, when the panel is created. Field initializers run in textual order, so this
     * line must stay above the two combo locator fields, which receive this connection as they are
     * built.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Assigned in the constructor and null until then. Each controller later serves as both the
     * controller and the data locator of its own grid.
     */
    TsGridController controller=null;
    TslGridController controllerLista=null;
    TsgGridController controllerGrid=null;
    
    /**
     * Two separate locator instances, one per combo column, so the list tab and the grid tab each
     * have their own. Both are exposed through getters.
     */
    PoljeComboDataLocator comboLocatorLista=new PoljeComboDataLocator(conn);
    PoljeComboDataLocator comboLocatorGrid=new PoljeComboDataLocator(conn);
    

    /** Creates new form TsGridFrame */
    public TsGridFrame() {
        // domeni, labele i prava za klijent
        Hashtable domains=new Hashtable();
        
        // Maps attribute names to display text for the resource factory built below. The domain
        // table above stays empty, so no domains are defined.
        Properties labels=new Properties();

        labels.setProperty("tabela", "Tabela");
        labels.setProperty("tabelaOpis", "Opis Tabele");
        labels.setProperty("detalj", "Forma Detalja");
        labels.setProperty("id", "Id");


        // Function id "F1" is given insert, edit and delete rights, one boolean for each.
        ButtonsAuthorizations permissions = new ButtonsAuthorizations();
        permissions.addButtonAuthorization("F1", true, true, true);

        // Building ClientSettings installs the resources, domains and permissions for the whole
        // client, and the object itself is not kept. This runs before initComponents, so the
        // controls created there find these settings in place.
        new ClientSettings(
                      new EnglishOnlyResourceFactory("RSD",labels,false),domains,permissions);



        // podesavanja za ceo klijent
        ClientSettings.VIEW_MANDATORY_SYMBOL=true;
        // These are static switches, so they affect every OpenSwing control in the process, not
        // just this panel. AS_TAB makes plain Enter act as the Tab key in OpenSwing input
        // controls.
        ClientSettings.FILTER_PANEL_ON_GRID=true;
        ClientSettings.VIEW_BACKGROUND_SEL_COLOR=true;
        ClientSettings.SHOW_SORTING_ORDER=true;
        ClientSettings.AS_TAB = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        

        // TsGridController receives this panel as well as the connection. All three controllers
        // exist before initComponents but are attached to their grids only after it.
        controller = new TsGridController(conn,this);
        controllerLista = new TslGridController(conn);
        controllerGrid = new TsgGridController(conn);

        // gridSifarnici, the combo columns and codLookupColumn1 are null until this call, so every
        // binding below must come after it.
        initComponents();

        // The same object is set as controller and as grid data locator, so it handles both row
        // events and data loading for the top grid.
        gridSifarnici.setController(controller);
        gridSifarnici.setGridDataLocator(controller);

        gridSifarniciLista.setController(controllerLista);
        gridSifarniciLista.setGridDataLocator(controllerLista);

        gridSifarniciGrid.setController(controllerGrid);
        gridSifarniciGrid.setGridDataLocator(controllerGrid);
        
        // The combo reads PoljaVO rows from its own locator. All combo columns are hidden except
        // "polje", which is 200 wide. addCombo2ParentLink copies the chosen item's "polje" into
        // the edited row's "polje": picking an item whose polje is X sets the TslVO row's polje to
        // X.
        poljeLista.setComboDataLocator(comboLocatorLista);
        poljeLista.setComboValueObjectClassName("org.alrorex.VOObjekti.PoljaVO");
        poljeLista.setAllColumnVisible(false);
        poljeLista.setVisibleColumn("polje", true);
        poljeLista.setPreferredWidthColumn("polje",200);
        poljeLista.addCombo2ParentLink("polje", "polje");
        
        // Same setup as poljeLista, but for the grid tab and with the second locator.
        poljeGrid.setComboDataLocator(comboLocatorGrid);
        poljeGrid.setComboValueObjectClassName("org.alrorex.VOObjekti.PoljaVO");
        poljeGrid.setAllColumnVisible(false);
        poljeGrid.setVisibleColumn("polje", true);
        poljeGrid.setPreferredWidthColumn("polje",200);
        poljeGrid.addCombo2ParentLink("polje", "polje");
        
       // Feeds the "tabela" code column of the top grid, using the shared connection.
       TabelaLookupController lookupController = new TabelaLookupController(conn);
       codLookupColumn1.setLookupController(lookupController);
        
    }

    /**
     * Each getter returns the live field itself, so callers act directly on the control shown in
     * this panel.
     */
    public GridControl getGridSifarnici() {
        return gridSifarnici;
    }

    public GridControl getGridSifarniciLista() {
        return gridSifarniciLista;
    }

    public GridControl getGridSifarniciGrid() {
        return gridSifarniciGrid;
    }
    public ComboVOColumn getPoljeLista(){
        return poljeLista;
    }
    public ComboVOColumn getPoljeGrid(){
        return poljeGrid;
    }
    
    public PoljeComboDataLocator getComboLocatorLista(){
        return comboLocatorLista;
    }
    public PoljeComboDataLocator getComboLocatorGrid(){
        return comboLocatorGrid;
    }
    
    /**
     * Appends comp as a new tab titled naslov after any existing tabs.
     */
    public void dodajTab(Component comp, String naslov) {
        jTabbedPane1.add(comp,naslov);
    }

    /**
     * Removes every tab, including the list and grid tabs built in initComponents. This method
     * does not add them back.
     */
    public void ukloniTab() {
        jTabbedPane1.removeAll();
    }
    
    /**
     * The order matters. Save commits the row being edited, insert then opens a new empty row, and
     * focus moves to the table-code column so the next entry starts there. Each execute() runs the
     * same action as clicking that button.
     */
    public void snimiPodatke(){
        saveButton1.execute();
        insertButton1.execute();
        codLookupColumn1.requestFocus();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Controls are created first. Then each grid is tied to its own buttons and navigator bar
        // and given its columns, and last the panels are laid out. A button set on a grid acts on
        // that grid only.
        gridSifarnici = new GridControl();
        integerColumn1 = new IntegerColumn();
        codLookupColumn1 = new CodLookupColumn();
        textColumn2 = new TextColumn();
        textColumn3 = new TextColumn();
        buttonSifarnici = new JPanel();
        insertButton1 = new InsertButton();
        editButton1 = new EditButton();
        copyButton1 = new CopyButton();
        saveButton1 = new SaveButton();
        deleteButton1 = new DeleteButton();
        reloadButton1 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        jTabbedPane1 = new JTabbedPane();
        panelSifarniciLista = new JPanel();
        gridSifarniciLista = new GridControl();
        integerColumn6 = new IntegerColumn();
        integerColumn7 = new IntegerColumn();
        poljeLista = new ComboVOColumn();
        textColumn4 = new TextColumn();
        integerColumn8 = new IntegerColumn();
        integerColumn9 = new IntegerColumn();
        buttonSifarniciLista = new JPanel();
        insertButton2 = new InsertButton();
        editButton2 = new EditButton();
        copyButton3 = new CopyButton();
        saveButton2 = new SaveButton();
        deleteButton2 = new DeleteButton();
        reloadButton2 = new ReloadButton();
        exportButton2 = new ExportButton();
        navigatorBar2 = new NavigatorBar();
        panelSifarniciGrid = new JPanel();
        buttonSifarniciGrid = new JPanel();
        insertButton3 = new InsertButton();
        editButton3 = new EditButton();
        copyButton2 = new CopyButton();
        saveButton3 = new SaveButton();
        deleteButton3 = new DeleteButton();
        reloadButton3 = new ReloadButton();
        exportButton3 = new ExportButton();
        navigatorBar3 = new NavigatorBar();
        gridSifarniciGrid = new GridControl();
        integerColumn2 = new IntegerColumn();
        integerColumn3 = new IntegerColumn();
        poljeGrid = new ComboVOColumn();
        textColumn1 = new TextColumn();
        integerColumn4 = new IntegerColumn();
        integerColumn5 = new IntegerColumn();

        gridSifarnici.setCopyButton(copyButton1);
        gridSifarnici.setDeleteButton(deleteButton1);
        gridSifarnici.setEditButton(editButton1);
        gridSifarnici.setExportButton(exportButton1);
        gridSifarnici.setInsertButton(insertButton1);
        gridSifarnici.setNavBar(navigatorBar1);
        gridSifarnici.setReloadButton(reloadButton1);
        gridSifarnici.setSaveButton(saveButton1);
        // Rows are TsVO instances created by class name, so every columnName below must match a
        // TsVO attribute.
        gridSifarnici.setValueObjectClassName("org.alrorex.VOObjekti.TsVO");

        // A hidden, optional column whose attribute name and header come from the resource bundle.
        integerColumn1.setColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.integerColumn1.columnName")); // NOI18N
        integerColumn1.setColumnRequired(false);
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.integerColumn1.headerColumnName")); // NOI18N
        integerColumn1.setPreferredWidth(50);
        gridSifarnici.getColumnContainer().add(integerColumn1);

        // Uses the lookup controller set in the constructor. It is editable only on insert, so an
        // existing row's table code cannot be changed in the grid.
        codLookupColumn1.setColumnName("tabela");
        codLookupColumn1.setEditableOnInsert(true);
        codLookupColumn1.setHeaderColumnName("Tabela");
        codLookupColumn1.setPreferredWidth(150);
        gridSifarnici.getColumnContainer().add(codLookupColumn1);

        textColumn2.setColumnName("tabelaOpis");
        textColumn2.setEditableOnEdit(true);
        textColumn2.setEditableOnInsert(true);
        textColumn2.setHeaderColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.textColumn2.headerColumnName")); // NOI18N
        textColumn2.setPreferredWidth(150);
        gridSifarnici.getColumnContainer().add(textColumn2);

        // Selecting the data on edit lets typed text replace the old content. The key listener
        // below calls snimiPodatke when Enter is pressed.
        textColumn3.setColumnName("detalji");
        textColumn3.setEditableOnEdit(true);
        textColumn3.setEditableOnInsert(true);
        textColumn3.setHeaderColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.textColumn3.headerColumnName")); // NOI18N
        textColumn3.setPreferredWidth(150);
        textColumn3.setSelectDataOnEdit(true);
        textColumn3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                textColumn3KeyPresed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                textColumn3KeyReleased(evt);
            }
        });
        gridSifarnici.getColumnContainer().add(textColumn3);

        // Buttons sit flush left with no gaps, in the order they are added.
        buttonSifarnici.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        buttonSifarnici.add(insertButton1);
        buttonSifarnici.add(editButton1);
        buttonSifarnici.add(copyButton1);
        buttonSifarnici.add(saveButton1);
        buttonSifarnici.add(deleteButton1);

        // This listener adds a clear-then-reload of the top grid, on top of the reload binding the
        // grid already has.
        reloadButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reloadButton1ActionPerformed(evt);
            }
        });
        buttonSifarnici.add(reloadButton1);

        buttonSifarnici.add(exportButton1);
        buttonSifarnici.add(navigatorBar1);

        // Unlike the top grid, this grid does not load by itself. It stays empty until reloadData
        // is called on it, through the getter or its reload button.
        gridSifarniciLista.setAutoLoadData(false);
        gridSifarniciLista.setCopyButton(copyButton3);
        gridSifarniciLista.setDeleteButton(deleteButton2);
        gridSifarniciLista.setEditButton(editButton2);
        gridSifarniciLista.setExportButton(exportButton2);
        gridSifarniciLista.setInsertButton(insertButton2);
        gridSifarniciLista.setNavBar(navigatorBar2);
        gridSifarniciLista.setReloadButton(reloadButton2);
        gridSifarniciLista.setSaveButton(saveButton2);
        gridSifarniciLista.setValueObjectClassName("org.alrorex.VOObjekti.TslVO");

        // Hidden and not selectable, but kept among the columns so that this attribute stays part
        // of each row.
        integerColumn6.setColumnName("aktivan");
        integerColumn6.setColumnRequired(false);
        integerColumn6.setColumnSelectable(false);
        integerColumn6.setColumnVisible(false);
        integerColumn6.setHeaderColumnName("Id");
        integerColumn6.setPreferredWidth(70);
        gridSifarniciLista.getColumnContainer().add(integerColumn6);

        integerColumn7.setColumnName("sifarniciId");
        integerColumn7.setColumnRequired(false);
        integerColumn7.setColumnSelectable(false);
        integerColumn7.setColumnVisible(false);
        integerColumn7.setHeaderColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.integerColumn7.headerColumnName")); // NOI18N
        integerColumn7.setPreferredWidth(70);
        gridSifarniciLista.getColumnContainer().add(integerColumn7);

        // The combo source and the link that fills "polje" are set in the constructor, after this
        // column exists.
        poljeLista.setColumnName("polje");
        poljeLista.setEditableOnEdit(true);
        poljeLista.setEditableOnInsert(true);
        poljeLista.setHeaderColumnName("Polje za pretragu");
        poljeLista.setPreferredWidth(200);
        gridSifarniciLista.getColumnContainer().add(poljeLista);

        textColumn4.setColumnName("opis");
        textColumn4.setEditableOnEdit(true);
        textColumn4.setEditableOnInsert(true);
        textColumn4.setHeaderColumnName("Opis pola");
        textColumn4.setPreferredWidth(200);
        gridSifarniciLista.getColumnContainer().add(textColumn4);

        // A sortable order column, with its initial sort direction read from the bundle.
        integerColumn8.setColumnName("redosled");
        integerColumn8.setColumnSortable(true);
        integerColumn8.setEditableOnEdit(true);
        integerColumn8.setEditableOnInsert(true);
        integerColumn8.setHeaderColumnName("Redosled");
        integerColumn8.setPreferredWidth(80);
        integerColumn8.setSortVersus(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.integerColumn8.sortVersus")); // NOI18N
        gridSifarniciLista.getColumnContainer().add(integerColumn8);

        integerColumn9.setColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.integerColumn9.columnName")); // NOI18N
        integerColumn9.setEditableOnEdit(true);
        integerColumn9.setEditableOnInsert(true);
        integerColumn9.setHeaderColumnName("Aktivan");
        integerColumn9.setPreferredWidth(80);
        gridSifarniciLista.getColumnContainer().add(integerColumn9);

        buttonSifarniciLista.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        buttonSifarniciLista.add(insertButton2);
        buttonSifarniciLista.add(editButton2);
        buttonSifarniciLista.add(copyButton3);
        buttonSifarniciLista.add(saveButton2);
        buttonSifarniciLista.add(deleteButton2);

        // Reloading the list tab empties the grid first, the same as the top grid's reload.
        reloadButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        buttonSifarniciLista.add(reloadButton2);

        buttonSifarniciLista.add(exportButton2);
        buttonSifarniciLista.add(navigatorBar2);

        // In GroupLayout, -1 is DEFAULT_SIZE and -2 is PREFERRED_SIZE. The grid can stretch up to
        // Short.MAX_VALUE, while the button bar keeps its preferred width of 437.
        GroupLayout panelSifarniciListaLayout = new GroupLayout(panelSifarniciLista);
        panelSifarniciLista.setLayout(panelSifarniciListaLayout);
        panelSifarniciListaLayout.setHorizontalGroup(
            panelSifarniciListaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panelSifarniciListaLayout.createSequentialGroup()
                .addGroup(panelSifarniciListaLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(gridSifarniciLista, -1, 598, Short.MAX_VALUE)
                    .addComponent(buttonSifarniciLista, -2, 437, -2))
                .addContainerGap())
        );
        // Vertically the button bar takes its preferred height with no gap above the grid, and
        // only the grid, which starts at 125, grows.
        panelSifarniciListaLayout.setVerticalGroup(
            panelSifarniciListaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panelSifarniciListaLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(buttonSifarniciLista, -2, -1, -2)
                .addGap(0, 0, 0)
                .addComponent(gridSifarniciLista, -1, 125, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The first tab. ukloniTab removes it along with any other tabs.
        jTabbedPane1.addTab("Šifarnici Lista", panelSifarniciLista);

        buttonSifarniciGrid.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        buttonSifarniciGrid.add(insertButton3);
        buttonSifarniciGrid.add(editButton3);
        buttonSifarniciGrid.add(copyButton2);
        buttonSifarniciGrid.add(saveButton3);
        buttonSifarniciGrid.add(deleteButton3);
        buttonSifarniciGrid.add(reloadButton3);
        buttonSifarniciGrid.add(exportButton3);
        buttonSifarniciGrid.add(navigatorBar3);

        // As in the list tab, this grid does not load by itself. Its rows are TsgVO instances.
        gridSifarniciGrid.setAutoLoadData(false);
        gridSifarniciGrid.setCopyButton(copyButton2);
        gridSifarniciGrid.setDeleteButton(deleteButton3);
        gridSifarniciGrid.setEditButton(editButton3);
        gridSifarniciGrid.setExportButton(exportButton3);
        gridSifarniciGrid.setInsertButton(insertButton3);
        gridSifarniciGrid.setNavBar(navigatorBar3);
        gridSifarniciGrid.setReloadButton(reloadButton3);
        gridSifarniciGrid.setSaveButton(saveButton3);
        gridSifarniciGrid.setValueObjectClassName("org.alrorex.VOObjekti.TsgVO");

        // Two hidden, non-selectable id columns that travel with each row.
        integerColumn2.setColumnName("gridId");
        integerColumn2.setColumnRequired(false);
        integerColumn2.setColumnSelectable(false);
        integerColumn2.setColumnVisible(false);
        gridSifarniciGrid.getColumnContainer().add(integerColumn2);

        integerColumn3.setColumnName("sifarniciId");
        integerColumn3.setColumnRequired(false);
        integerColumn3.setColumnSelectable(false);
        integerColumn3.setColumnVisible(false);
        gridSifarniciGrid.getColumnContainer().add(integerColumn3);

        poljeGrid.setColumnName("polje");
        poljeGrid.setEditableOnEdit(true);
        poljeGrid.setEditableOnInsert(true);
        poljeGrid.setHeaderColumnName("Polje za pretragu");
        poljeGrid.setPreferredWidth(200);
        gridSifarniciGrid.getColumnContainer().add(poljeGrid);

        textColumn1.setColumnName("opis");
        textColumn1.setEditableOnEdit(true);
        textColumn1.setEditableOnInsert(true);
        textColumn1.setHeaderColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.textColumn1.headerColumnName")); // NOI18N
        textColumn1.setPreferredWidth(200);
        gridSifarniciGrid.getColumnContainer().add(textColumn1);

        integerColumn4.setColumnName("redosled");
        integerColumn4.setColumnSortable(true);
        integerColumn4.setEditableOnEdit(true);
        integerColumn4.setEditableOnInsert(true);
        integerColumn4.setHeaderColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.integerColumn4.headerColumnName")); // NOI18N
        integerColumn4.setPreferredWidth(80);
        integerColumn4.setSortVersus(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.integerColumn4.sortVersus")); // NOI18N
        gridSifarniciGrid.getColumnContainer().add(integerColumn4);

        // The attribute name comes from the bundle, while the header text is fixed here.
        integerColumn5.setColumnName(NbBundle.getMessage(TsGridFrame.class, "TsGridFrame.integerColumn5.columnName")); // NOI18N
        integerColumn5.setEditableOnEdit(true);
        integerColumn5.setEditableOnInsert(true);
        integerColumn5.setHeaderColumnName("Aktivan");
        integerColumn5.setHeaderForegroundColor(Color.black);
        integerColumn5.setPreferredWidth(80);
        gridSifarniciGrid.getColumnContainer().add(integerColumn5);

        GroupLayout panelSifarniciGridLayout = new GroupLayout(panelSifarniciGrid);
        panelSifarniciGrid.setLayout(panelSifarniciGridLayout);
        // Passing false makes this inner group non-resizable, so this tab's grid and button bar
        // keep their preferred widths instead of stretching as in the list tab.
        panelSifarniciGridLayout.setHorizontalGroup(
            panelSifarniciGridLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panelSifarniciGridLayout.createSequentialGroup()
                .addGroup(panelSifarniciGridLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(gridSifarniciGrid, -1, 598, Short.MAX_VALUE)
                    .addComponent(buttonSifarniciGrid, -2, 427, -2))
                .addContainerGap())
        );
        panelSifarniciGridLayout.setVerticalGroup(
            panelSifarniciGridLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panelSifarniciGridLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(buttonSifarniciGrid, -2, -1, -2)
                .addGap(0, 0, 0)
                .addComponent(gridSifarniciGrid, -1, 125, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The second tab, added after the list tab.
        jTabbedPane1.addTab("Šifarnici Grid", panelSifarniciGrid);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the tabbed pane, the button bar and the top grid line up at the leading
        // edge, each at a fixed preferred width: 613, 432 and 490.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jTabbedPane1, Alignment.LEADING, -2, 613, -2)
                    .addComponent(buttonSifarnici, Alignment.LEADING, -2, 432, -2)
                    .addComponent(gridSifarnici, Alignment.LEADING, -2, 490, -2))
                .addContainerGap())
        );
        // From top to bottom come the button bar, a related gap, the top grid (which grows from
        // 95) and then the tabbed pane at its default height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(buttonSifarnici, -2, -1, -2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(gridSifarnici, -1, 95, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter pressed in the "detalji" column (textColumn3KeyPresed) saves the row and opens a new one.
     */
    private void textColumn3KeyReleased(KeyEvent evt) {//GEN-FIRST:event_textColumn3KeyReleased
    }//GEN-LAST:event_textColumn3KeyReleased

    private void textColumn3KeyPresed(KeyEvent evt) {//GEN-FIRST:event_textColumn3KeyPresed
    // Acts on key press, and only for Enter. Every other key is left to the column's normal
    // editing.
    if (evt.getKeyCode()==KeyEvent.VK_ENTER)snimiPodatke();
    }//GEN-LAST:event_textColumn3KeyPresed

    /**
     * clearData empties the current rows first, so reloadData fills the grid from an empty state.
     */
    private void reloadButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton1ActionPerformed
            gridSifarnici.clearData();
        gridSifarnici.reloadData();
    }//GEN-LAST:event_reloadButton1ActionPerformed

    /**
     * Same clear-then-reload as the top grid, applied to the list tab.
     */
    private void reloadButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
           gridSifarniciLista.clearData();
        gridSifarniciLista.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel buttonSifarnici;
    private JPanel buttonSifarniciGrid;
    private JPanel buttonSifarniciLista;
    private CodLookupColumn codLookupColumn1;
    private CopyButton copyButton1;
    private CopyButton copyButton2;
    private CopyButton copyButton3;
    private DeleteButton deleteButton1;
    private DeleteButton deleteButton2;
    private DeleteButton deleteButton3;
    private EditButton editButton1;
    private EditButton editButton2;
    private EditButton editButton3;
    private ExportButton exportButton1;
    private ExportButton exportButton2;
    private ExportButton exportButton3;
    /**
     * The top grid, bound in the constructor to TsGridController and loaded automatically.
     */
    private GridControl gridSifarnici;
    private GridControl gridSifarniciGrid;
    private GridControl gridSifarniciLista;
    private InsertButton insertButton1;
    private InsertButton insertButton2;
    private InsertButton insertButton3;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn2;
    private IntegerColumn integerColumn3;
    private IntegerColumn integerColumn4;
    private IntegerColumn integerColumn5;
    private IntegerColumn integerColumn6;
    private IntegerColumn integerColumn7;
    private IntegerColumn integerColumn8;
    private IntegerColumn integerColumn9;
    /**
     * Holds the list and grid tabs at start. dodajTab adds to it and ukloniTab empties it.
     */
    private JTabbedPane jTabbedPane1;
    private NavigatorBar navigatorBar1;
    private NavigatorBar navigatorBar2;
    private NavigatorBar navigatorBar3;
    private JPanel panelSifarniciGrid;
    private JPanel panelSifarniciLista;
    /**
     * The two field combos, configured in initComponents and given their locators in the
     * constructor.
     */
    private ComboVOColumn poljeGrid;
    private ComboVOColumn poljeLista;
    private ReloadButton reloadButton1;
    private ReloadButton reloadButton2;
    private ReloadButton reloadButton3;
    private SaveButton saveButton1;
    private SaveButton saveButton2;
    private SaveButton saveButton3;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private TextColumn textColumn3;
    /**
     * The description column of the list tab.
     */
    private TextColumn textColumn4;
    // End of variables declaration//GEN-END:variables

}
