/* Replacement of OpenSwing's LookupController, written for this project from its callers. */
package org.openswing.swing.lookup.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.openswing.swing.message.receive.java.Response;

/**
 * Supplies the rows of a code lookup (CodLookupColumn) and says which lookup attributes are copied
 * into the grid row when a code is typed or a row is chosen. Subclasses implement loadData and, in
 * their constructor, call setLookupValueObjectClassName and addLookup2ParentLink; the link whose
 * parent attribute is the column's attribute names the lookup's code attribute.
 */
public abstract class LookupController {

    private String lookupValueObjectClassName;
    private final LinkedHashMap<String, String> lookup2parent = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> visibleColumns = new LinkedHashMap<>();

    /** All lookup rows: a VOListResponse of valueObjectType instances, or an ErrorResponse. */
    public abstract Response loadData(Class valueObjectType);

    public void setLookupValueObjectClassName(String className) {
        this.lookupValueObjectClassName = className;
    }

    public String getLookupValueObjectClassName() {
        return lookupValueObjectClassName;
    }

    /** The lookup row's lookupAttributeName is copied into the grid row's parentAttributeName. */
    public void addLookup2ParentLink(String lookupAttributeName, String parentAttributeName) {
        lookup2parent.put(lookupAttributeName, parentAttributeName);
    }

    public Map<String, String> getLookup2ParentLinks() {
        return lookup2parent;
    }

    /** Columns of the selection dialog (the linked attributes when none is set). */
    public void setVisibleColumn(String attributeName, boolean visible) {
        if (visible) {
            visibleColumns.putIfAbsent(attributeName, 100);
        } else {
            visibleColumns.remove(attributeName);
        }
    }

    public void setPreferredWidthColumn(String attributeName, int width) {
        visibleColumns.put(attributeName, width);
    }

    public ArrayList<String> getVisibleColumns() {
        return new ArrayList<>(visibleColumns.isEmpty() ? lookup2parent.keySet() : visibleColumns.keySet());
    }

    public int getPreferredWidthColumn(String attributeName) {
        return visibleColumns.getOrDefault(attributeName, 100);
    }
}
