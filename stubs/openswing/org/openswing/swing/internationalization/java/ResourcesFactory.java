/* Replacement of OpenSwing's ResourcesFactory, written for this project from its callers. */
package org.openswing.swing.internationalization.java;

/** Translates the texts shown by the framework (labels, headers, messages). */
public abstract class ResourcesFactory {

    /** Returns the translation of key, or key itself when there is none. */
    public abstract String getResource(String key);

    /** Selects the language; factories with a single language ignore it. */
    public void setLanguage(String languageId) {
    }
}
