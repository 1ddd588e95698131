/* Replacement of OpenSwing's Form, written for this project from its callers. */
package org.openswing.swing.form.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JOptionPane;

import org.openswing.swing.client.ButtonsPanel;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.model.client.VOModel;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.model.client.VOListTableModel;
import org.openswing.swing.util.java.Attributes;
import org.openswing.swing.util.java.Consts;

/**
 * A panel showing one value object through the input controls placed anywhere inside it. It has a
 * mode (READONLY, INSERT, EDIT), drives its buttons, saves through its FormController and, when
 * linked to a grid, follows the grid's selection and updates the grid after saves and deletes.
 */
public class Form extends ButtonsPanel {

    private String voClassName;
    private final VOModel model = new VOModel();
    private FormController controller = new FormController();
    private int mode = Consts.READONLY;
    private boolean modeSet;
    boolean changed;
    private ValueObject oldVO;
    private GridControl grid;
    private HashSet pkAttributes = new HashSet();

    private final PropertyChangeListener gridSelection = e -> {
        if (mode == Consts.READONLY && e.getNewValue() instanceof Integer && (Integer) e.getNewValue() >= 0) {
            reload();
        }
    };

    public Form() {
        setActions(
            e -> setMode(Consts.INSERT),
            e -> { if (mode == Consts.READONLY) setMode(Consts.EDIT); },
            e -> copy(),
            e -> save(),
            e -> reloadPressed(),
            e -> delete());
    }

    /** Names the value object class; an empty instance is created at once. */
    public void setVOClassName(String voClassName) {
        this.voClassName = voClassName;
        model.setValueObject(newVO());
    }

    private ValueObject newVO() {
        return (ValueObject) Attributes.newInstance(voClassName);
    }

    public VOModel getVOModel() {
        return model;
    }

    public void setFormController(FormController controller) {
        this.controller = controller == null ? new FormController() : controller;
    }

    public int getMode() {
        return mode;
    }

    /** INSERT shows a new value object and gives it to createPersistentObject; EDIT remembers the old one. */
    public void setMode(int mode) {
        if (mode == Consts.INSERT && voClassName != null) {
            ValueObject vo = newVO();
            model.setValueObject(vo);
            try {
                controller.createPersistentObject(vo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (mode == Consts.EDIT) {
            oldVO = copyOf(model.getValueObject());
        }
        enterMode(mode);
    }

    private void enterMode(int mode) {
        this.mode = mode;
        modeSet = true;
        changed = false;
        pull();
        for (InputControl c : controls()) {
            c.applyMode(mode);
        }
        updateButtons();
    }

    private static ValueObject copyOf(ValueObject vo) {
        return vo == null ? null : (ValueObject) vo.clone();
    }

    /** True after a change of a control since the last load or mode change. */
    public boolean isChanged() {
        if (changed) {
            return true;
        }
        for (InputControl c : controls()) {
            if (c.isDirty()) {
                return true;
            }
        }
        return false;
    }

    /** Shows the value object's attributes in the controls. */
    public void pull() {
        pull(null);
    }

    /** Shows one attribute of the value object in the controls bound to it. */
    public void pull(String attributeName) {
        ValueObject vo = model.getValueObject();
        for (InputControl c : controls()) {
            if (c.attributeName != null && (attributeName == null || attributeName.equals(c.attributeName))) {
                c.display(Attributes.get(vo, c.attributeName));
            }
        }
    }

    boolean validate(String attributeName, Object oldValue, Object newValue) {
        try {
            return controller.validateControl(attributeName, oldValue, newValue);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /** The input controls inside this form (not inside nested forms or grids). */
    private ArrayList<InputControl> controls() {
        ArrayList<InputControl> out = new ArrayList<>();
        collect(this, out);
        return out;
    }

    private static void collect(Container parent, ArrayList<InputControl> out) {
        for (Component c : parent.getComponents()) {
            if (c instanceof InputControl) {
                out.add((InputControl) c);
            } else if (c instanceof Container && !(c instanceof Form) && !(c instanceof GridControl)) {
                collect((Container) c, out);
            }
        }
    }

    /**
     * Validates the required controls, then calls insertRecord or updateRecord. On success the
     * returned value object is shown read-only and the linked grid updated.
     */
    public boolean save() {
        if (mode == Consts.READONLY) {
            return false;
        }
        ArrayList<InputControl> list = controls();
        for (InputControl c : list) {
            if (!c.commitEdit()) {
                return false;
            }
        }
        ValueObject vo = model.getValueObject();
        for (InputControl c : list) {
            Object v = c.attributeName == null ? "" : Attributes.get(vo, c.attributeName);
            if (c.required && (v == null || v.toString().trim().isEmpty())) {
                Toolkit.getDefaultToolkit().beep();
                c.requestFocus();
                return false;
            }
        }
        int was = mode;
        Response res;
        try {
            res = was == Consts.INSERT ? controller.insertRecord(vo) : controller.updateRecord(oldVO, vo);
        } catch (Exception ex) {
            ex.printStackTrace();
            res = new ErrorResponse(String.valueOf(ex.getMessage()));
        }
        if (res == null || res.isError()) {
            OptionPane.showMessageDialog(this, res == null ? "Greška" : res.getErrorMessage(), "Greška",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (res instanceof VOResponse && ((VOResponse) res).getVo() instanceof ValueObject) {
            vo = (ValueObject) ((VOResponse) res).getVo();
            model.setValueObject(vo);
        }
        enterMode(Consts.READONLY);
        updateGrid(was, vo);
        if (was == Consts.INSERT) {
            controller.afterInsertData();
        } else {
            controller.afterEditData();
        }
        return true;
    }

    /** Enters INSERT mode with a copy of the current value object. */
    public boolean copy() {
        ValueObject vo = model.getValueObject();
        if (vo == null) {
            return false;
        }
        ValueObject c = copyOf(vo);
        for (InputControl ic : controls()) {
            if (!ic.canCopy && ic.attributeName != null) {
                Attributes.set(c, ic.attributeName, null);
            }
        }
        model.setValueObject(c);
        enterMode(Consts.INSERT);
        return true;
    }

    /** Loads the value object through FormController.loadData, shows it, then calls loadDataCompleted. */
    public boolean reload() {
        Response res;
        try {
            res = controller.loadData(voClassName == null ? null : Class.forName(voClassName));
        } catch (Exception ex) {
            res = new ErrorResponse(String.valueOf(ex.getMessage()));
        }
        boolean error = res == null || res.isError();
        if (!error) {
            Object o = res instanceof VOResponse ? ((VOResponse) res).getVo()
                    : res instanceof VOListResponse && !((VOListResponse) res).getRows().isEmpty()
                    ? ((VOListResponse) res).getRows().get(0) : null;
            if (o instanceof ValueObject) {
                model.setValueObject((ValueObject) o);
                if (mode == Consts.EDIT) {
                    oldVO = copyOf((ValueObject) o);
                }
            }
            changed = false;
            pull();
        } else {
            System.err.println("Form reload: " + (res == null ? "no response" : res.getErrorMessage()));
        }
        controller.loadDataCompleted(error);
        return !error;
    }

    public void executeReload() {
        reload();
    }

    /**
     * Links a grid: the form shows the grid's selected row when read-only, saves and deletes update
     * the grid, and the navigator bar moves the grid's selection. Linking again replaces the link.
     */
    public void linkGrid(GridControl grid, HashSet pkAttributes, boolean b1, boolean b2, boolean b3, NavigatorBar navBar) {
        if (this.grid != null) {
            this.grid.removePropertyChangeListener("selectedRow", gridSelection);
        }
        this.grid = grid;
        this.pkAttributes = pkAttributes == null ? new HashSet() : pkAttributes;
        if (grid != null) {
            grid.addPropertyChangeListener("selectedRow", gridSelection);
            if (navBar != null) {
                grid.setNavBar(navBar);
            }
        }
    }

    private int gridRowOf(ValueObject vo) {
        VOListTableModel m = grid.getVOListTableModel();
        for (int r = 0; vo != null && !pkAttributes.isEmpty() && r < m.getRowCount(); r++) {
            boolean same = true;
            for (Object pk : pkAttributes) {
                same &= Attributes.same(Attributes.get(m.getObjectForRow(r), (String) pk), Attributes.get(vo, (String) pk));
            }
            if (same) {
                return r;
            }
        }
        return -1;
    }

    /** A row for the grid: a copy of vo, or the grid's own class filled from vo's attributes. */
    private ValueObject gridRow(ValueObject vo, ValueObject target) {
        VOListTableModel m = grid.getVOListTableModel();
        Class<?> type = m.getValueObjectType();
        if (target == null && (type == null || type.isInstance(vo))) {
            return copyOf(vo);
        }
        ValueObject row = target != null ? target : (ValueObject) Attributes.newInstance(type);
        for (int c = 0; c < m.getColumnCount(); c++) {
            String attr = m.getAttributeName(c);
            if (Attributes.getter(vo.getClass(), attr) != null) {
                Attributes.set(row, attr, Attributes.get(vo, attr));
            }
        }
        return row;
    }

    private void updateGrid(int was, ValueObject vo) {
        if (grid == null || vo == null) {
            return;
        }
        VOListTableModel m = grid.getVOListTableModel();
        if (was == Consts.INSERT) {
            m.addObject(gridRow(vo, null));
            grid.setRowSelectionInterval(m.getRowCount() - 1, m.getRowCount() - 1);
        } else {
            int r = gridRowOf(oldVO != null ? oldVO : vo);
            if (r >= 0) {
                boolean sameClass = m.getValueObjectType() == null || m.getValueObjectType().isInstance(vo);
                m.replaceObjectAt(sameClass ? copyOf(vo) : gridRow(vo, m.getObjectForRow(r)), r);
            }
        }
    }

    private void delete() {
        ValueObject vo = model.getValueObject();
        if (mode != Consts.READONLY || vo == null) {
            return;
        }
        if (OptionPane.showConfirmDialog(this, "Da li brišete ovaj zapis?", "Brisanje", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        if (!controller.beforeDeleteData(this)) {
            return;
        }
        Response res;
        try {
            res = controller.deleteRecord(vo);
        } catch (Exception ex) {
            ex.printStackTrace();
            res = new ErrorResponse(String.valueOf(ex.getMessage()));
        }
        if (res == null || res.isError()) {
            OptionPane.showMessageDialog(this, res == null ? "Greška" : res.getErrorMessage(), "Greška",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (grid != null) {
            int r = gridRowOf(vo);
            if (r >= 0) {
                grid.getVOListTableModel().removeObjectAt(r);
            }
        }
        model.setValueObject(voClassName == null ? null : newVO());
        enterMode(Consts.READONLY);
    }

    /**
     * Read-only: reloads. INSERT/EDIT: cancels (read-only and reload), unless the frame added its own
     * listener to the button, which then decides (it runs first and, to cancel, sets READONLY itself).
     */
    private void reloadPressed() {
        if (mode == Consts.READONLY) {
            reload();
        } else if (button(RELOAD).getActionListeners().length == 1) {
            enterMode(Consts.READONLY);
            reload();
        }
    }

    protected void updateButtons() {
        if (!modeSet) {
            return;
        }
        boolean ro = mode == Consts.READONLY;
        enableButtons(ro, ro, ro, !ro, true, ro);
    }
}
