/*
 * Builds the panel for editing menijavakomerc menus: a tree on the left and, on the right, a form
 * above a grid. The tree model is built in memory from a single query over all menu rows, with
 * each row linked under its nadmeni_id parent. A left click on a node puts the form in read-only
 * mode, reloads it, and clears and reloads the grid. The form and grid controllers receive this
 * panel and can reach the tree, form and controls through its getters. An extra button calls
 * obrisiCeluGrupu on the form controller directly.
 */
package org.alrorex.nadzor.menukomerc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.alrorex.VOObjekti.MeniVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.tree.client.TreeController;
import org.openswing.swing.tree.client.TreeDataLocator;
import org.openswing.swing.tree.client.TreePanel;
import org.openswing.swing.tree.java.OpenSwingTreeNode;
import org.openswing.swing.util.java.Consts;

/**
 * Commercial menus (menijavakomerc): the tree of menus linked by nadmeni_id, the form of the menu
 * selected in the tree and the grid of its direct children, whose positions can be edited.
 */
public class MenuKomercFrame extends JPanel {

    /**
     * Used only by the tree data locator to read the menu rows.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Field initializers run in declaration order, so the fields declared below are still null
     * while these two constructors run.
     */
    private final MenuKomercFrameController formController = new MenuKomercFrameController(this);
    private final MenuKomercGridController gridController = new MenuKomercGridController(this);

    private final TreePanel treePanel = new TreePanel();
    private final Form formPanel = new Form();
    private final GridControl grid = new GridControl();
    /**
     * Kept as fields because getters expose them; the other form controls are local to the
     * constructor.
     */
    private final NumericControl meniId = new NumericControl();
    private final TextControl nazivGrupe = new TextControl();
    private final CheckBoxControl aktivan = new CheckBoxControl();

    /** Selecting a node shows its record in the form and its children in the grid. */
    private final TreeController treeController = new TreeController() {
        @Override
        public void leftClick(DefaultMutableTreeNode node) {
            // READONLY is set before the reload, so the form shows the clicked record outside edit
            // or insert mode; the grid does not load by itself, so it is cleared and reloaded
            // here.
            formPanel.setMode(Consts.READONLY);
            formPanel.reload();
            grid.clearData();
            grid.reloadData();
        }
    };

    public MenuKomercFrame() {
        super(new BorderLayout());

        // Root (id 0, not a record) holds the menus whose nadmeni_id is 0 or has no row.
        treePanel.setTreeDataLocator(new TreeDataLocator() {
            @Override
            public Response getTreeModel(JTree tree) {
                MeniVO koren = new MeniVO();
                koren.setMeniId(0);
                koren.setNazivMeni("Meni komercijala");
                DefaultMutableTreeNode root = new OpenSwingTreeNode(koren);
                // Keyed by meni_id and kept in query order (pozicija, then naziv_meni), so each
                // parent receives its children in that order; a repeated id would replace the
                // earlier node.
                Map<Integer, DefaultMutableTreeNode> cvorovi = new LinkedHashMap<>();
                // try-with-resources closes the statement, and closing a JDBC statement also
                // closes its result set.
                try (Statement stmt = conn.createStatement()) {
                    ResultSet rset = stmt.executeQuery("SELECT meni_id, nadmeni_id, naziv_meni, pozicija "
                            + "FROM menijavakomerc ORDER BY pozicija, naziv_meni");
                    while (rset.next()) {
                        MeniVO vo = new MeniVO();
                        vo.setMeniId(rset.getInt(1));
                        // getInt gives 0 for a NULL nadmeni_id, so such a node ends up under the
                        // root.
                        vo.setNadmeniId(rset.getInt(2));
                        vo.setNazivMeni(rset.getString(3));
                        vo.setPozicija(rset.getInt(4));
                        cvorovi.put(vo.getMeniId(), new OpenSwingTreeNode(vo));
                    }
                } catch (SQLException ex) {
                    // On a query error the tree gets only the message, not a partial model.
                    return new ErrorResponse(ex.getMessage());
                }
                // Linking happens only after every row is read, so a child can attach to a parent
                // sorted after it; e.g. meni_id 5 with nadmeni_id 2 goes under node 2, and
                // nadmeni_id 9 with no row 9 goes under the root.
                for (DefaultMutableTreeNode cvor : cvorovi.values()) {
                    DefaultMutableTreeNode nadmeni = cvorovi.get(((MeniVO) cvor.getUserObject()).getNadmeniId());
                    (nadmeni != null ? nadmeni : root).add(cvor);
                }
                return new VOResponse(new DefaultTreeModel(root));
            }
        });
        // Node text comes from nazivMeni and the icon from each MeniVO's iconName attribute;
        // folder.gif is set as the folder icon.
        treePanel.setDescriptionAttribute("nazivMeni");
        treePanel.setIconAttributeName("iconName");
        treePanel.setFolderIconName("folder.gif");
        treePanel.setTreeController(treeController);

        // The form holds MeniVO objects, and its load and save go through formController.
        formPanel.setVOClassName("org.alrorex.VOObjekti.MeniVO");
        formPanel.setFormController(formController);
        // Zero rows with two columns lets GridLayout add a row for each label/control pair
        // appended below: nine rows for nine pairs.
        formPanel.setLayout(new GridLayout(0, 2, 4, 4));
        meniId.setAttributeName("meniId");
        meniId.setRequired(true);
        // The id is required and locked while a record is being edited.
        meniId.setEnabledOnEdit(false);
        nazivGrupe.setAttributeName("nazivMeni");
        nazivGrupe.setRequired(true);
        TextControl opis = new TextControl();
        opis.setAttributeName("opisMeni");
        TextControl nivo = new TextControl();
        nivo.setAttributeName("nivoMeni");
        aktivan.setAttributeName("aktivanBol");
        NumericControl podMeni = new NumericControl();
        podMeni.setAttributeName("podMeni");
        TextControl tabela = new TextControl();
        tabela.setAttributeName("meniTabela");
        TextControl forma = new TextControl();
        forma.setAttributeName("meniForma");
        NumericControl pozicija = new NumericControl();
        pozicija.setAttributeName("pozicija");
        // The two arrays are paired by index, so a new field needs an entry at the same position
        // in both.
        String[] labele = {"Id", "Naziv", "Opis", "Nivo", "Aktivan", "Pod meni", "Tabela", "Forma", "Pozicija"};
        JPanel[] kontrole = {meniId, nazivGrupe, opis, nivo, aktivan, podMeni, tabela, forma, pozicija};
        for (int i = 0; i < labele.length; i++) {
            LabelControl labela = new LabelControl();
            labela.setLabel(labele[i]);
            formPanel.add(labela);
            formPanel.add(kontrole[i]);
        }

        JPanel formButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        InsertButton insertButton = new InsertButton();
        EditButton editButton = new EditButton();
        SaveButton saveButton = new SaveButton();
        ReloadButton reloadButton = new ReloadButton();
        DeleteButton deleteButton = new DeleteButton();
        JButton obrisiGrupu = new JButton("Obriši celu grupu");
        // Unlike the buttons below, this one is not registered with the form, so its click goes
        // straight to the controller in any form mode.
        obrisiGrupu.addActionListener(e -> formController.obrisiCeluGrupu());
        formPanel.setInsertButton(insertButton);
        formPanel.setEditButton(editButton);
        formPanel.setSaveButton(saveButton);
        formPanel.setReloadButton(reloadButton);
        formPanel.setDeleteButton(deleteButton);
        formButtons.add(insertButton);
        formButtons.add(editButton);
        formButtons.add(saveButton);
        formButtons.add(reloadButton);
        formButtons.add(deleteButton);
        formButtons.add(obrisiGrupu);
        // The form starts read-only until a tree node is clicked.
        formPanel.setMode(Consts.READONLY);

        // The grid fills only through reloadData, as called in the tree click handler.
        grid.setAutoLoadData(false);
        grid.setValueObjectClassName("org.alrorex.VOObjekti.MeniGridVO");
        // gridController serves as both the grid controller and its data locator.
        grid.setController(gridController);
        grid.setGridDataLocator(gridController);
        IntegerColumn idColumn = new IntegerColumn();
        idColumn.setColumnName("meniId");
        idColumn.setHeaderColumnName("Id");
        idColumn.setPreferredWidth(60);
        grid.getColumnContainer().add(idColumn);
        TextColumn nazivColumn = new TextColumn();
        nazivColumn.setColumnName("nazivMeni");
        nazivColumn.setHeaderColumnName("Naziv");
        nazivColumn.setPreferredWidth(250);
        grid.getColumnContainer().add(nazivColumn);
        IntegerColumn pozicijaColumn = new IntegerColumn();
        pozicijaColumn.setColumnName("pozicija");
        pozicijaColumn.setHeaderColumnName("Pozicija");
        // Pozicija is the only column marked editable, so grid edits change positions only.
        pozicijaColumn.setEditableOnEdit(true);
        pozicijaColumn.setPreferredWidth(80);
        grid.getColumnContainer().add(pozicijaColumn);
        JPanel gridButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        EditButton gridEdit = new EditButton();
        SaveButton gridSave = new SaveButton();
        ReloadButton gridReload = new ReloadButton();
        ExportButton gridExport = new ExportButton();
        // The grid gets edit, save, reload and export buttons, but none for insert or delete.
        grid.setEditButton(gridEdit);
        grid.setSaveButton(gridSave);
        grid.setReloadButton(gridReload);
        grid.setExportButton(gridExport);
        gridButtons.add(gridEdit);
        gridButtons.add(gridSave);
        gridButtons.add(gridReload);
        gridButtons.add(gridExport);
        JPanel gridPanel = new JPanel(new BorderLayout());
        gridPanel.add(gridButtons, BorderLayout.NORTH);
        gridPanel.add(grid, BorderLayout.CENTER);
        gridPanel.setPreferredSize(new Dimension(450, 220));

        JPanel detail = new JPanel(new BorderLayout());
        detail.add(formButtons, BorderLayout.NORTH);
        detail.add(formPanel, BorderLayout.CENTER);
        detail.add(gridPanel, BorderLayout.SOUTH);
        treePanel.setPreferredSize(new Dimension(300, 500));
        // The tree and the detail area sit in a horizontal split, with sizes set by the preferred
        // sizes given above.
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, detail), BorderLayout.CENTER);
    }

    public TreePanel getTreePanel() {
        return treePanel;
    }

    public TreeController getTreeController() {
        return treeController;
    }

    public Form getFormPanel() {
        return formPanel;
    }

    public CheckBoxControl getAktivan() {
        return aktivan;
    }

    public NumericControl getMeniId() {
        return meniId;
    }

    public TextControl getNazivGrupe() {
        return nazivGrupe;
    }
}
