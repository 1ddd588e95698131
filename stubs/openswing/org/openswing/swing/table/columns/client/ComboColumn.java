/* Replacement of OpenSwing's ComboColumn, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.domains.java.DomainPair;
import org.openswing.swing.util.client.ClientSettings;

/** A column holding a Domain code, shown by its description and edited with a combo. */
public class ComboColumn extends Column {

    private String domainId;

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    /** The domain, looked up in ClientSettings when needed. */
    public Domain getDomain() {
        return ClientSettings.getInstance().getDomain(domainId);
    }

    public String formatValue(Object value) {
        Domain d = getDomain();
        DomainPair p = d == null || value == null ? null : d.getDomainPair(value);
        return p != null ? p.getDescription() : super.formatValue(value);
    }
}
