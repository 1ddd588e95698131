/* Replacement of OpenSwing's GridParams, written for this project from its callers. */
package org.openswing.swing.message.send.java;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The grid's request: filters and sorting, as passed to QueryUtil. */
public class GridParams implements Serializable {

    private final Map filteredColumns;
    private final ArrayList currentSortedColumns;
    private final ArrayList currentSortedVersusColumns;

    /** action, startPos and otherGridParams are not kept: QueryUtil reads all rows and takes no other parameters. */
    public GridParams(int action, int startPos, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Map otherGridParams) {
        this.filteredColumns = filteredColumns == null ? new HashMap() : filteredColumns;
        this.currentSortedColumns = currentSortedColumns == null ? new ArrayList() : currentSortedColumns;
        this.currentSortedVersusColumns = currentSortedVersusColumns == null ? new ArrayList() : currentSortedVersusColumns;
    }

    public Map getFilteredColumns() {
        return filteredColumns;
    }

    public ArrayList getCurrentSortedColumns() {
        return currentSortedColumns;
    }

    public ArrayList getCurrentSortedVersusColumns() {
        return currentSortedVersusColumns;
    }
}
