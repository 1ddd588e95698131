/* Replacement of OpenSwing's IntegerColumn, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

import javax.swing.SwingConstants;

/** A column of whole numbers. */
public class IntegerColumn extends Column {

    public IntegerColumn() {
        setTextAlignment(SwingConstants.RIGHT);
    }

    public Object parseValue(String text) {
        String s = text == null ? "" : text.trim();
        return s.isEmpty() ? null : Integer.valueOf(s);
    }
}
