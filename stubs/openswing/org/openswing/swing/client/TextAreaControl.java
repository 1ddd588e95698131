/* Replacement of OpenSwing's TextAreaControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

import org.openswing.swing.form.client.InputControl;

/** A scrolling text area bound to a String attribute. */
public class TextAreaControl extends InputControl {

    private final JTextArea area = new JTextArea(4, 20);
    private final TextLimit limit = new TextLimit();

    public TextAreaControl() {
        ((AbstractDocument) area.getDocument()).setDocumentFilter(limit);
        setField(area, new JScrollPane(area), false);
    }

    public void setMaxCharacters(int maxCharacters) {
        limit.maxCharacters = maxCharacters;
    }

    public JTextArea getTextArea() {
        return area;
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (area != null) {
            area.setFont(font);
        }
    }

    protected Object readField() {
        String s = area.getText();
        return s.isEmpty() ? null : s;
    }

    protected void showField(Object value) {
        area.setText(value == null ? "" : value.toString());
    }
}
