/* Replacement of OpenSwing's ResourcesFactory, written for this project from its callers. */
package org.openswing.swing.internationalization.java;

/** Translates the texts shown by the framework (labels, headers, messages). */
public abstract class ResourcesFactory {

    /** With true, a key with no translation is reported on System.err. */
    protected final boolean showResourceNotFoundWarning;

    protected ResourcesFactory(boolean showResourceNotFoundWarning) {
        this.showResourceNotFoundWarning = showResourceNotFoundWarning;
    }

    /** The translation of key, or null when there is none. */
    protected abstract String translation(String key);

    /** Returns the translation of key, or key itself when there is none. */
    public String getResource(String key) {
        if (key == null) {
            return "";
        }
        String v = translation(key);
        if (v == null && showResourceNotFoundWarning) {
            System.err.println("Resource not found: " + key);
        }
        return v == null ? key : v;
    }

    /** Selects the language; factories with a single language ignore it. */
    public void setLanguage(String languageId) {
    }
}
