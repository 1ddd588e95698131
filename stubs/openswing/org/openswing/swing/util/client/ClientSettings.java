/* Replacement of OpenSwing's ClientSettings, written for this project from its callers. */
package org.openswing.swing.util.client;

import java.util.Hashtable;
import java.util.Properties;

import javax.swing.KeyStroke;

import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.internationalization.java.EnglishOnlyResourceFactory;
import org.openswing.swing.internationalization.java.ResourcesFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;

/** Global client settings: each new instance becomes the one returned by getInstance(). */
public class ClientSettings {

    /** Key that moves the focus to the next control of a form, like Tab (applied on key release). */
    public static KeyStroke AS_TAB = null;
    public static KeyStroke ADD_ROW_IN_GRID = null;
    /** Selects a form field's text when it gains the focus. */
    public static boolean SELECT_DATA_IN_EDITABLE_FORM = false;
    /** Selects a grid cell's text when its editing starts. */
    public static boolean SELECT_DATA_IN_EDITABLE_GRID = false;
    public static boolean VIEW_MANDATORY_SYMBOL = false;
    public static boolean FILTER_PANEL_ON_GRID = false;
    public static boolean VIEW_BACKGROUND_SEL_COLOR = false;
    public static boolean SHOW_SORTING_ORDER = false;

    private static ClientSettings instance;

    private final ResourcesFactory resources;
    private final Hashtable domains;

    public ClientSettings(ResourcesFactory resources, Hashtable domains) {
        this.resources = resources == null ? new EnglishOnlyResourceFactory("", new Properties(), false) : resources;
        this.domains = domains == null ? new Hashtable() : domains;
        instance = this;
    }

    /** The authorizations are not kept (see ButtonsAuthorizations). */
    public ClientSettings(ResourcesFactory resources, Hashtable domains, ButtonsAuthorizations buttonsAuthorizations) {
        this(resources, domains);
    }

    /** The last settings created; a default one (no translations, no domains) if none was. */
    public static ClientSettings getInstance() {
        if (instance == null) {
            new ClientSettings(null, null);
        }
        return instance;
    }

    public void setLanguage(String languageId) {
        resources.setLanguage(languageId);
    }

    public ResourcesFactory getResources() {
        return resources;
    }

    public Domain getDomain(String domainId) {
        return domainId == null ? null : (Domain) domains.get(domainId);
    }
}
