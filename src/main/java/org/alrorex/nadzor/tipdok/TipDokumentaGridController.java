/*
 * Lists every document type, ordered by code, in the TipDokumenta frame's grid, and keeps the
 * detail form in step with the selected row. After each load it selects the row whose code equals
 * frame.getSifru(), or otherwise the first row; an empty grid starts an insert through the frame's
 * insert button instead. Double-clicks and row changes select the row and reload the form, but row
 * changes do so only while the form is read-only. A delete removes each selected record by code
 * with a single commit at the end, then selects the last row on the Swing event thread.
 */
package org.alrorex.nadzor.tipdok;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.tipdokumenta.TipDokumentaGridVO;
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

public class TipDokumentaGridController extends GridController implements GridDataLocator {

    private TipDokumenta frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public TipDokumentaGridController(TipDokumenta frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // The clicked row is selected and the form is forced into read-only mode before reloading,
        // so the form shows the record rather than an edit in progress.
        frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().reload();
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // The row is matched on column 0 against frame.getSifru(); for example, code 12 at row 4
        // selects row 4, and a stored code of 0, or one not found, falls back to row 0.
        int selektujRed = -1;
        if (frame.getSifru() != 0) {
            int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            selektujRed = -1;
            for (int i = 0; i < brojRedova; i++) {
                int nasaoSifru = (int) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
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
                // An empty grid clears the selection, which leads into the insert branch below.
                frame.getGrid().setRowSelectionInterval(-1, -1);
            }
        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }
        int row = frame.getGrid().getSelectedRow();
        if (row != -1) {
            frame.getFormPanel().setMode(Consts.READONLY);            
            frame.poveziSaGrid();
            frame.getFormPanel().executeReload();
        } else {
            frame.getFormPanel().setMode(Consts.READONLY);            
            frame.poveziSaGrid();
            // With no row to show, pressing the insert button and focusing the code field starts a
            // new record at once.
            frame.getInsertStavke().doClick();
            frame.getSifarnikId().requestFocus();
        }
    }

    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        //this is the method to be defined
        //to implement query action invoked by the Grid component
        try {
            String sql = "SELECT tip_dokumenta.tip_dokumenta,tip_dokumenta.opis,tip_dokumenta.vrsta FROM tip_dokumenta ORDER BY tip_dokumenta.tip_dokumenta";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("tipDokumenta", "tip_dokumenta.tip_dokumenta");
            attribute2dbField.put("tipDokumentaOpis", "tip_dokumenta.opis");
            // The grid value object uses the attribute name tipDokumentaVrsta, while the detail
            // form's TipDokumentaVO uses vrsta for the same column.
            attribute2dbField.put("tipDokumentaVrsta", "tip_dokumenta.vrsta");
            // GridParams passes the grid's paging, filter and sort state on to QueryUtil.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TipDokumentaGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One prepared statement is reused, binding the code of each selected record in turn.
            stmt = conn.prepareStatement("delete from tip_dokumenta WHERE tip_dokumenta = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                TipDokumentaGridVO vo = (TipDokumentaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getTipDokumenta());
                stmt.execute();
            }
            // There is one commit after all deletes; an SQLException from any delete instead
            // reaches the rollback below.
            conn.commit();
            // This runs later on the Swing event thread to select the last row and refresh the
            // form; if the grid is empty, the index is -1 and the form is not reloaded.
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
            // VOResponse(true) reports the delete as successful to the grid.
            return new VOResponse(true);
        } catch (SQLException ex) {
            try {
                conn.rollback();
            } catch (SQLException ex1) {
            }
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        // The first export component is treated as the grid, and its export gets a fixed title.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        String naslov = "Tipovi dokumenata";
        gridOpts.setTitle(naslov);
    }

    @Override
    public void rowChanged(int rowNumber) {
        // This reacts only while the form is read-only, so an edit or insert in progress is not
        // replaced by another record.
        if (rowNumber != -1 && frame.getFormPanel().getMode() == Consts.READONLY) {
            frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
            frame.getFormPanel().reload();
        }
    }
}
