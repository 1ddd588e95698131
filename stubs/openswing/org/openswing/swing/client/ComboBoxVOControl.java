/* Replacement of OpenSwing's ComboBoxVOControl, written for this project from its callers. */
package org.openswing.swing.client;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.InputControl;
import org.openswing.swing.items.client.ComboItems;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Attributes;

/**
 * A combo whose items are value objects loaded by an ItemsDataLocator. Its value is the item's
 * attribute linked to this control's attribute; choosing an item (also by setSelectedIndex) copies
 * every combo2parent link from the item into the form's value object.
 */
public class ComboBoxVOControl extends InputControl {

    private final JComboBox<Object> combo = new JComboBox<>();
    private final ComboItems items = new ComboItems();
    private boolean loaded;
    private boolean loading;

    public ComboBoxVOControl() {
        combo.setRenderer(new ItemRenderer());
        combo.addActionListener(e -> {
            if (!loading) {
                fieldChosen();
            }
        });
        combo.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                ensureLoaded();
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        setField(combo, combo, false);
    }

    public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
        items.setComboDataLocator(comboDataLocator);
        loaded = false;
    }

    public void setComboValueObjectClassName(String className) {
        items.setComboValueObjectClassName(className);
    }

    public void setAllColumnVisible(boolean visible) {
        items.setAllColumnVisible(visible);
    }

    public void setVisibleColumn(String attributeName, boolean visible) {
        items.setVisibleColumn(attributeName, visible);
    }

    public void setPreferredWidthColumn(String attributeName, int width) {
        items.setPreferredWidthColumn(attributeName, width);
    }

    /** Choosing an item copies its comboAttributeName into the form's parentAttributeName. */
    public void addCombo2ParentLink(String comboAttributeName, String parentAttributeName) {
        items.addCombo2ParentLink(comboAttributeName, parentAttributeName);
    }

    /** Loads the items again (after the locator's parameters changed) and reselects the form's value. */
    public void reloadItems() {
        loadItems();
        Form form = getForm();
        display(form == null ? null : Attributes.get(form.getVOModel().getValueObject(), getAttributeName()));
    }

    private void loadItems() {
        loading = true;
        combo.removeAllItems();
        loaded = true;
        for (Object item : items.loadItems()) {
            combo.addItem(item);
        }
        combo.setSelectedIndex(-1);
        loading = false;
    }

    private void ensureLoaded() {
        if (!loaded) {
            reloadItems();
        }
    }

    /** Number of items (loading them the first time). */
    public int getRowCount() {
        ensureLoaded();
        return combo.getItemCount();
    }

    /** Selects an item as the user would: validateControl is called and the links are copied. */
    public void setSelectedIndex(int index) {
        ensureLoaded();
        combo.setSelectedIndex(index >= 0 && index < combo.getItemCount() ? index : -1);
    }

    /** The item attribute that holds this control's value. */
    private String keyAttribute() {
        return items.itemAttribute(getAttributeName());
    }

    protected Object readField() {
        Object item = combo.getSelectedItem();
        return item == null ? null : Attributes.get(item, keyAttribute());
    }

    protected void showField(Object value) {
        if (value != null && !loaded) {
            loadItems();
        }
        int index = -1;
        for (int i = 0; value != null && i < combo.getItemCount() && index < 0; i++) {
            if (Attributes.same(Attributes.get(combo.getItemAt(i), keyAttribute()), value)) {
                index = i;
            }
        }
        combo.setSelectedIndex(index);
    }

    protected void valueWritten(Form form, ValueObject vo) {
        Object item = combo.getSelectedItem();
        for (Map.Entry<String, String> e : items.getLinks().entrySet()) {
            if (!e.getValue().equals(getAttributeName())) {
                Attributes.set(vo, e.getValue(), item == null ? null : Attributes.get(item, e.getKey()));
                form.pull(e.getValue());
            }
        }
    }

    /** Shows the visible columns of an item side by side, each with its preferred width. */
    private class ItemRenderer implements ListCellRenderer<Object> {
        public Component getListCellRendererComponent(JList<?> list, Object item, int index, boolean selected, boolean focus) {
            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            row.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
            for (String attr : items.shownColumns(item)) {
                Object v = Attributes.get(item, attr);
                JLabel l = new JLabel(v == null ? "" : v.toString());
                l.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
                l.setFont(list.getFont());
                l.setPreferredSize(new Dimension(items.getPreferredWidthColumn(attr), l.getPreferredSize().height));
                row.add(l);
            }
            if (item == null) {
                row.add(new JLabel(" "));
            }
            row.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
            return row;
        }
    }
}
