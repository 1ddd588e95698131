/* Replacement of OpenSwing's TextControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.openswing.swing.form.client.InputControl;

/** A text field bound to a String attribute (an empty field is null in the value object). */
public class TextControl extends InputControl {

    /** Fixed preferred width: the layouts give the width (fill, ipadx, group sizes). */
    private final JTextField text = new JTextField() {
        public Dimension getPreferredSize() {
            return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(60, super.getPreferredSize().height);
        }
    };
    private int maxCharacters;
    private boolean upperCase;

    public TextControl() {
        ((AbstractDocument) text.getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
                replace(fb, offset, 0, s, a);
            }

            public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException {
                if (s != null && upperCase) {
                    s = s.toUpperCase();
                }
                if (s != null && maxCharacters > 0) {
                    int room = maxCharacters - (fb.getDocument().getLength() - length);
                    s = s.substring(0, Math.max(0, Math.min(room, s.length())));
                }
                fb.replace(offset, length, s, a);
            }
        });
        setField(text, text, true);
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }

    /** The text shown; "" (not null) when empty. */
    public String getText() {
        return text.getText();
    }

    /** Shows the text and writes it into the form's value object, like setValue. */
    public void setText(String value) {
        setValue(value);
    }

    protected Object readField() {
        String s = text.getText();
        return s.isEmpty() ? null : s;
    }

    protected void showField(Object value) {
        text.setText(value == null ? "" : value.toString());
    }
}
