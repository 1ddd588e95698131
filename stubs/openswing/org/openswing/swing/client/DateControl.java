/* Replacement of OpenSwing's DateControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.text.SimpleDateFormat;

import javax.swing.JTextField;

import org.openswing.swing.form.client.InputControl;
import org.openswing.swing.util.java.Attributes;

/** A date field (dd.MM.yyyy); its value is a java.sql.Date, null when empty or not a date. */
public class DateControl extends InputControl {

    private final JTextField text = new JTextField(8);

    public DateControl() {
        setField(text, text, true);
    }

    /** A SwingConstants alignment (0 = CENTER). */
    public void setTextAlignment(int alignment) {
        text.setHorizontalAlignment(alignment);
    }

    protected Object readField() {
        try {
            return Attributes.convert(text.getText(), java.sql.Date.class, "Y", "N");
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    protected void showField(Object value) {
        text.setText(value instanceof java.util.Date ? new SimpleDateFormat("dd.MM.yyyy").format(value)
                : value == null ? "" : value.toString());
    }
}
