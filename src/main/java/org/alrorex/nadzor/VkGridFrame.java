/*
 * Builds a panel that edits rows of the value-object class named in initComponents in an OpenSwing
 * grid, with an id column, a link text column, a konto lookup column and a name column, over a
 * toolbar of standard grid buttons. The constructor first sets the OpenSwing client settings, then
 * builds the components, then attaches the supplied controller and a konto lookup controller, so
 * this order must be kept. Callers reach the grid and two of its columns through getters, and
 * drive it through reloadData and snimiPodatke.
 */
package org.alrorex.nadzor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.internationalization.java.EnglishOnlyResourceFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.columns.client.CodLookupColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.util.client.ClientSettings;

public class VkGridFrame extends javax.swing.JPanel {

    private Connection conn=null;
    /**
     * Creates new form VkGridFrame
     */
    public VkGridFrame(Connection conn,VkGridController controller) {
        this.conn = conn;
        // The locale table stays empty and the label properties map the keys tabela, tabelaOpis,
        // detalj and id to the texts shown in the grid, with RSD passed as the currency symbol.
        Hashtable supportedLocales = new Hashtable();
        Properties p = new Properties();
        p.setProperty("tabela","Tabela");
        p.setProperty("tabelaOpis","Opis Tabele");
        p.setProperty("detalj","Forma Detalja");
        p.setProperty("id","Id");
        ButtonsAuthorizations authorizedButtons = new ButtonsAuthorizations();
        // Authorizes function id F1 for insert, edit and delete alike.
        authorizedButtons.addButtonAuthorization("F1", true, true, true);
        // The new instance is not kept; only the effect of constructing it on the client settings
        // matters.
        new ClientSettings(new EnglishOnlyResourceFactory("RSD",p,false),
                            supportedLocales,
                            authorizedButtons);

        // These ClientSettings fields are static, so each assignment here applies to every
        // OpenSwing grid and form in the application, not only to this panel.
        ClientSettings.VIEW_MANDATORY_SYMBOL = true;
        ClientSettings.FILTER_PANEL_ON_GRID = true;
        ClientSettings.VIEW_BACKGROUND_SEL_COLOR = true;
        ClientSettings.SHOW_SORTING_ORDER = true;
        //Enter radi kao Tab tipka
        ClientSettings.AS_TAB = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        // Enter is bound both to AS_TAB and to ADD_ROW_IN_GRID, so changing one key without the
        // other changes how Enter behaves while editing.
        ClientSettings.ADD_ROW_IN_GRID = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        ClientSettings.SELECT_DATA_IN_EDITABLE_GRID = true;

        // Must run before the lines below, because gridVezaKonta and kontoId stay null until
        // initComponents creates them.
        initComponents();
        // The same controller object serves as controller and as data locator, so VkGridController
        // must be a GridDataLocator for this to compile.
        gridVezaKonta.setController(controller);
        gridVezaKonta.setGridDataLocator(controller);

        // The lookup controller gets the constructor's connection parameter.
        KontoLookupController lookupController = new KontoLookupController(conn);
        kontoId.setLookupController(lookupController);
    }

    public void reloadData() {
        // The model is emptied before the reload; the reload button handler repeats this same pair
        // of calls.
        gridVezaKonta.clearData();
        gridVezaKonta.reloadData();
    }

    public GridControl getGrid() {
        return gridVezaKonta;
    }

    public TextColumn getVezaKonta() {
        return  vezaKonta;
    }

    public CodLookupColumn getKontoId() {
        return kontoId;
    }

    /**
     * Saves pending edits first, then opens a new insert row, then focuses the konto column so
     * typing continues in the new row's lookup cell.
     */
    public void snimiPodatke() {
        saveButton1.execute();
        insertButton1.execute();
        kontoId.requestFocus();
    }
    
    
    
    
    
    
    
    
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        gridVezaKonta = new GridControl();
        integerColumn2 = new IntegerColumn();
        vezaKonta = new TextColumn();
        kontoId = new CodLookupColumn();
        textColumn2 = new TextColumn();
        jPanel1 = new JPanel();
        insertButton1 = new InsertButton();
        editButton1 = new EditButton();
        copyButton1 = new CopyButton();
        saveButton1 = new SaveButton();
        deleteButton1 = new DeleteButton();
        reloadButton1 = new ReloadButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        filterButton1 = new FilterButton();

        // Registering each button with the grid lets the grid drive that button from its current
        // mode.
        gridVezaKonta.setCopyButton(copyButton1);
        gridVezaKonta.setDeleteButton(deleteButton1);
        gridVezaKonta.setEditButton(editButton1);
        gridVezaKonta.setExportButton(exportButton1);
        gridVezaKonta.setFilterButton(filterButton1);
        gridVezaKonta.setInsertButton(insertButton1);
        gridVezaKonta.setNavBar(navigatorBar1);
        gridVezaKonta.setReloadButton(reloadButton1);
        gridVezaKonta.setSaveButton(saveButton1);
        // The row class is given by name as a string, so renaming or moving that class fails only
        // at runtime, not at compile time.
        gridVezaKonta.setValueObjectClassName("org.alrorex.VOObjekti.VezaKontaVO");
        // Key release and key typed on the grid are routed to the logging handlers further down.
        gridVezaKonta.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                gridVezaKontaKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                gridVezaKontaKeyTyped(evt);
            }
        });

        // The bound attribute comes from the resource bundle entry for this key, so the bundle
        // must define it, while the header text is fixed as Id.
        integerColumn2.setColumnName(NbBundle.getMessage(VkGridFrame.class, "VkGridFrame.integerColumn2.columnName")); // NOI18N
        integerColumn2.setColumnRequired(false);
        integerColumn2.setHeaderColumnName("Id");
        integerColumn2.setPreferredWidth(70);
        gridVezaKonta.getColumnContainer().add(integerColumn2);

        // The link column is filterable, sortable and editable both when inserting and when
        // editing.
        vezaKonta.setColumnFilterable(true);
        vezaKonta.setColumnName("vezaKonta");
        vezaKonta.setColumnSortable(true);
        vezaKonta.setEditableOnEdit(true);
        vezaKonta.setEditableOnInsert(true);
        vezaKonta.setHeaderColumnName("Veza");
        vezaKonta.setPreferredWidth(80);
        vezaKonta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                vezaKontaKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                vezaKontaKeyReleased(evt);
            }
        });
        gridVezaKonta.getColumnContainer().add(vezaKonta);

        // Attribute kontoId is edited through a lookup; the constructor also attaches a
        // KontoLookupController instance to this column after initComponents returns.
        kontoId.setColumnFilterable(true);
        kontoId.setColumnName("kontoId");
        kontoId.setColumnSortable(true);
        kontoId.setControllerClassName("org.alrorex.VOObjekti.KontniPlanGridController");
        kontoId.setControllerMethodName("getPrikazi()");
        kontoId.setEditableOnEdit(true);
        kontoId.setEditableOnInsert(true);
        kontoId.setHeaderColumnName("Konto");
        kontoId.setPreferredWidth(90);
        gridVezaKonta.getColumnContainer().add(kontoId);

        // Attribute nazivKonta is shown as a sortable, filterable column that is not required.
        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("nazivKonta");
        textColumn2.setColumnRequired(false);
        textColumn2.setColumnSelectable(false);
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Naziv Konta");
        textColumn2.setPreferredWidth(250);
        gridVezaKonta.getColumnContainer().add(textColumn2);

        // Leading alignment with zero gaps places the toolbar buttons flush against each other.
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));

        jPanel1.add(insertButton1);
        jPanel1.add(editButton1);
        jPanel1.add(copyButton1);
        jPanel1.add(saveButton1);
        jPanel1.add(deleteButton1);

        // Only the reload button gets a listener of its own, which clears and reloads the grid.
        reloadButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reloadButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(reloadButton1);

        jPanel1.add(exportButton1);
        jPanel1.add(navigatorBar1);

        jPanel1.add(filterButton1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Toolbar and grid share one parallel group that does not resize, at preferred widths 510
        // and 539, plus a trailing container gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE)
                        .addComponent(gridVezaKonta, GroupLayout.PREFERRED_SIZE, 539, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        // The toolbar keeps its preferred height; the grid starts at 254 and, with a
        // Short.MAX_VALUE maximum, takes any extra vertical space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(gridVezaKonta, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes the code of each key released on the grid to standard output, and a separate line
     * when it is Enter.
     */
    private void gridVezaKontaKeyReleased(KeyEvent evt) {// GEN-FIRST:event_gridVezaKontaKeyReleased
        System.out.println("Pritisnuto.." + evt.getKeyCode());
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)System.out.println("Enter");
    }//GEN-LAST:event_gridVezaKontaKeyReleased

    private void gridVezaKontaKeyTyped(KeyEvent evt) {// GEN-FIRST:event_gridVezaKontaKeyTyped
         System.out.println("Pritisnuto.." + evt.getKeyCode());
         if(evt.getKeyCode() == KeyEvent.VK_ENTER)System.out.println("Enter");

    }//GEN-LAST:event_gridVezaKontaKeyTyped

    /**
     * Same clear-then-reload sequence as reloadData.
     */
    private void reloadButton1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_reloadButton1ActionPerformed
        gridVezaKonta.clearData();
        gridVezaKonta.reloadData();

    }//GEN-LAST:event_reloadButton1ActionPerformed

    private void vezaKontaKeyReleased(KeyEvent evt) {// GEN-FIRST:event_vezaKontaKeyReleased

    }//GEN-LAST:event_vezaKontaKeyReleased

    private void vezaKontaKeyPressed(KeyEvent evt) {// GEN-FIRST:event_vezaKontaKeyPressed

    }//GEN-LAST:event_vezaKontaKeyPressed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private CopyButton copyButton1;
    private DeleteButton deleteButton1;
    private EditButton editButton1;
    private ExportButton exportButton1;
    private FilterButton filterButton1;
    /**
     * Created in initComponents, so it is null until the constructor has called that method.
     */
    private GridControl gridVezaKonta;
    private InsertButton insertButton1;
    private IntegerColumn integerColumn2;
    private JPanel jPanel1;
    /**
     * Exposed through getKontoId and focused by snimiPodatke after a new row is opened.
     */
    private CodLookupColumn kontoId;
    private NavigatorBar navigatorBar1;
    private ReloadButton reloadButton1;
    private SaveButton saveButton1;
    private TextColumn textColumn2;
    private TextColumn vezaKonta;
    // End of variables declaration//GEN-END:variables
}
