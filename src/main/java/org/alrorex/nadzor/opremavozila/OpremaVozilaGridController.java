/*
 * Grid controller for the equipment template table `oprema_servis_sablon`. It loads the rows
 * through OpenSwing's `QueryUtil`, deletes selected rows by id, and keeps the frame's grid
 * selection and form panel in step. After every load, `loadDataCompleted` looks for the row whose
 * first column equals the frame's `getSifru()` value, falling back to the first row. It then
 * either reloads the form read-only or, when the grid is empty, starts an insert. All database
 * work goes through one connection taken at construction, with commit and rollback issued
 * explicitly.
 */
package org.alrorex.nadzor.opremavozila;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.tipdokumenta.OpremaVozilaVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public class OpremaVozilaGridController extends GridController implements GridDataLocator {

    private OpremaVozilaFrame frame = null;
    /**
     * Taken once when the controller is built and shared by `loadData` and `deleteRecords`;
     * `deleteRecords` ends its work with an explicit commit or rollback on it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public OpremaVozilaGridController(OpremaVozilaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // The frame is linked to the grid first, then the form is made read-only and reloaded, so
        // the double-clicked row is shown but cannot be edited.
        frame.poveziSaGrid();
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().executeReload();
        frame.getFormPanel().requestFocus();
    }

    @Override
    public void loadDataCompleted(boolean error) {
        /** Test dal ima sifra ako nema selektuj prvi red inace selektuj taj red */
        int selektujRed = -1;
        // A code of 0 skips the search, and the first row is selected instead. Example: code 7
        // with first-column values 3, 7, 9 stops the loop at index 1.
        if (frame.getSifru() != 0) {
            int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            selektujRed = -1;
            for (int i = 0; i < brojRedova; i++) {
                // Column 0 must hold an Integer, because the cast unboxes it; any other type
                // throws here.
                int nasaoSifru = (int) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (frame.getSifru() == nasaoSifru) {
                    selektujRed = i;
                    break;
                }
            }
        }

        // Still -1 means either no code was given or no row matched it; both cases fall back to
        // row 0 when the grid has rows.
        if (selektujRed == -1) {
            if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
                frame.getGrid().setRowSelectionInterval(0, 0);
            } else {
                frame.getGrid().setRowSelectionInterval(-1, -1);
            }
        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }

        // The selection is read back from the grid rather than reusing `selektujRed`, because an
        // empty grid leaves no row selected at all.
        int row = frame.getGrid().getSelectedRow();
        if (row != -1) {
            frame.getFormPanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getFormPanel().executeReload();
        } else {
            // With nothing to show, the form goes read-only, the frame's insert button is clicked
            // to start a new record, and focus moves to the `getSifarnikId()` field.
            frame.getFormPanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getInsertStavke().doClick();
            frame.getSifarnikId().requestFocus();
        }
    }

    @Override
    public Color getBackgroundColor(int row,
                                    String attributedName, Object value) {
        // Only the `opremSablonId` column gets the red background; every other cell keeps the
        // default colour.
        if (attributedName.equals("opremSablonId")) {
            return new Color(255, 100, 100);
        }
        return super.getBackgroundColor(row, attributedName, value);
    }

    /**
     * Select data from oprema_servis_sablon using the specified filter and sorting criteria.
     * @param startIndex first row to fetch
     * @param filteredColumns columns to filter
     * @param currentSortedColumns ordered columns
     * @param currentSortedVersusColumns ordering versus
     * @param valueObjectType value object class name that will fill a row in the grid
     * @param otherGridParams other parameters, sent by the client
     * @return Response object (VOListResponse if successful)
     */
    public Response loadData(
            int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {
            // The base query has a fixed order. `attribute2dbField` maps value-object attribute
            // names to qualified columns, so `QueryUtil` can turn the grid's filters and sorts
            // into SQL on these columns.
            String sql
                    = "SELECT oprema_servis_sablon.oprema_sablon_id,oprema_servis_sablon.naziv"
                    + " FROM oprema_servis_sablon"
                    + " ORDER BY oprema_servis_sablon.oprema_sablon_id";

            Map attribute2dbField = new HashMap();
            attribute2dbField.put("opremSablonId", "oprema_servis_sablon.oprema_sablon_id");
            attribute2dbField.put("nazivOpreme", "oprema_servis_sablon.naziv");

            // The empty list means the base query has no bind values of its own. Each row is
            // filled into an `OpremaVozilaVO`.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    OpremaVozilaVO.class,
                    "Y",
                    "N",
                    new GridParams(
                    action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams
                    ),
                    false
                );
        } catch (Exception ex) {
            // Any failure, not only `SQLException`, comes back to the grid as an `ErrorResponse`
            // carrying the exception message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Delete actions for oprema_servis_sablon
     * @param persistentObjects list of value objects to delete
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;

        try {
            // One prepared statement is reused for every row, with only the id parameter changing
            // per execute.
            stmt = conn.prepareStatement(
                "delete from oprema_servis_sablon WHERE oprema_sablon_id = ?"
            );

            for (int i = 0; i < persistentObjects.size(); i++) {
                // Each element must be an `OpremaVozilaVO`. A cast failure is not an
                // `SQLException`, so it leaves the method through `throws Exception`, although the
                // finally block still commits.
                OpremaVozilaVO vo = (OpremaVozilaVO) persistentObjects.get(i);
                stmt.setInt(1,vo.getOpremSablonId());
                stmt.execute();
            }

            // Runs later on the Swing event thread. It selects the model's last row, and the form
            // is reloaded only if a row ends up selected. With an empty model the interval is -1.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount() - 1, frame.getGrid().getVOListTableModel().getRowCount() - 1);
                    int row = frame.getGrid().getSelectedRow();
                    if (row != -1) {
                        frame.getFormPanel().reload();
                    }
                }
            });

            // `VOResponse(true)` tells the grid the deletion succeeded.
            return new VOResponse(true);
        } catch (SQLException ex) {
            try {
                // Undoes the deletes done so far in this call. A failing rollback is swallowed, so
                // the original SQL message is still the one returned.
                conn.rollback();
            } catch (SQLException rbEx) {
                // ignore it...
            }
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // The commit makes successful deletes permanent when auto-commit is off; after a
                // rollback it has nothing left to write.
                conn.commit();
            } catch (SQLException ex) {
                // ignore it...
            }
        }
    }

    /**
     * Callback method invoked when the "Save to file" menuitem is pressed into the Grid context menu.
     * @param exportOptions options that must be used to override the default export options, depending on grid controller attributes.
     */
    public void exportGrid(ExportOptions exportOptions) {
        // The first component's options are taken to be grid options, so the cast fails if the
        // export carries something else first.
        GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);

        String naslov = "Oprema u vozilu šablon";
        // Only the title is overridden; all other export options keep the values passed in.
        gridOpts.setTitle(naslov);

    }
}
