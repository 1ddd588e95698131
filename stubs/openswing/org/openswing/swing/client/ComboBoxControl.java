/* Replacement of OpenSwing's ComboBoxControl, written for this project from its callers. */
package org.openswing.swing.client;

import javax.swing.JComboBox;

import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.domains.java.DomainPair;
import org.openswing.swing.form.client.InputControl;
import org.openswing.swing.util.client.ClientSettings;

/** A combo of a Domain: shows the descriptions, its value is the chosen code. */
public class ComboBoxControl extends InputControl {

    private final JComboBox<DomainPair> combo = new JComboBox<>();
    private String domainId;
    private boolean loading;

    public ComboBoxControl() {
        combo.addActionListener(e -> {
            if (!loading) {
                fieldChosen();
            }
        });
        setField(combo, combo, false);
    }

    /** Takes the items from the domain registered under this id in ClientSettings. */
    public void setDomainId(String domainId) {
        this.domainId = domainId;
        loadDomain();
    }

    private void loadDomain() {
        Domain d = ClientSettings.getInstance().getDomain(domainId);
        Object value = readField();
        loading = true;
        combo.removeAllItems();
        if (d != null) {
            for (DomainPair p : d.getDomainPairList()) {
                combo.addItem(p);
            }
        }
        loading = false;
        display(value);
    }

    public void addNotify() {
        super.addNotify();
        if (combo.getItemCount() == 0 && domainId != null) {
            loadDomain();
        }
    }

    protected Object readField() {
        Object sel = combo.getSelectedItem();
        return sel instanceof DomainPair ? ((DomainPair) sel).getCode() : null;
    }

    protected void showField(Object value) {
        Domain d = ClientSettings.getInstance().getDomain(domainId);
        DomainPair p = d == null || value == null ? null : d.getDomainPair(value);
        int index = -1;
        for (int i = 0; p != null && i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).getCode().equals(p.getCode())) {
                index = i;
            }
        }
        combo.setSelectedIndex(index);
    }
}
