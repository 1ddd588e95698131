/*
 * Runs an OpenSwing grid that lists the vrsta and opis columns of the vrsta_konta_oz table for a
 * VrstaKontaOzFrame, and keeps the frame's form panel in step with the grid's selection. loadData
 * reads the rows through QueryUtil as VrstaDpKr1VO objects. After each load, loadDataCompleted
 * selects the row whose first column matches frame.getSifru(), or else the first row. It then
 * reloads the form read-only, or starts an insert when the grid is empty. deleteRecords deletes
 * rows by vrsta on the shared connection, commits, and later reselects the last row on the event
 * thread.
 */
package org.alrorex.nadzor.vrstakontaoz;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.tipdokumenta.VrstaDpKr1VO;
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

public class VrstaKontaOzGridController extends GridController implements GridDataLocator {

    private VrstaKontaOzFrame frame = null;
    /**
     * The connection is taken once, when the controller is created, and is shared by loadData and
     * deleteRecords; deletes are committed explicitly.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public VrstaKontaOzGridController(VrstaKontaOzFrame frame) {
        super();
        this.frame = frame;
    }

    /**
     * Binds the form to the grid, reloads it read-only and moves focus to it; the row number and
     * value object passed in are not used.
     */
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        frame.poveziSaGrid();
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().executeReload();
        frame.getFormPanel().requestFocus();
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // A value of -1 means no row was matched; it stays -1 when getSifru() returns 0, so 0 asks
        // for no particular key.
        int selektujRed = -1;
        if (frame.getSifru() != 0) {
            int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            selektujRed = -1;

            for (int i = 0; i < brojRedova; i++) {
                // Column 0 is unboxed to int, so it must hold an Integer; a null there would
                // throw.
                int nasaoSifru = (int) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (frame.getSifru() == nasaoSifru) {
                    selektujRed = i;
                    break;
                }
            }

        }

        // If the requested key is missing, the first row is selected instead, e.g. key 7 absent
        // from three rows selects row 0.
        if (selektujRed == -1) {
            if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
                frame.getGrid().setRowSelectionInterval(0, 0);
            } else {
                frame.getGrid().setRowSelectionInterval(-1, -1);
            }
        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }
        int row = frame.getGrid().getSelectedRow();
        // With a selected row the form shows it read-only; with none, the frame's insert button is
        // clicked so a new record is started, and focus goes to the id field.
        if (row != -1) {
            frame.getFormPanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getFormPanel().executeReload();

        } else {
            frame.getFormPanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getInsertStavke().doClick();
            frame.getSifarnikId().requestFocus();
        }
    }

    @Override
    public Color getBackgroundColor(
            int row,
            String attributedName,
            Object value) {
        // Every cell of the vrsta column gets the same light red background, whatever its row or
        // value; other columns keep the default colour.
        if (attributedName.equals("vrsta")) {
            return new Color(255, 100, 100);
        } else {
            return super.getBackgroundColor(
                    row,
                    attributedName,
                    value);
        }
    }

    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {
            // The query has no WHERE clause; the grid's filters and sorting reach QueryUtil
            // through the GridParams and the attribute map below.
            String sql = "SELECT vrsta_konta_oz.vrsta," +
"                vrsta_konta_oz.opis" +
" FROM   vrsta_konta_oz" +
" ORDER BY " +
"          vrsta_konta_oz.vrsta";
            // Maps each value object attribute to its qualified column, so QueryUtil can turn grid
            // filter and sort settings into SQL.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vrsta", "vrsta_konta_oz.vrsta");
            attribute2dbField.put("opis", "vrsta_konta_oz.opis");

            // Any exception from the query becomes an ErrorResponse carrying its message instead
            // of propagating.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    VrstaDpKr1VO.class,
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
                    false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Callback method invoked when the user deletes some records in the grid.
     * @param persistentObjects array of value objects, each value object is referring to a row in the grid; each value object collects key
     * attribute values for the corresponding record to delete
     * @return an ErrorResponse value object in case of errors, VOResponse in case of successfull operation
     */
    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One prepared statement is reused for all selected objects, with each one's vrsta
            // bound as the key.
            stmt = conn.prepareStatement("delete from vrsta_konta_oz WHERE vrsta = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                VrstaDpKr1VO vo = (VrstaDpKr1VO) persistentObjects.get(i);
                // key of the record to delete
                stmt.setInt(1, vo.getVrsta());
                // execute delete...
                stmt.execute();

            }
            // after deleting, select the last row of the grid and reload the form
            SwingUtilities.invokeLater(new Runnable() {

                // Runs after the delete on the event thread and selects the last row by the
                // model's row count at that moment, e.g. index 4 with five rows; the form reloads
                // only if a row ends up selected.
                public void run() {

                    frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount() - 1, frame.getGrid().getVOListTableModel().getRowCount() - 1);

                    int row = frame.getGrid().getSelectedRow();

                    if (row != -1) {
                        frame.getFormPanel().reload();
                    }

                }
            });

        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            // The statement is closed and the commit runs even when a delete failed, so deletes
            // done before the failure are committed; a commit error returns an ErrorResponse in
            // place of the earlier result.
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException e) {
                return new ErrorResponse(e.getMessage());
            }
        }
        return new VOResponse(true);

    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {

        // Treats the first component export option as the grid's and changes only its title.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        String naslov = "Vrsta KOnta Oz";
        gridOpts.setTitle(naslov);

    }
}
