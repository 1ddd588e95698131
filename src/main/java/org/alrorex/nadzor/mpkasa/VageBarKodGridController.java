/*
 * Backs a grid of scale barcode rows (id and name from vage_barkod) that is paired with the
 * frame's form panel. loadData reads every row through QueryUtil on a connection held for the
 * controller's lifetime. After a load, a double click or a row change while the form is read-only,
 * the form reloads the selected row. A delete runs beforeDeleteGrid, then deleteRecords, then
 * afterDeleteGrid, and preDeleteN carries the selected index across those calls so a neighbouring
 * row can be reselected.
 */
package org.alrorex.nadzor.mpkasa;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.svediKasu.VageBarkodGridVO;
import org.alrorex.VOObjekti.svediKasu.VageBarkodVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.client.GridControl;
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

public class VageBarKodGridController extends GridController implements GridDataLocator {

    private VageBarKodFrame frame = null;
    /**
     * Taken once when the controller is built and shared by loadData and deleteRecords;
     * deleteRecords commits or rolls back on it explicitly.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    /**
     * Selected row index saved in beforeDeleteGrid and read in afterDeleteGrid; it is only
     * meaningful between those two calls.
     */
    private int preDeleteN = 0;

    public VageBarKodGridController(VageBarKodFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        //prelazak sa grida na formu
        frame.poveziSaGrid();
        // The form is switched to read-only before the reload, so it shows the clicked record
        // instead of staying in an edit or insert state.
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().executeReload();
        frame.getFormPanel().requestFocus(); //polje formPanel
    }

    @Override
    public void loadDataCompleted(boolean error) {
        //ukoliko nema podataka u bazi polja se prazne
        if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
            //rezim prikaza
            frame.getFormPanel().setMode(Consts.READONLY);
            //poziv db
            frame.getGrid().setRowSelectionInterval(0, 0);
            // Row 0 is selected before the reload so the form has a current grid row to show.
            frame.getFormPanel().reload();
        } else {
            // Only a read-only form is emptied; a form in insert or edit mode keeps what the user
            // has typed.
            if (frame.getFormPanel().getMode() == Consts.READONLY) {
                frame.getFormPanel().getVOModel().setValueObject(new VageBarkodVO());
                frame.getFormPanel().pull();
            }
            // Focus moves to this field whether or not the form was emptied.
            frame.getSifarnikId().requestFocus();
        }
    }

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        // Every cell of the id column is tinted red (255,100,100) whatever its value; other
        // columns get the default colour.
        if (attributedName.equals("vageBarkodId")) {
            return new Color(255, 100, 100);
        }
        return super.getBackgroundColor(row, attributedName, value);
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            String sql = "SELECT vage_barkod.vage_barkod_id,vage_barkod.naziv_vage FROM vage_barkod ORDER BY vage_barkod.vage_barkod_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vageBarkodId", "vage_barkod.vage_barkod_id");
            attribute2dbField.put("nazivVage", "vage_barkod.naziv_vage");
            // The query has no bind values, so the list is empty; attribute2dbField lets QueryUtil
            // turn grid filters and sorting on VO attributes into column names, and "Y"/"N" are
            // the database values read as true and false.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, VageBarkodGridVO.class,
                    "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                    false
            );
        } catch (Exception ex) {
            // Any failure is turned into an ErrorResponse carrying the message, so the grid shows
            // it instead of receiving an exception.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public boolean beforeDeleteGrid(GridControl grid) {
        preDeleteN = frame.getGrid().getSelectedRow();
        // Returning true lets the delete go ahead; the index is stored first for afterDeleteGrid.
        return true;
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One prepared statement is reused, with one DELETE by id run for each selected row.
            stmt = conn.prepareStatement("delete from vage_barkod WHERE vage_barkod_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                VageBarkodGridVO vo = (VageBarkodGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getVageBarkodId());
                stmt.execute();
            }
            return new VOResponse(true);
        } catch (SQLException ex) {
            try {
                // A rollback failure is ignored so the original SQL message is the one returned.
                conn.rollback();
            } catch (SQLException ex2) {
            }
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt!= null) stmt.close();
                // The commit sits in finally, so it also runs after an SQLException. The catch has
                // already rolled back, so no partial delete is kept.
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

    @Override
    public void afterDeleteGrid() {
        // Row count after the deleted rows are gone; the last-row selection below is only a
        // default that the branches override.
        int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
        frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount() - 1, frame.getGrid().getVOListTableModel().getRowCount() - 1);
        if (brojRedova == 0) {
            frame.getFormPanel().getVOModel().setValueObject(new VageBarkodVO());
            frame.getFormPanel().pull();
            return;
        }
        // Example: 5 rows with row 4 (the last) selected; after the delete 4 rows remain, 4 equals
        // preDeleteN, so row 3 is selected. With row 1 selected, 4 > 1, so row 1, now holding the
        // next record, is selected.
        if (brojRedova == preDeleteN) {
            frame.getGrid().setRowSelectionInterval(preDeleteN - 1, preDeleteN - 1);
            frame.getFormPanel().executeReload();
            return;
        }
        if (brojRedova > preDeleteN) {
            frame.getGrid().setRowSelectionInterval(preDeleteN, preDeleteN);
            frame.getFormPanel().executeReload();
            return;
        }
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        //grid
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        // Only the title of the first export component is set, and it is always this fixed text.
        String naslov = "Vage bar kod";
        gridOpts.setTitle(naslov);
    }

    @Override
    public void rowChanged(int rowNumber) {
        // -1 means no row is selected; the form follows the grid only while read-only, so a record
        // being edited or inserted is not replaced.
        if (rowNumber != -1 && frame.getFormPanel().getMode() == Consts.READONLY) {
            frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
            frame.getFormPanel().reload();
        }
    }
    
}
