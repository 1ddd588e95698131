/* Replacement of OpenSwing's TreePanel, written for this project from its callers. */
package org.openswing.swing.tree.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.util.java.Attributes;

/**
 * A JTree of value object nodes loaded by a TreeDataLocator (when first shown, and by reloadTree).
 * Node text is the value object's descriptionAttribute. Row indexes are JTree rows (root = 0).
 */
public class TreePanel extends JPanel {

    private final JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
    private TreeController treeController = new TreeController();
    private TreeDataLocator treeDataLocator;
    private String descriptionAttribute;
    private String iconAttributeName;
    private String folderIconName;
    private boolean loaded;
    private boolean silent;

    public TreePanel() {
        super(new BorderLayout());
        add(new JScrollPane(tree), BorderLayout.CENTER);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded, boolean leaf,
                    int row, boolean focus) {
                Object vo = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
                Object text = descriptionAttribute != null && vo != null ? Attributes.get(vo, descriptionAttribute) : vo;
                super.getTreeCellRendererComponent(t, text == null ? "" : text, sel, expanded, leaf, row, focus);
                Object icon = iconAttributeName != null && vo != null ? Attributes.get(vo, iconAttributeName) : null;
                URL url = resource(icon != null ? icon.toString() : leaf ? null : folderIconName);
                if (url != null) {
                    setIcon(new ImageIcon(url));
                }
                return this;
            }
        });
        tree.addTreeSelectionListener(e -> {
            DefaultMutableTreeNode node = getSelectedNode();
            if (!silent && node != null) {
                treeController.leftClick(node);
            }
        });
    }

    private static URL resource(String name) {
        return name == null ? null : TreePanel.class.getClassLoader().getResource("images/" + name);
    }

    public void setTreeController(TreeController treeController) {
        this.treeController = treeController == null ? new TreeController() : treeController;
    }

    public void setTreeDataLocator(TreeDataLocator treeDataLocator) {
        this.treeDataLocator = treeDataLocator;
    }

    /** Attribute of the node value objects shown as node text. */
    public void setDescriptionAttribute(String attributeName) {
        this.descriptionAttribute = attributeName;
    }

    /** Attribute holding an icon file name, looked up as the class path resource images/NAME. */
    public void setIconAttributeName(String attributeName) {
        this.iconAttributeName = attributeName;
    }

    public void setFolderIconName(String iconName) {
        this.folderIconName = iconName;
    }

    public JTree getTree() {
        return tree;
    }

    public void addNotify() {
        super.addNotify();
        if (!loaded && treeDataLocator != null) {
            SwingUtilities.invokeLater(() -> {
                if (!loaded) {
                    reloadTree();
                }
            });
        }
    }

    /** Loads the nodes again from the data locator. */
    public void reloadTree() {
        loaded = true;
        if (treeDataLocator == null) {
            return;
        }
        Response res = treeDataLocator.getTreeModel(tree);
        if (res instanceof VOResponse && ((VOResponse) res).getVo() instanceof DefaultTreeModel) {
            silent = true;
            tree.setModel((DefaultTreeModel) ((VOResponse) res).getVo());
            silent = false;
            tree.expandRow(0);
        } else {
            System.err.println("Tree: " + (res == null ? "no response" : res.getErrorMessage()));
        }
    }

    /** Shows changes made to the nodes (added, removed, renamed), keeping expanded nodes and the selection. */
    public void revalidateTree() {
        ArrayList<TreePath> expanded = new ArrayList<>();
        Object root = tree.getModel().getRoot();
        Enumeration<TreePath> e = tree.getExpandedDescendants(new TreePath(root));
        while (e != null && e.hasMoreElements()) {
            expanded.add(e.nextElement());
        }
        TreePath[] selection = tree.getSelectionPaths();
        silent = true;
        ((DefaultTreeModel) tree.getModel()).reload();
        for (TreePath p : expanded) {
            if (attached(p)) {
                tree.expandPath(p);
            }
        }
        for (int i = 0; selection != null && i < selection.length; i++) {
            if (attached(selection[i])) {
                tree.addSelectionPath(selection[i]);
            }
        }
        silent = false;
    }

    private boolean attached(TreePath p) {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode) p.getLastPathComponent();
        return n.getRoot() == tree.getModel().getRoot();
    }

    public int getRowCount() {
        return tree.getRowCount();
    }

    /** The selected row, -1 when none. */
    public int getSelectedIndex() {
        int[] rows = tree.getSelectionRows();
        return rows == null || rows.length == 0 ? -1 : rows[0];
    }

    /** Selects a row (clears the selection when out of range) without calling leftClick. */
    public void setSelectedIndex(int row) {
        silent = true;
        if (row >= 0 && row < tree.getRowCount()) {
            tree.setSelectionRow(row);
            tree.scrollRowToVisible(row);
        } else {
            tree.clearSelection();
        }
        silent = false;
    }

    public DefaultMutableTreeNode getSelectedNode() {
        TreePath p = tree.getSelectionPath();
        return p == null ? null : (DefaultMutableTreeNode) p.getLastPathComponent();
    }

    public void expandNode(int row) {
        tree.expandRow(row);
    }

    public void scrollRowToVisible(int row) {
        tree.scrollRowToVisible(row);
    }
}
