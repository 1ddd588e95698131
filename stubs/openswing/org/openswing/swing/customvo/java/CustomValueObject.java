/* Replacement of OpenSwing's CustomValueObject, written for this project from its callers. */
package org.openswing.swing.customvo.java;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of an arbitrary query: attributes are kept by name, in the order of the query's columns. */
public class CustomValueObject extends ValueObject {

    private LinkedHashMap<String, Object> attributes = new LinkedHashMap<>();

    public Object getAttribute(String attributeName) {
        return attributes.get(attributeName);
    }

    public void setAttribute(String attributeName, Object value) {
        attributes.put(attributeName, value);
    }

    public ArrayList<String> getAttributeNames() {
        return new ArrayList<>(attributes.keySet());
    }

    public Object clone() {
        CustomValueObject c = (CustomValueObject) super.clone();
        c.attributes = new LinkedHashMap<>(attributes);
        return c;
    }
}
