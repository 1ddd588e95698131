/* Replacement of OpenSwing's GridParams, written for this project from its callers. */
package org.openswing.swing.message.send.java;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The grid's request: filters, sorting and extra parameters, as passed to QueryUtil. */
public class GridParams implements Serializable {

    private final int action;
    private final int startPos;
    private final Map filteredColumns;
    private final ArrayList currentSortedColumns;
    private final ArrayList currentSortedVersusColumns;
    private final Map otherGridParams;

    public GridParams(int action, int startPos, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Map otherGridParams) {
        this.action = action;
        this.startPos = startPos;
        this.filteredColumns = filteredColumns == null ? new HashMap() : filteredColumns;
        this.currentSortedColumns = currentSortedColumns == null ? new ArrayList() : currentSortedColumns;
        this.currentSortedVersusColumns = currentSortedVersusColumns == null ? new ArrayList() : currentSortedVersusColumns;
        this.otherGridParams = otherGridParams == null ? new HashMap() : otherGridParams;
    }

    public int getAction() {
        return action;
    }

    public int getStartPos() {
        return startPos;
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

    public Map getOtherGridParams() {
        return otherGridParams;
    }
}
