/* Replacement of OpenSwing's GridDataLocator, written for this project from its callers. */
package org.openswing.swing.table.java;

import java.util.ArrayList;
import java.util.Map;

import org.openswing.swing.message.receive.java.Response;

/** Loads a grid's rows. */
public interface GridDataLocator {

    /**
     * filteredColumns maps attribute -> FilterWhereClause[2] (element 1 may be null),
     * currentSortedColumns holds attribute names and currentSortedVersusColumns "ASC"/"DESC";
     * none of the maps or lists is null. Returns a VOListResponse or an ErrorResponse.
     */
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams);
}
