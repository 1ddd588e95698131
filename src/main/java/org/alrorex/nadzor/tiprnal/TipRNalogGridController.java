/*
 * Supplies data and reactions for an OpenSwing grid of tip_rnalog rows and keeps the frame's form
 * panel in step with the selected row. loadData runs one fixed query through QueryUtil. When
 * loading ends, loadDataCompleted selects a row and either reloads the form read-only or, for an
 * empty grid, clicks the frame's insert button. deleteRecords removes the chosen rows and then
 * commits, or rolls back on a SQLException. It then schedules selection of the last row on the
 * Swing event thread. All database work goes through the single connection taken when the
 * controller is built.
 */
package org.alrorex.nadzor.tiprnal;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.tipdokumenta.TipRNalogVO;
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

public class TipRNalogGridController extends GridController implements GridDataLocator {

    private TipRNalogFrame frame = null;
    /**
     * Taken once per controller and shared by loadData and deleteRecords, so the commit and
     * rollback in deleteRecords act on the same connection the grid reads through.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public TipRNalogGridController(TipRNalogFrame frame) {
        this.frame = frame;

    }

    /**
     * The form is set to READONLY and reloaded after frame.poveziSaGrid(), the same order
     * loadDataCompleted uses; focus then moves to the form panel.
     */
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        frame.poveziSaGrid();
        frame.getFormPanel().setMode(Consts.READONLY); // set READONLY mode for form panel
        frame.getFormPanel().executeReload(); // fill form panel

        frame.getFormPanel().requestFocus();
    }

    /**
     * Selection rule, for example: if getSifru() returns 7 and column 0 holds 3, 7, 9, then row 1
     * is selected. If it returns 0 or no row matches, row 0 is selected when any rows exist. The
     * error flag is not consulted.
     */
    public void loadDataCompleted(boolean error) {
        int selektujRed = -1;
        if (frame.getSifru() != 0) {
            int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            selektujRed = -1;
            for (int i = 0; i < brojRedova; i++) {

                // Column 0 is cast to Integer, so the first model column must hold an integer
                // code; a null there would fail on unboxing.
                int nasaoSifru = (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (frame.getSifru() == nasaoSifru) {

                    selektujRed = i;
                    break;
                }
            }
        }
        if (selektujRed == -1) {

            if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {

                frame.getGrid().setRowSelectionInterval(0, 0);
            } else {

                // An empty grid has no row to select, so getSelectedRow below is expected to give
                // -1 and the insert branch runs.
                frame.getGrid().setRowSelectionInterval(-1, -1);
            }

        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }

        int row = frame.getGrid().getSelectedRow();
        if (row != -1) {
            frame.getFormPanel().setMode(Consts.READONLY); // set READONLY mode for form panel
            frame.poveziSaGrid();
            frame.getFormPanel().executeReload(); // fill form panel


        } else {
            // With nothing selected, the form is still prepared and the insert button is clicked
            // in code, so an empty table opens straight into a new record with focus on the
            // getSifarnikId() field.
            frame.getFormPanel().setMode(Consts.READONLY); // set READONLY mode for form panel
            frame.poveziSaGrid();
            frame.getInsertStavke().doClick();
            frame.getSifarnikId().requestFocus();
        }

    }

    // highlights the tipRNalogId column
    @Override
    public java.awt.Color getBackgroundColor(int row, String attributedName, Object value) {
        // The key must equal the VO attribute name "tipRNalogId", the same key loadData maps;
        // other columns keep the superclass colour.
        if (attributedName.equals("tipRNalogId")) {
            return new Color(255, 100, 100);
        } else {
            return super.getBackgroundColor(row, attributedName, value);
        }
    }

    /**
     * The grid's filter, sort and paging arguments are passed unchanged into GridParams;
     * valueObjectType is ignored because TipRNalogVO is fixed.
     */
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        try {
            String sql = "SELECT tip_rnalog.tip_rnalog_id,tip_rnalog.opis "
                    + "FROM tip_rnalog "
                    + "ORDER BY tip_rnalog.tip_rnalog_id";

            // set mapping attributes
            Map attribute2dbField = new HashMap();

            // Maps VO attribute names to qualified column names, so QueryUtil can turn a grid
            // filter or sort on an attribute into SQL on that column.
            attribute2dbField.put("tipRNalogId", "tip_rnalog.tip_rnalog_id");

            attribute2dbField.put("opis", "tip_rnalog.opis");

            // The empty list means the fixed SQL carries no bind values of its own.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    TipRNalogVO.class,
                    "Y",
                    "N",
                    new GridParams(
                    action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams),
                    false);

        } catch (Exception ex) {
            // Any failure comes back as an ErrorResponse carrying only the message instead of
            // propagating to the grid.
            return new ErrorResponse(ex.getMessage());
        }

    }

    public Response deleteRecords(ArrayList persistentObjects)
            throws
            Exception {
        PreparedStatement stmt = null;
        try {
            // One prepared statement is reused for every VO by rebinding the id. A single commit
            // after the loop covers all the deletes, and a SQLException sends control to the
            // rollback below.
            stmt = conn.prepareStatement(
                    "delete from tip_rnalog WHERE tip_rnalog_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                TipRNalogVO vo = (TipRNalogVO) persistentObjects.get(i);

                stmt.setInt(1, vo.getTipRNalogId());

                stmt.execute();
            }
            this.conn.commit();

            // Deferred with invokeLater so the selection and form reload run on the Swing event
            // thread after this method has returned.
            SwingUtilities.invokeLater(new Runnable() {

                // select last row
                public void run() {
                    // With n rows left, the interval is (n-1, n-1). With none left it is (-1, -1),
                    // and the row check below skips the reload.
                    frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount() - 1, frame.getGrid().getVOListTableModel().getRowCount() - 1);
                    int row = frame.getGrid().getSelectedRow();
                    if (row != -1) {
                        frame.getFormPanel().reload();
                    }

                }
            });

            return new VOResponse(Boolean.TRUE);

        } catch (SQLException ex) {
            try {
                // A failed rollback is ignored, so the delete's own error is the one reported.
                this.conn.rollback();
            } catch (SQLException ex2) {
            }
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    // Runs whether the deletes succeeded or failed.
                    stmt.close();
                }
            } catch (SQLException ex1) {
            }
        }
    }

    /**
     * Only the first component export option is changed, so the export options must hold at least
     * one GridExportOptions entry.
     */
    public void exportGrid(ExportOptions exportoptions) {
        GridExportOptions gridOpts = (GridExportOptions) exportoptions.getComponentsExportOptions().get(0);
        String naslov = "Tipovi radni nalog";
        gridOpts.setTitle(naslov);
    }
}
