/* Replacement of OpenSwing's EnglishOnlyResourceFactory, written for this project from its callers. */
package org.openswing.swing.internationalization.java;

import java.util.Properties;

/** One fixed dictionary; keys not in it are shown as they are. */
public class EnglishOnlyResourceFactory extends ResourcesFactory {

    private final Properties dictionary;
    private final boolean showResourceNotFoundWarning;

    /** The currency symbol is not kept: nothing shows one. */
    public EnglishOnlyResourceFactory(String currencySymbol, Properties dictionary, boolean showResourceNotFoundWarning) {
        this.dictionary = dictionary == null ? new Properties() : dictionary;
        this.showResourceNotFoundWarning = showResourceNotFoundWarning;
    }

    public String getResource(String key) {
        if (key == null) {
            return "";
        }
        String v = dictionary.getProperty(key);
        if (v == null && showResourceNotFoundWarning) {
            System.err.println("Resource not found: " + key);
        }
        return v == null ? key : v;
    }
}
