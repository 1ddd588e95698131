/* Replacement of OpenSwing's TextAreaControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.openswing.swing.form.client.InputControl;

/** A scrolling text area bound to a String attribute. */
public class TextAreaControl extends InputControl {

    private final JTextArea area = new JTextArea(4, 20);
    private int maxCharacters;

    public TextAreaControl() {
        ((AbstractDocument) area.getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
                replace(fb, offset, 0, s, a);
            }

            public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException {
                if (s != null && maxCharacters > 0) {
                    int room = maxCharacters - (fb.getDocument().getLength() - length);
                    s = s.substring(0, Math.max(0, Math.min(room, s.length())));
                }
                fb.replace(offset, length, s, a);
            }
        });
        setField(area, new JScrollPane(area), false);
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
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
