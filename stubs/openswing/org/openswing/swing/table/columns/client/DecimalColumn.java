/* Replacement of OpenSwing's DecimalColumn, written for this project from its callers. */
package org.openswing.swing.table.columns.client;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.SwingConstants;

import org.openswing.swing.util.java.Attributes;

/** A column of BigDecimal values, shown with a fixed number of decimals (all of them if not set). */
public class DecimalColumn extends Column {

    private int decimals = -1;
    private boolean grouping;
    private boolean hideZeroDigits;

    public DecimalColumn() {
        setTextAlignment(SwingConstants.RIGHT);
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setGrouping(boolean grouping) {
        this.grouping = grouping;
    }

    /** Leaves out trailing zero decimals (3.500 is shown as 3.5). */
    public void setHideZeroDigits(boolean hideZeroDigits) {
        this.hideZeroDigits = hideZeroDigits;
    }

    public String formatValue(Object value) {
        if (!(value instanceof Number)) {
            return super.formatValue(value);
        }
        int d = decimals >= 0 ? decimals : value instanceof BigDecimal ? Math.max(0, ((BigDecimal) value).scale()) : 0;
        DecimalFormat f = new DecimalFormat(grouping ? "#,##0" : "0");
        f.setMinimumFractionDigits(hideZeroDigits ? 0 : d);
        f.setMaximumFractionDigits(decimals >= 0 ? d : Math.max(d, 10));
        return f.format(value);
    }

    public String editText(Object value) {
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : super.formatValue(value);
    }

    public Object parseValue(String text) {
        return Attributes.convert(text, BigDecimal.class, "Y", "N");
    }
}
