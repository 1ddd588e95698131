/* Replacement of OpenSwing's FilterWhereClause, written for this project from its callers. */
package org.openswing.swing.message.send.java;

import java.io.Serializable;

/** One filter condition: attribute, SQL operator token ("=", ">=", "like", "is null", ...) and value. */
public class FilterWhereClause implements Serializable {

    private final String attributeName;
    private final String operator;
    private final Object value;

    public FilterWhereClause(String attributeName, String operator, Object value) {
        this.attributeName = attributeName;
        this.operator = operator;
        this.value = value;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }
}
