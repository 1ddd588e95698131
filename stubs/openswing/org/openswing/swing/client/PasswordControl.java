/* Replacement of OpenSwing's PasswordControl, written for this project from its callers. */
package org.openswing.swing.client;

import javax.swing.JPasswordField;

import org.openswing.swing.form.client.InputControl;

/** A password field bound to a String attribute. */
public class PasswordControl extends InputControl {

    private final JPasswordField text = new JPasswordField(10);

    public PasswordControl() {
        setField(text, text, true);
    }

    /** The password typed; "" when empty. */
    public String getText() {
        return new String(text.getPassword());
    }

    protected Object readField() {
        String s = getText();
        return s.isEmpty() ? null : s;
    }

    protected void showField(Object value) {
        text.setText(value == null ? "" : value.toString());
    }
}
