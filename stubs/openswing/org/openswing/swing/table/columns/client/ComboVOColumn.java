/* Replacement of OpenSwing's ComboVOColumn, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Attributes;

/**
 * A column edited with a combo of value objects loaded by an ItemsDataLocator. The row attribute
 * foreignKeyAttributeName (columnName if not set) holds the key; choosing an item copies every
 * combo2parent link from the item into the row.
 */
public class ComboVOColumn extends Column {

    private ItemsDataLocator comboDataLocator;
    private String comboValueObjectClassName;
    private boolean allColumnVisible = true;
    private final LinkedHashMap<String, Boolean> visibleColumns = new LinkedHashMap<>();
    private final HashMap<String, Integer> widths = new HashMap<>();
    private final LinkedHashMap<String, String> links = new LinkedHashMap<>();
    private String foreignKeyAttributeName;
    private boolean nullAsDefaultValue;
    private ArrayList items;

    public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
        this.comboDataLocator = comboDataLocator;
        items = null;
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

    public int getPreferredWidthColumn(String attributeName) {
        return widths.getOrDefault(attributeName, 100);
    }

    public void addCombo2ParentLink(String comboAttributeName, String parentAttributeName) {
        links.put(comboAttributeName, parentAttributeName);
    }

    public void setForeignKeyAttributeName(String foreignKeyAttributeName) {
        this.foreignKeyAttributeName = foreignKeyAttributeName;
    }

    /** With true the combo offers an empty choice first. */
    public void setNullAsDefaultValue(boolean nullAsDefaultValue) {
        this.nullAsDefaultValue = nullAsDefaultValue;
    }

    public boolean isNullAsDefaultValue() {
        return nullAsDefaultValue;
    }

    /** The items, loaded the first time they are needed after clearItems(). */
    public ArrayList getItems() {
        if (items == null) {
            items = new ArrayList();
            if (comboDataLocator != null && comboValueObjectClassName != null) {
                try {
                    Response res = comboDataLocator.loadData(Class.forName(comboValueObjectClassName));
                    if (res instanceof VOListResponse) {
                        items.addAll(((VOListResponse) res).getRows());
                    } else if (res != null) {
                        System.err.println("Combo items: " + res.getErrorMessage());
                    }
                } catch (ClassNotFoundException ex) {
                    System.err.println("Combo items: class not found " + comboValueObjectClassName);
                }
            }
        }
        return items;
    }

    /** Forgets the items; the grid does it before each load, so a changed locator is asked again. */
    public void clearItems() {
        items = null;
    }

    /** The row attribute holding the key. */
    public String getKeyAttributeName() {
        return foreignKeyAttributeName != null ? foreignKeyAttributeName : getColumnName();
    }

    private String itemKeyAttribute() {
        for (Map.Entry<String, String> e : links.entrySet()) {
            if (e.getValue().equals(getKeyAttributeName())) {
                return e.getKey();
            }
        }
        return getKeyAttributeName();
    }

    /** The key of an item. */
    public Object getItemKey(Object item) {
        return item == null ? null : Attributes.get(item, itemKeyAttribute());
    }

    /** The item whose key equals value, or null. */
    public Object findItem(Object value) {
        for (Object item : getItems()) {
            if (value != null && Attributes.same(getItemKey(item), value)) {
                return item;
            }
        }
        return null;
    }

    /** Copies the linked attributes of item (all null when item is null) into the row. */
    public void copyLinks(Object item, ValueObject row) {
        Attributes.set(row, getKeyAttributeName(), getItemKey(item));
        for (Map.Entry<String, String> e : links.entrySet()) {
            Attributes.set(row, e.getValue(), item == null ? null : Attributes.get(item, e.getKey()));
        }
    }

    /** The visible attributes of the items. */
    public ArrayList<String> getShownColumns(Object item) {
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

    /** Text of an item: its visible attributes joined with " - ". */
    public String itemText(Object item) {
        StringBuilder b = new StringBuilder();
        for (String attr : getShownColumns(item)) {
            Object v = Attributes.get(item, attr);
            b.append(b.length() == 0 ? "" : " - ").append(v == null ? "" : v);
        }
        return b.toString();
    }

    public String formatValue(Object value) {
        Object item = value == null ? null : findItem(value);
        return item != null ? itemText(item) : super.formatValue(value);
    }
}
