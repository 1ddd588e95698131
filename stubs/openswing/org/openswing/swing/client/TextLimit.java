/* Part of this project's OpenSwing replacement: the typing filter TextControl and TextAreaControl share. */
package org.openswing.swing.client;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** Upper-cases typed or pasted text when upperCase is set, then cuts it to maxCharacters (0: no limit). */
class TextLimit extends DocumentFilter {

    int maxCharacters;
    boolean upperCase;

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
}
