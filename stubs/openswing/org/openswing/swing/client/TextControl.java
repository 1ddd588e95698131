/* Replacement of OpenSwing's TextControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import org.openswing.swing.form.client.InputControl;

/** A text field bound to a String attribute (an empty field is null in the value object). */
public class TextControl extends InputControl {

    /** Fixed preferred width: the layouts give the width (fill, ipadx, group sizes). */
    private final JTextField text = new JTextField() {
        public Dimension getPreferredSize() {
            return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(60, super.getPreferredSize().height);
        }
    };
    private final TextLimit limit = new TextLimit();

    public TextControl() {
        ((AbstractDocument) text.getDocument()).setDocumentFilter(limit);
        setField(text, text, true);
    }

    public void setMaxCharacters(int maxCharacters) {
        limit.maxCharacters = maxCharacters;
    }

    public void setUpperCase(boolean upperCase) {
        limit.upperCase = upperCase;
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
