/* Replacement of OpenSwing's VOListResponse, written for this project from its callers. */
package org.openswing.swing.message.receive.java;

import java.util.ArrayList;
import java.util.List;

/** A successful response carrying a block of rows. */
public class VOListResponse extends Response {

    private final ArrayList rows;

    /** moreRows and resultSetLength are not kept: grids load all rows at once. */
    public VOListResponse(List rows, boolean moreRows, int resultSetLength) {
        this.rows = rows instanceof ArrayList ? (ArrayList) rows
                : rows == null ? new ArrayList() : new ArrayList(rows);
    }

    public ArrayList getRows() {
        return rows;
    }

    public boolean isError() {
        return false;
    }
}
