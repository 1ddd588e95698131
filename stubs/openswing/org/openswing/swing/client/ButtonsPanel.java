/* Part of this project's OpenSwing replacement: the button registration Form and GridControl share. */
package org.openswing.swing.client;

import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel driving the buttons registered with it: each button runs the action of its slot, and
 * updateButtons enables them by the panel's state. Registering another button (or null) in a slot
 * detaches the one there before.
 */
public abstract class ButtonsPanel extends JPanel {

    protected static final int INSERT = 0, EDIT = 1, COPY = 2, SAVE = 3, RELOAD = 4, DELETE = 5, EXPORT = 6, FILTER = 7;
    private final JButton[] buttons = new JButton[8];
    private final ActionListener[] actions = new ActionListener[8];

    protected ButtonsPanel() {
    }

    protected ButtonsPanel(LayoutManager layout) {
        super(layout);
    }

    /** The actions of the slots, in slot order (INSERT first); set once, in the constructor. */
    protected final void setActions(ActionListener... slotActions) {
        System.arraycopy(slotActions, 0, actions, 0, slotActions.length);
    }

    /** Enables the registered buttons by the panel's state (through enableButtons). */
    protected abstract void updateButtons();

    /** The button registered in a slot, or null. */
    protected final JButton button(int slot) {
        return buttons[slot];
    }

    /** Enables the button of each slot i by on[i]. */
    protected final void enableButtons(boolean... on) {
        for (int i = 0; i < on.length; i++) {
            if (buttons[i] != null) {
                buttons[i].setEnabled(on[i]);
            }
        }
    }

    protected final void register(int slot, JButton b) {
        if (buttons[slot] != null) {
            buttons[slot].removeActionListener(actions[slot]);
        }
        buttons[slot] = b;
        if (b != null) {
            b.addActionListener(actions[slot]);
        }
        updateButtons();
    }

    public void setInsertButton(InsertButton button) {
        register(INSERT, button);
    }

    public void setEditButton(EditButton button) {
        register(EDIT, button);
    }

    public void setCopyButton(CopyButton button) {
        register(COPY, button);
    }

    public void setSaveButton(SaveButton button) {
        register(SAVE, button);
    }

    public void setReloadButton(ReloadButton button) {
        register(RELOAD, button);
    }

    public void setDeleteButton(DeleteButton button) {
        register(DELETE, button);
    }
}
