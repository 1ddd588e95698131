/* Part of this project's OpenSwing replacement: the item settings ComboBoxVOControl and ComboVOColumn share. */
package org.openswing.swing.items.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.util.java.Attributes;

/**
 * The items of a combo of value objects: loaded by an ItemsDataLocator, shown by their visible
 * attributes, and linked to the parent value object by combo2parent links (item attribute -> parent
 * attribute, in the order added).
 */
public class ComboItems {

    private ItemsDataLocator comboDataLocator;
    private String comboValueObjectClassName;
    private boolean allColumnVisible = true;
    private final LinkedHashMap<String, Boolean> visibleColumns = new LinkedHashMap<>();
    private final HashMap<String, Integer> widths = new HashMap<>();
    private final LinkedHashMap<String, String> links = new LinkedHashMap<>();

    public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
        this.comboDataLocator = comboDataLocator;
    }

    public void setComboValueObjectClassName(String className) {
        this.comboValueObjectClassName = className;
    }

    public void setAllColumnVisible(boolean visible) {
        this.allColumnVisible = visible;
    }

    public void setVisibleColumn(String attributeName, boolean visible) {
        visibleColumns.put(attributeName, visible);
    }

    public void setPreferredWidthColumn(String attributeName, int width) {
        widths.put(attributeName, width);
    }

    /** The width of an item attribute in the list; 100 when not set. */
    public int getPreferredWidthColumn(String attributeName) {
        return widths.getOrDefault(attributeName, 100);
    }

    public void addCombo2ParentLink(String comboAttributeName, String parentAttributeName) {
        links.put(comboAttributeName, parentAttributeName);
    }

    public Map<String, String> getLinks() {
        return links;
    }

    /** The items the locator returns; none (the error printed) when it fails or is not set. */
    public List loadItems() {
        if (comboDataLocator != null && comboValueObjectClassName != null) {
            try {
                Response res = comboDataLocator.loadData(Class.forName(comboValueObjectClassName));
                if (res instanceof VOListResponse) {
                    return ((VOListResponse) res).getRows();
                } else if (res != null) {
                    System.err.println("Combo items: " + res.getErrorMessage());
                }
            } catch (ClassNotFoundException ex) {
                System.err.println("Combo items: class not found " + comboValueObjectClassName);
            }
        }
        return new ArrayList();
    }

    /** The item attribute linked to parentAttribute; parentAttribute itself when no link names it. */
    public String itemAttribute(String parentAttribute) {
        for (Map.Entry<String, String> e : links.entrySet()) {
            if (e.getValue().equals(parentAttribute)) {
                return e.getKey();
            }
        }
        return parentAttribute;
    }

    /** The attributes of an item shown: the visible ones, else (allColumnVisible) all of them. */
    public ArrayList<String> shownColumns(Object item) {
        ArrayList<String> out = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : visibleColumns.entrySet()) {
            if (e.getValue()) {
                out.add(e.getKey());
            }
        }
        if (out.isEmpty() && allColumnVisible && item != null) {
            out.addAll(Attributes.names(item.getClass()));
        }
        return out;
    }
}
