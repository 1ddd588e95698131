/* Replacement of OpenSwing's CodLookupColumn, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.openswing.swing.lookup.client.LookupController;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Attributes;

/**
 * A column holding a code checked against a LookupController: a typed code fills the row from the
 * matching lookup row; the "..." button of the cell editor (or F1) lets the user choose a row.
 */
public class CodLookupColumn extends Column {

    private LookupController lookupController;
    private String controllerClassName;
    private String controllerMethodName;

    public void setLookupController(LookupController lookupController) {
        this.lookupController = lookupController;
    }

    /** Names the controller class whose controllerMethodName returns the frame "+" / F2 open (openController). */
    public void setControllerClassName(String controllerClassName) {
        this.controllerClassName = controllerClassName;
    }

    public String getControllerClassName() {
        return controllerClassName;
    }

    public void setControllerMethodName(String controllerMethodName) {
        this.controllerMethodName = controllerMethodName;
    }

    /** Opens, in a modal dialog, the frame returned by controllerMethodName (e.g. "getPrikazi()") of a new controller. */
    public void openController(Component parent) {
        try {
            Object controller = Class.forName(controllerClassName).getDeclaredConstructor().newInstance();
            Object frame = controller.getClass().getMethod(controllerMethodName.replace("()", "").trim()).invoke(controller);
            if (frame instanceof Component) {
                Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
                JDialog dialog = new JDialog(owner, getHeaderColumnName(), JDialog.DEFAULT_MODALITY_TYPE);
                dialog.getContentPane().add((Component) frame, BorderLayout.CENTER);
                dialog.setSize(600, 400);
                dialog.setLocationRelativeTo(parent);
                dialog.setVisible(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String codeAttribute() {
        for (Map.Entry<String, String> e : lookupController.getLookup2ParentLinks().entrySet()) {
            if (e.getValue().equals(getColumnName())) {
                return e.getKey();
            }
        }
        return getColumnName();
    }

    private List rows() {
        try {
            Response res = lookupController.loadData(Class.forName(lookupController.getLookupValueObjectClassName()));
            if (res instanceof VOListResponse) {
                return ((VOListResponse) res).getRows();
            }
            System.err.println("Lookup: " + (res == null ? "no response" : res.getErrorMessage()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList();
    }

    private void copy(Object lookupRow, ValueObject row) {
        for (Map.Entry<String, String> e : lookupController.getLookup2ParentLinks().entrySet()) {
            Attributes.set(row, e.getValue(), lookupRow == null ? null : Attributes.get(lookupRow, e.getKey()));
        }
    }

    /**
     * Checks a typed code: copies the matching lookup row into row and returns true; an empty code
     * clears the linked attributes; an unknown code returns false and changes nothing.
     */
    public boolean validateCode(String code, ValueObject row) {
        if (lookupController == null) {
            return true;
        }
        String c = code == null ? "" : code.trim();
        if (c.isEmpty()) {
            copy(null, row);
            return true;
        }
        // In this stub a typed code is checked by loading every lookup row through loadData and
        // comparing the trimmed code attribute without regard to case, where OpenSwing passes the
        // code to the lookup data locator's validateCode.
        for (Object r : rows()) {
            Object v = Attributes.get(r, codeAttribute());
            if (v != null && v.toString().trim().equalsIgnoreCase(c)) {
                copy(r, row);
                return true;
            }
        }
        return false;
    }

    /** Shows the lookup rows in a dialog; the chosen one is copied into row. False when nothing was chosen. */
    public boolean chooseRow(Component parent, ValueObject row) {
        if (lookupController == null) {
            return false;
        }
        List rows = rows();
        ArrayList<String> cols = lookupController.getVisibleColumns();
        JTable table = new JTable(new AbstractTableModel() {
            public int getRowCount() {
                return rows.size();
            }

            public int getColumnCount() {
                return cols.size();
            }

            public String getColumnName(int c) {
                return ClientSettings.getInstance().getResources().getResource(cols.get(c));
            }

            public Object getValueAt(int r, int c) {
                return formatValue(Attributes.get(rows.get(r), cols.get(c)));
            }
        });
        for (int c = 0; c < cols.size(); c++) {
            table.getColumnModel().getColumn(c).setPreferredWidth(lookupController.getPreferredWidthColumn(cols.get(c)));
        }
        Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, ClientSettings.getInstance().getResources().getResource("Izbor"),
                JDialog.DEFAULT_MODALITY_TYPE);
        Object[] chosen = new Object[1];
        Runnable choose = () -> {
            if (table.getSelectedRow() >= 0) {
                chosen[0] = rows.get(table.getSelectedRow());
                dialog.dispose();
            }
        };
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    choose.run();
                }
            }
        });
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "choose");
        table.getActionMap().put("choose", new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                choose.run();
            }
        });
        dialog.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        dialog.setSize(500, 400);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        if (chosen[0] == null) {
            return false;
        }
        copy(chosen[0], row);
        return true;
    }
}
