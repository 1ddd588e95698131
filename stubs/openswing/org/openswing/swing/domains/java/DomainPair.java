/* Replacement of OpenSwing's DomainPair, written for this project from its callers. */
package org.openswing.swing.domains.java;

import java.io.Serializable;

public class DomainPair implements Serializable {

    private final Object code;
    private final String description;

    public DomainPair(Object code, String description) {
        this.code = code;
        this.description = description;
    }

    public Object getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String toString() {
        return description;
    }
}
