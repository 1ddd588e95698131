/* Replacement of OpenSwing's ComboVOColumn, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

import java.util.ArrayList;
import java.util.Map;

import org.openswing.swing.items.client.ComboItems;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Attributes;

/**
 * A column edited with a combo of value objects loaded by an ItemsDataLocator. The row attribute
 * foreignKeyAttributeName (columnName if not set) holds the key; choosing an item copies every
 * combo2parent link from the item into the row.
 */
public class ComboVOColumn extends Column {

    private final ComboItems combo = new ComboItems();
    private String foreignKeyAttributeName;
    private boolean nullAsDefaultValue;
    private ArrayList items;

    public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
        combo.setComboDataLocator(comboDataLocator);
        items = null;
    }

    public void setComboValueObjectClassName(String className) {
        combo.setComboValueObjectClassName(className);
    }

    public void setAllColumnVisible(boolean visible) {
        combo.setAllColumnVisible(visible);
    }

    public void setVisibleColumn(String attributeName, boolean visible) {
        combo.setVisibleColumn(attributeName, visible);
    }

    public void setPreferredWidthColumn(String attributeName, int width) {
        combo.setPreferredWidthColumn(attributeName, width);
    }

    public void addCombo2ParentLink(String comboAttributeName, String parentAttributeName) {
        combo.addCombo2ParentLink(comboAttributeName, parentAttributeName);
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
            items = new ArrayList(combo.loadItems());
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

    /** The key of an item. */
    private Object getItemKey(Object item) {
        return item == null ? null : Attributes.get(item, combo.itemAttribute(getKeyAttributeName()));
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
        for (Map.Entry<String, String> e : combo.getLinks().entrySet()) {
            Attributes.set(row, e.getValue(), item == null ? null : Attributes.get(item, e.getKey()));
        }
    }

    /** Text of an item: its visible attributes joined with " - ". */
    public String itemText(Object item) {
        StringBuilder b = new StringBuilder();
        for (String attr : combo.shownColumns(item)) {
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
