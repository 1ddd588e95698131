/* Replacement of OpenSwing's CustomGridControl, written for this project from its callers. */
package org.openswing.swing.customvo.client;

import java.util.List;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.customvo.java.CustomValueObject;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.DateTimeColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * A grid of CustomValueObject rows of an arbitrary query. The controller is also the data locator
 * when it implements GridDataLocator. The columns are made from the attributes of the first row of
 * the first non-empty load (typed by its values); header clicks sort in memory.
 */
public class CustomGridControl extends GridControl {

    public CustomGridControl(GridController controller) {
        setController(controller);
        if (controller instanceof GridDataLocator) {
            setGridDataLocator((GridDataLocator) controller);
        }
        setOrderWithLoadData(false);
    }

    protected void rowsLoaded(List rows) {
        if (getColumnContainer().getComponentCount() > 0 || rows.isEmpty() || !(rows.get(0) instanceof CustomValueObject)) {
            return;
        }
        CustomValueObject first = (CustomValueObject) rows.get(0);
        for (String attr : first.getAttributeNames()) {
            Object v = first.getAttribute(attr);
            Column c = v instanceof Integer || v instanceof Long || v instanceof Short ? new IntegerColumn()
                    : v instanceof Number ? new DecimalColumn()
                    : v instanceof java.util.Date ? new DateTimeColumn() : new TextColumn();
            c.setColumnName(attr);
            c.setHeaderColumnName(attr);
            c.setPreferredWidth(Math.max(60, Math.min(250, attr.length() * 9)));
            c.setColumnSortable(true);
            getColumnContainer().add(c);
        }
    }
}
