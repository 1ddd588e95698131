/* Part of this project's OpenSwing replacement: common base of the input controls bound to a Form. */
package org.openswing.swing.form.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Attributes;
import org.openswing.swing.util.java.Consts;

/**
 * A panel wrapping one Swing field, bound to the attribute attributeName of the value object of the
 * Form it is placed in (found by walking up the parents). A value set by code, or edited by the user
 * (taken when the field loses the focus, when a combo item is chosen, or when the form saves), goes
 * through FormController.validateControl and is then written into the value object.
 */
public abstract class InputControl extends JPanel {

    String attributeName;
    boolean required;
    boolean enabledOnInsert = true;
    boolean enabledOnEdit = true;
    boolean canCopy = true;
    private boolean dirty;
    private boolean updating;
    private JComponent field;

    protected InputControl() {
        super(new BorderLayout());
    }

    /** Installs the inner field; view is what is added to the panel (the field or a scroll pane around it). */
    protected void setField(JComponent field, JComponent view, boolean enterAsTab) {
        this.field = field;
        add(view, BorderLayout.CENTER);
        if (field instanceof JTextComponent) {
            ((JTextComponent) field).getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    fieldEdited();
                }

                public void removeUpdate(DocumentEvent e) {
                    fieldEdited();
                }

                public void changedUpdate(DocumentEvent e) {
                }
            });
        }
        field.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (ClientSettings.SELECT_DATA_IN_EDITABLE_FORM && field instanceof JTextComponent) {
                    ((JTextComponent) field).selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                commitEdit();
            }
        });
        if (enterAsTab) {
            // added first, so it runs before the frames' own key listeners on the same event
            field.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    KeyStroke k = ClientSettings.AS_TAB;
                    if (k != null && e.getKeyCode() == k.getKeyCode() && e.getModifiersEx() == 0 && field.isFocusOwner()) {
                        field.transferFocus();
                    }
                }
            });
        }
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setEnabledOnInsert(boolean enabled) {
        this.enabledOnInsert = enabled;
    }

    public void setEnabledOnEdit(boolean enabled) {
        this.enabledOnEdit = enabled;
    }

    /** With false, Form.copy() leaves this attribute empty in the copy. */
    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }

    /** The field's current value, converted to the control's type (null when empty). */
    protected abstract Object readField();

    protected abstract void showField(Object value);

    /** Marks a user change of a text field (written when the field loses the focus or the form saves). */
    private void fieldEdited() {
        if (!updating) {
            dirty = true;
        }
    }

    /** A user choice in the field (combo item, check box click): written at once, through validateControl. */
    protected final void fieldChosen() {
        if (!updating) {
            dirty = true;
            commitEdit();
        }
    }

    /** Writes a pending user edit into the value object; false when validateControl rejected it. */
    boolean commitEdit() {
        return !dirty || write(readField());
    }

    /** Validates a new value and writes it into the form's value object. */
    protected boolean write(Object newValue) {
        dirty = false;
        Form form = getForm();
        ValueObject vo = form == null ? null : form.getVOModel().getValueObject();
        if (vo == null || attributeName == null) {
            return true;
        }
        Object old = Attributes.get(vo, attributeName);
        if (Attributes.same(old, newValue)) {
            return true;
        }
        if (!form.validate(attributeName, old, newValue)) {
            // validateControl may have loaded another value object (a refused duplicate code shows its record)
            display(Attributes.get(form.getVOModel().getValueObject(), attributeName));
            return false;
        }
        Attributes.set(vo, attributeName, newValue);
        valueWritten(form, vo);
        form.changed = true;
        return true;
    }

    /** Hook for controls that write more than their own attribute (combo links). */
    protected void valueWritten(Form form, ValueObject vo) {
    }

    /** Shows a value without validating or writing it. */
    protected final void display(Object value) {
        boolean was = updating;
        updating = true;
        try {
            showField(value);
        } finally {
            updating = was;
        }
        dirty = false;
    }

    /** Shows a value and writes it into the form's value object (after validateControl). */
    public void setValue(Object value) {
        display(value);
        write(readField());
    }

    public Object getValue() {
        return readField();
    }

    boolean isDirty() {
        return dirty;
    }

    /** The Form this control is placed in, or null. */
    protected Form getForm() {
        for (Container c = getParent(); c != null; c = c.getParent()) {
            if (c instanceof Form) {
                return (Form) c;
            }
        }
        return null;
    }

    void applyMode(int mode) {
        setEnabled(mode == Consts.INSERT ? enabledOnInsert : mode == Consts.EDIT && enabledOnEdit);
    }

    /** The preferred size, unless set: GridBag layouts short of room then keep the fields usable. */
    public Dimension getMinimumSize() {
        return isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
    }

    public void requestFocus() {
        if (field != null) {
            field.requestFocus();
        } else {
            super.requestFocus();
        }
    }

    public boolean requestFocusInWindow() {
        return field != null ? field.requestFocusInWindow() : super.requestFocusInWindow();
    }

    public synchronized void addKeyListener(KeyListener l) {
        if (field != null) {
            field.addKeyListener(l);
        } else {
            super.addKeyListener(l);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (field != null) {
            field.setEnabled(enabled);
        }
    }

    public void setBackground(Color color) {
        super.setBackground(color);
        if (field != null && !(color instanceof UIResource)) {
            field.setBackground(color);
        }
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        if (field != null && !(color instanceof UIResource)) {
            field.setForeground(color);
        }
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (field != null && !(font instanceof UIResource)) {
            field.setFont(font);
        }
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        if (field != null) {
            field.setToolTipText(text);
        }
    }
}
