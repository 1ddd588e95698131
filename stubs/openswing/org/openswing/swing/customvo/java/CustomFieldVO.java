/* Part of this project's OpenSwing replacement: describes one column of a custom query. */
package org.openswing.swing.customvo.java;

import java.io.Serializable;

/** One column of a query, as returned by CustomValueObjectUtils.getCustomFields. */
public class CustomFieldVO implements Serializable {

    private final String attributeName;
    private final String columnName;
    private final int columnIndex;
    private final Class<?> attributeType;
    private final String columnType;

    public CustomFieldVO(String attributeName, String columnName, int columnIndex, Class<?> attributeType, String columnType) {
        this.attributeName = attributeName;
        this.columnName = columnName;
        this.columnIndex = columnIndex;
        this.attributeType = attributeType;
        this.columnType = columnType;
    }

    /** Unique attribute name of the column in a CustomValueObject (the column label, "_2" etc. on repeats). */
    public String getAttributeName() {
        return attributeName;
    }

    /** The JDBC column label. */
    public String getColumnName() {
        return columnName;
    }

    /** 1-based position in the query. */
    public int getColumnIndex() {
        return columnIndex;
    }

    public Class<?> getAttributeType() {
        return attributeType;
    }

    /** The database type name. */
    public String getColumnType() {
        return columnType;
    }
}
