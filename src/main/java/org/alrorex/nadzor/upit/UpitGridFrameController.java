package org.alrorex.nadzor.upit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * Controller and data locator of UpitPanel's custom grid: runs the panel's SQL and gives its rows
 * as CustomValueObjects, one attribute per column (the grid builds its columns from them).
 */
public class UpitGridFrameController extends GridController implements GridDataLocator {

    private final Connection conn;
    private final UpitPanel panel;

    public UpitGridFrameController(Connection conn, ArrayList customFields, UpitPanel panel) {
        this.conn = conn;
        this.panel = panel;
    }

    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        try {
            return QueryUtil.getQuery(conn, panel.getSQL(), new ArrayList(), new HashMap(), valueObjectType, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            // A bad SQL reaches the grid with the database's message.
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
