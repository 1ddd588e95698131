/*
 * Builds a Swing panel that shows menu records in an OpenSwing grid above a detail form for the
 * selected record. The constructor first sets process-wide OpenSwing options through static
 * ClientSettings fields and a new ClientSettings instance, then builds the components in
 * initComponents. Only after that does it attach the externally supplied controller to the grid as
 * both grid controller and data locator, and give the form its own MenuController. The form is
 * then linked to the grid using the "meniId" attribute as the key. Pressing Enter in the last form
 * field saves a changed record and opens a blank one, and both reload paths clear the grid before
 * reloading it.
 */
package org.alrorex.nadzor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.client.ClientSettings;

public class MenuFrame extends JPanel {
/**
 * Form controller created in the constructor with a reference to this panel, so it can reach the
 * form and grid through the public getters; it stays null until the constructor has run.
 */
MenuController menuController = null;
    /** Creates new form MenuFrame */
    public MenuFrame(MenusController controller) {
        // Enter moves focus like Tab
        ClientSettings.AS_TAB = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0);
        // These ClientSettings fields are static, so the options set here apply to every OpenSwing
        // component in the process, not just this panel.
        ClientSettings.SELECT_DATA_IN_EDITABLE_FORM = true;

           // set internal table used to store domain values/translations...
	      Hashtable domains = new Hashtable();

          // set internal table used to store resources (labels) related to the selected language...
	      Properties props = new Properties();
	      // Keys are the value-object attribute names used by the form controls and grid columns;
	      // values are the label texts the resource factory returns for them.
	      props.setProperty("meniId","Id");
	      props.setProperty("nazivMeni","Naziv");
	      props.setProperty("opisMeni","Opis");
	      props.setProperty("nivoMeni","Nivo");
	      props.setProperty("podMeni","Ima Pod Meni");
	      props.setProperty("meniTabela","Tabela");
	      props.setProperty("meniForma","Forma");

          // set table used to store user authorizations related to grid buttons...
          org.openswing.swing.permissions.java.ButtonsAuthorizations authorizations  =
        		  new org.openswing.swing.permissions.java.ButtonsAuthorizations();

          // enable the grid buttons for function "F1"
          authorizations.addButtonAuthorization("F1", true, true, true);

          // create ClientSettings object...
          new ClientSettings(
        		  new org.openswing.swing.internationalization.java.EnglishOnlyResourceFactory("RSD",props,false),
        		  domains,
        		  authorizations);

              // show the mandatory symbol on mandatory fields
              ClientSettings.VIEW_MANDATORY_SYMBOL = true;

              // enable the filter panel on grid columns
              ClientSettings.FILTER_PANEL_ON_GRID = true;

                 // apply a background color to the selected rows
                 ClientSettings.VIEW_BACKGROUND_SEL_COLOR = true;

                  // show the sorting order on grid columns
                  ClientSettings.SHOW_SORTING_ORDER = true;

              // Must run before the grid and form calls below, because grid, formPanel and
              // navigatorBar2 are only created inside initComponents; calling them earlier would
              // throw a NullPointerException.
              initComponents();

          // The same controller object serves both as the grid's event controller and as the
          // source of its rows.
          grid.setController(controller);
          grid.setGridDataLocator(controller);
          grid.setOrderWithLoadData(false);
          // Passing this lets the form controller call back into the panel, for example through
          // getGrid or reloadData.
          menuController = new MenuController(this);
        formPanel.setFormController(menuController);

      // Set of attribute names that identify a record when the form is linked to the grid; here a
      // single key, "meniId".
      HashSet pkmenu=new HashSet();

      pkmenu.add("meniId");
      // Links the form to the grid by the "meniId" key and hands it navigatorBar2, the navigator
      // in the detail button strip, so row selection and the form stay in step.
      formPanel.linkGrid(grid,pkmenu,true,true,true,navigatorBar2);

    }
    /**
     * Discards the grid's current rows and then asks it to fetch them again; this is the same
     * sequence the grid's own reload button runs.
     */
    public final void reloadData(){
        grid.clearData();
        grid.reloadData();
    }
    public MenuController getMenuController(){
        return menuController;
    }
/**
 * Exposes the detail form so the form controller and other callers can query or refresh it.
 */
public Form getFormPanel(){return formPanel;}
public GridControl getGrid(){return grid;}

/**
 * Saves the form's current record, then switches the form to insert mode and puts the cursor in
 * the name field so the next record can be typed at once. Save comes first so the edited values
 * are stored before the form is cleared for a new record.
 */
public void snimiPodatke()
{
    saveButton1.execute();
    insertButton1.execute();
    textControl1.requestFocus();
}
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Creates every component before any of them is configured, because the later setters
        // cross-reference them, such as the grid taking its buttons and the form taking its
        // buttons.
        buttonaPanel = new JPanel();
        reloadButton2 = new ReloadButton();
        deleteButton2 = new DeleteButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        grid = new GridControl();
        decimalColumn1 = new DecimalColumn();
        textColumn1 = new TextColumn();
        textColumn2 = new TextColumn();
        decimalColumn2 = new DecimalColumn();
        decimalColumn3 = new DecimalColumn();
        detailPanel = new JPanel();
        detailButtonsPanel = new JPanel();
        insertButton1 = new InsertButton();
        copyButton1 = new CopyButton();
        editButton1 = new EditButton();
        saveButton1 = new SaveButton();
        reloadButton1 = new ReloadButton();
        deleteButton1 = new DeleteButton();
        navigatorBar2 = new NavigatorBar();
        jTabbedPane1 = new JTabbedPane();
        formPanel = new Form();
        numericControl1 = new NumericControl();
        textControl1 = new TextControl();
        textControl2 = new TextControl();
        textControl3 = new TextControl();
        numericControl2 = new NumericControl();
        numericControl3 = new NumericControl();
        labelControl1 = new LabelControl();
        labelControl2 = new LabelControl();
        labelControl3 = new LabelControl();
        textControl4 = new TextControl();
        labelControl4 = new LabelControl();
        textControl5 = new TextControl();
        labelControl5 = new LabelControl();
        labelControl6 = new LabelControl();
        labelControl7 = new LabelControl();
        labelControl8 = new LabelControl();

        // The grid's toolbar packs its buttons left to right with no gaps.
        buttonaPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // The grid's reload button is also registered with the grid below; this listener adds an
        // explicit clear-and-reload of the data on each click.
        reloadButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        buttonaPanel.add(reloadButton2);
        buttonaPanel.add(deleteButton2);
        buttonaPanel.add(exportButton1);
        buttonaPanel.add(navigatorBar1);

        grid.setDefaultQuickFilterCriteria(2);
        // Registers the toolbar buttons and navigator with the grid so it can enable them and
        // handle their actions.
        grid.setDeleteButton(deleteButton2);
        grid.setExportButton(exportButton1);
        grid.setNavBar(navigatorBar1);
        grid.setReloadButton(reloadButton2);
        grid.setSearchAdditionalRows(true);
        // Must name the same value-object class the data locator fills; each column name below
        // must match a property of that class.
        grid.setValueObjectClassName("org.alrorex.VOObjekti.MeniVO");

        decimalColumn1.setColumnFilterable(true);
        // Column names are MeniVO attribute names, and the data locator maps each of them from a
        // menijava table column.
        decimalColumn1.setColumnName("meniId");
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setHeaderColumnName("Id");
        decimalColumn1.setPreferredWidth(50);
        grid.getColumnContainer().add(decimalColumn1);

        textColumn1.setColumnFilterable(true);
        // Of the grid columns, only this one and the id column are filterable and sortable.
        textColumn1.setColumnName("nivoMeni");
        textColumn1.setColumnSortable(true);
        textColumn1.setHeaderColumnName("Nivo");
        textColumn1.setPreferredWidth(60);
        // Initial sort is ascending on the level column; the data locator turns the chosen
        // direction into an ORDER BY on nivo_meni.
        textColumn1.setSortVersus("ASC");
        grid.getColumnContainer().add(textColumn1);

        textColumn2.setColumnName("nazivMeni");
        textColumn2.setHeaderColumnName("Naziv Menija");
        textColumn2.setPreferredWidth(150);
        grid.getColumnContainer().add(textColumn2);

        decimalColumn2.setColumnName("aktivan");
        decimalColumn2.setHeaderColumnName("Aktivan");
        decimalColumn2.setPreferredWidth(50);
        grid.getColumnContainer().add(decimalColumn2);

        decimalColumn3.setColumnName("podMeni");
        decimalColumn3.setHeaderColumnName("Pod Meni");
        decimalColumn3.setPreferredWidth(50);
        grid.getColumnContainer().add(decimalColumn3);

        // Detail toolbar, laid out left-aligned and gap-free like the grid toolbar.
        detailButtonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Focus is moved only on mouse release, so activating insert by another route does not
        // move the cursor to the name field.
        insertButton1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                insertButton1MouseReleased(evt);
            }
        });
        detailButtonsPanel.add(insertButton1);
        detailButtonsPanel.add(copyButton1);
        detailButtonsPanel.add(editButton1);
        detailButtonsPanel.add(saveButton1);
        detailButtonsPanel.add(reloadButton1);
        detailButtonsPanel.add(deleteButton1);
        detailButtonsPanel.add(navigatorBar2);

        jTabbedPane1.setMinimumSize(new Dimension(305, 150));

        // The form binds each control below to the MeniVO property named by its attribute name.
        formPanel.setVOClassName("org.alrorex.VOObjekti.MeniVO");
        formPanel.setCopyButton(copyButton1);
        formPanel.setDeleteButton(deleteButton1);
        formPanel.setEditButton(editButton1);
        formPanel.setInsertButton(insertButton1);
        formPanel.setReloadButton(reloadButton1);
        formPanel.setSaveButton(saveButton1);

        // The id is shown but never editable: it is disabled now and in both edit and insert
        // modes, so users cannot change the key.
        numericControl1.setAttributeName("meniId");
        numericControl1.setEnabled(false);
        numericControl1.setEnabledOnEdit(false);
        numericControl1.setEnabledOnInsert(false);

        textControl1.setAttributeName("nazivMeni");

        textControl2.setAttributeName("opisMeni");

        textControl3.setAttributeName("meniForma");

        numericControl2.setAttributeName("aktivan");

        numericControl3.setAttributeName("podMeni");

        labelControl1.setLabel("Id");

        labelControl2.setLabel("Naziv");

        labelControl3.setLabel("Opis");

        textControl4.setAttributeName("nivoMeni");

        labelControl4.setLabel("Nivo");

        // Bound to meniTabela, which is laid out as the last row of the form, so it is the usual
        // place for the user to finish entering a record.
        textControl5.setAttributeName("meniTabela");
        // Key listener lets Enter in the last field save the record; see textControl5KeyReleased.
        textControl5.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                textControl5KeyReleased(evt);
            }
        });

        labelControl5.setLabel("Tabela");

        labelControl6.setLabel("Forma");

        labelControl7.setLabel("Aktivan");

        labelControl8.setLabel("Ima Pod Meni");

        // Two columns: labels on the left, with their controls on the right stretching to fill the
        // width.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(labelControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(labelControl5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(labelControl2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addComponent(labelControl3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(labelControl4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(labelControl6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numericControl1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                    .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, formPanelLayout.createSequentialGroup()
                            .addComponent(textControl4, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(labelControl7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(numericControl2, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(labelControl8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(numericControl3, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                        .addComponent(textControl3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                        .addComponent(textControl2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                        .addComponent(textControl1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                        .addComponent(textControl5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)))
                .addContainerGap(43, 32767))
        );
        // Rows from top to bottom: id, name, description, the level/active/submenu row, form, then
        // table.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numericControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelControl3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelControl4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textControl4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelControl7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numericControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelControl8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numericControl3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelControl6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textControl3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelControl5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textControl5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The form is the only tab, titled "Detalji".
        jTabbedPane1.addTab("Detalji", formPanel);

        // Detail panel stacks its button strip over the tabbed pane; only the tabbed pane grows.
        GroupLayout detailPanelLayout = new GroupLayout(detailPanel);
        detailPanel.setLayout(detailPanelLayout);
        detailPanelLayout.setHorizontalGroup(
            detailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, detailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(detailPanelLayout.createSequentialGroup()
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                        .addContainerGap())
                    .addComponent(detailButtonsPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 405, GroupLayout.PREFERRED_SIZE))
                )
        );
        detailPanelLayout.setVerticalGroup(
            detailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(detailButtonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 202, 32767)
                )
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("tab1");

        // Main layout stacks the grid toolbar, the grid and the detail panel from top to bottom;
        // only the grid grows vertically, from a 108 pixel preferred height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(buttonaPanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE)
                        .addComponent(grid, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 402, 32767))
                    .addComponent(detailPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(21, 32767))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(buttonaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grid, GroupLayout.DEFAULT_SIZE, 108, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * Puts the cursor in the name field after the insert button is clicked, so typing starts with
     * the first editable field.
     */
    private void insertButton1MouseReleased(MouseEvent evt) {
textControl1.requestFocus();
    }

    /**
     * Acts only on Enter, and only when the form reports unsaved changes; any other key, or Enter
     * on an unchanged form, does nothing here.
     */
    private void textControl5KeyReleased(KeyEvent evt) {
if (evt.getKeyCode()== KeyEvent.VK_ENTER)
    if (formPanel.isChanged())
        this.snimiPodatke();

    }

    /**
     * Same clear-then-reload sequence as reloadData, run when the grid's reload button is clicked.
     */
    private void reloadButton2ActionPerformed(ActionEvent evt) {
        grid.clearData();
        grid.reloadData();
    }

    // Variables declaration
    private JPanel buttonaPanel;
    /**
     * deleteButton2, exportButton1, reloadButton2 and navigatorBar1 are wired to the grid; the
     * copy, edit, insert, save, reloadButton1 and deleteButton1 buttons and navigatorBar2 are
     * wired to the form.
     */
    private CopyButton copyButton1;
    private DecimalColumn decimalColumn1;
    private DecimalColumn decimalColumn2;
    private DecimalColumn decimalColumn3;
    private DeleteButton deleteButton1;
    private DeleteButton deleteButton2;
    private JPanel detailButtonsPanel;
    private JPanel detailPanel;
    private EditButton editButton1;
    private ExportButton exportButton1;
    private Form formPanel;
    private GridControl grid;
    private InsertButton insertButton1;
    private JTabbedPane jTabbedPane1;
    private LabelControl labelControl1;
    private LabelControl labelControl2;
    private LabelControl labelControl3;
    private LabelControl labelControl4;
    private LabelControl labelControl5;
    private LabelControl labelControl6;
    private LabelControl labelControl7;
    private LabelControl labelControl8;
    private NavigatorBar navigatorBar1;
    private NavigatorBar navigatorBar2;
    private NumericControl numericControl1;
    private NumericControl numericControl2;
    private NumericControl numericControl3;
    private ReloadButton reloadButton1;
    private ReloadButton reloadButton2;
    private SaveButton saveButton1;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private TextControl textControl1;
    private TextControl textControl2;
    private TextControl textControl3;
    private TextControl textControl4;
    private TextControl textControl5;

}
