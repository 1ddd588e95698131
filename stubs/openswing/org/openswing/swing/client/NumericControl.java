/* Replacement of OpenSwing's NumericControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.openswing.swing.form.client.InputControl;
import org.openswing.swing.util.java.Attributes;

/** A number field; its value is an Integer (a BigDecimal if a decimal point is typed), null when empty. */
public class NumericControl extends InputControl {

    private final JTextField text = new JTextField(6);

    public NumericControl() {
        text.setHorizontalAlignment(JTextField.RIGHT);
        ((AbstractDocument) text.getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
                replace(fb, offset, 0, s, a);
            }

            public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException {
                fb.replace(offset, length, s == null ? null : s.replaceAll("[^0-9.,-]", ""), a);
            }
        });
        setField(text, text, true);
    }

    protected Object readField() {
        String s = text.getText().trim();
        if (s.isEmpty() || s.equals("-")) {
            return null;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException ex) {
            try {
                return Attributes.convert(s, BigDecimal.class, "Y", "N");
            } catch (NumberFormatException ex2) {
                return null;
            }
        }
    }

    protected void showField(Object value) {
        text.setText(value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString());
    }
}
