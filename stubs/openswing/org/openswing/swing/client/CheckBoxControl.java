/* Replacement of OpenSwing's CheckBoxControl, written for this project from its callers. */
package org.openswing.swing.client;

import javax.swing.JCheckBox;

import org.openswing.swing.form.client.InputControl;

/** A check box bound to a Boolean attribute; a click goes through validateControl at once. */
public class CheckBoxControl extends InputControl {

    private final JCheckBox check = new JCheckBox();

    public CheckBoxControl() {
        check.addActionListener(e -> fieldChosen());
        setField(check, check, false);
    }

    /** Shows the state without writing it into the value object. */
    public void setSelected(boolean selected) {
        display(selected);
    }

    protected Object readField() {
        return check.isSelected();
    }

    protected void showField(Object value) {
        check.setSelected(Boolean.TRUE.equals(value));
    }
}
