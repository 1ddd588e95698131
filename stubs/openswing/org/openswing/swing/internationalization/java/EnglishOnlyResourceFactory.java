/* Replacement of OpenSwing's EnglishOnlyResourceFactory, written for this project from its callers. */
package org.openswing.swing.internationalization.java;

import java.util.Properties;

/** One fixed dictionary; keys not in it are shown as they are. */
public class EnglishOnlyResourceFactory extends ResourcesFactory {

    private final Properties dictionary;

    /** The currency symbol is not kept: nothing shows one. */
    public EnglishOnlyResourceFactory(String currencySymbol, Properties dictionary, boolean showResourceNotFoundWarning) {
        super(showResourceNotFoundWarning);
        this.dictionary = dictionary == null ? new Properties() : dictionary;
    }

    protected String translation(String key) {
        return dictionary.getProperty(key);
    }
}
