/* Replacement of OpenSwing's DateTimeColumn, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

import java.text.SimpleDateFormat;

import org.openswing.swing.util.java.Attributes;

/** A column of timestamps, shown as dd.MM.yyyy HH:mm:ss. */
public class DateTimeColumn extends Column {

    public String formatValue(Object value) {
        return value instanceof java.util.Date ? new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(value)
                : super.formatValue(value);
    }

    public Object parseValue(String text) {
        return Attributes.convert(text, java.sql.Timestamp.class, "Y", "N");
    }
}
