/* Replacement of OpenSwing's Domain, written for this project from its callers. */
package org.openswing.swing.domains.java;

import java.io.Serializable;
import java.util.ArrayList;

import org.openswing.swing.util.java.Attributes;

/** A fixed list of code/description pairs, shown by ComboBoxControl and ComboColumn. */
public class Domain implements Serializable {

    private final String domainId;
    private final ArrayList<DomainPair> pairs = new ArrayList<>();

    public Domain(String domainId) {
        this.domainId = domainId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void addDomainPair(Object code, String description) {
        pairs.add(new DomainPair(code, description));
    }

    public DomainPair[] getDomainPairList() {
        return pairs.toArray(new DomainPair[0]);
    }

    /** The pair with this code (compared by value, so 1 matches "1"), or null. */
    public DomainPair getDomainPair(Object code) {
        for (DomainPair p : pairs) {
            if (Attributes.same(p.getCode(), code)) {
                return p;
            }
        }
        return null;
    }
}
