/*
 * Drives the master grid of referents and keeps the frame's form and its five link grids in step
 * with the selected row. loadData reads every referent, with its kind and work group names,
 * through QueryUtil. Selection changes arrive in rowChanged, which reloads the form and the link
 * grids only while the form is read-only. The link controllers filter their own selects by
 * izabraniReferent, read through the frame, so the master selection must already be set when
 * osveziVeze reloads them. Deletes commit on the shared connection, and the selection is then set
 * again on the Swing event thread.
 */
package org.alrorex.nadzor.referenti;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.referenti.ReferentiGridVO;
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

/**
 * Master grid of the referents. The form follows the selected row, and the five link grids show
 * the links of the selected referent.
 */
public class ReferentiGridController extends GridController implements GridDataLocator {

    private ReferentiFrame frame = null;
    /**
     * The connection is taken once, when the controller is built, and deleteRecords ends its work
     * with an explicit commit or rollback on it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public ReferentiGridController(ReferentiFrame frame) {
        this.frame = frame;
    }

    /** The id of the selected referent, 0 when no row is selected. */
    public int izabraniReferent() {
        // getSelectedRow gives -1 when nothing is selected; the 0 returned in that case becomes
        // the parameter of every link select.
        int row = frame.getGrid().getSelectedRow();
        if (row == -1)
            return 0;
        return ((ReferentiGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(row)).getReferentiId();
    }

    /** Reloads the five link grids for the selected referent. */
    private void osveziVeze() {
        // Each grid is cleared and then reloaded, and its loadData reads izabraniReferent at that
        // moment, so the master row must be selected before this runs.
        frame.getGridVezaSubjekt().clearData();
        frame.getGridVezaSubjekt().reloadData();
        frame.getGridVezaObjekti().clearData();
        frame.getGridVezaObjekti().reloadData();
        frame.getGridVezaVrstaDokumenta().clearData();
        frame.getGridVezaVrstaDokumenta().reloadData();
        frame.getGridVezaProizvodjaci().clearData();
        frame.getGridVezaProizvodjaci().reloadData();
        frame.getGridVezaProdajnaMesta().clearData();
        frame.getGridVezaProdajnaMesta().reloadData();
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // Selecting the clicked row first makes the form reload and the link selects read that
        // row, and the form is put back to read-only before it is reloaded.
        frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().reload();
        osveziVeze();
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // The first row is selected, which loads the form and the links. An empty grid starts an
        // insert in the form.
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.poveziSaGrid();
        if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
            frame.getGrid().setRowSelectionInterval(0, 0);
        } else {
            // With no rows, no row change reloads the links, so osveziVeze is called here;
            // izabraniReferent returns 0 and the link grids load for id 0.
            frame.getGrid().setRowSelectionInterval(-1, -1);
            osveziVeze();
            // The empty grid goes straight into an insert in the form, with focus on the user
            // field.
            frame.getInsertStavke().doClick();
            frame.getKorisnik().requestFocus();
        }
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // The LEFT JOINs keep referents that have no kind or no work group; those names come
            // back null.
            String sql = "SELECT referenti.referenti_id,referenti.naziv,referenti.ime,referenti.prezime,"
                    + "vrsta_referenta.naziv,grupe_posla.naziv "
                    + "FROM referenti LEFT JOIN vrsta_referenta ON vrsta_referenta.vrsta_id = referenti.vrsta_id "
                    + "LEFT JOIN grupe_posla ON grupe_posla.grupe_posla_id = referenti.grupe_posla_id "
                    + "ORDER BY referenti.naziv";
            // QueryUtil uses this map to fill ReferentiGridVO from the result columns and to turn
            // the grid's filter and sort attributes into these columns.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("referentiId", "referenti.referenti_id");
            attribute2dbField.put("naziv", "referenti.naziv");
            attribute2dbField.put("ime", "referenti.ime");
            attribute2dbField.put("prezime", "referenti.prezime");
            attribute2dbField.put("nazivVrste", "vrsta_referenta.naziv");
            attribute2dbField.put("nazivGrupePosla", "grupe_posla.naziv");
            // The empty list means the select has no bind parameters.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, ReferentiGridVO.class,
                    "Y", "N", new GridParams(action, startIndex, filteredColumns,
                    currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            // Any failure, not only an SQL one, reaches the grid as an ErrorResponse carrying the
            // exception's message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** Deletes the referents; their links go with them (ON DELETE CASCADE). */
    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        // One statement is reused for every id, and all deletes are committed together: if the
        // second of three fails, the rollback also undoes the first, and no referent is deleted.
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM referenti WHERE referenti_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiGridVO vo = (ReferentiGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getReferentiId());
                stmt.execute();
            }
            conn.commit();
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        }
        // This runs later on the event thread and selects the last remaining row, for example row
        // 4 when five rows are left. If no row ends up selected, loadDataCompleted(false) runs
        // again to take its empty-grid path.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int last = frame.getGrid().getVOListTableModel().getRowCount() - 1;
                frame.getGrid().setRowSelectionInterval(last, last);
                if (frame.getGrid().getSelectedRow() == -1)
                    loadDataCompleted(false);
            }
        });
        return new VOResponse(true);
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        // Only the first component's export options are treated as the grid's; the title set here
        // is what the export shows.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        gridOpts.setTitle("Referenti");
    }

    @Override
    public void rowChanged(int rowNumber) {
        // -1 means the selection was cleared, so there is no referent to load the form for.
        if (rowNumber == -1)
            return;
        // The form follows the grid only in read-only mode, so an edit in progress is kept.
        if (frame.getFormPanel().getMode() == Consts.READONLY) {
            frame.getFormPanel().reload();
            osveziVeze();
        }
    }
}
