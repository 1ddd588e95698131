/*
 * Lets a text field keep focus unless its trimmed text is a real date written exactly as dd.MM.yy.
 */
package org.alrorex.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** Accepts only a valid date written as dd.MM.yy. */
public class KontrolaDatuma extends InputVerifier {

    @Override
    public boolean verify(JComponent input) {
        String tekst = ((JTextComponent) input).getText().trim();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy");
        // Non-lenient parsing rejects dates that do not exist: "31.02.24" throws, so verify
        // returns false.
        format.setLenient(false);
        try {
            format.parse(tekst);
            // Parsing ignores trailing text and accepts one-digit or longer parts, so the pattern
            // check rejects inputs such as "01.02.2024" and "1.2.24".
            return tekst.matches("\\d{2}\\.\\d{2}\\.\\d{2}");
        } catch (ParseException ex) {
            return false;
        }
    }
}
