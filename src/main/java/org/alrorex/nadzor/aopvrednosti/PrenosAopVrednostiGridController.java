/*
 * Lists the rows of aop_vrednosti_tabela joined with subjekti for an OpenSwing grid, deletes the
 * selected rows by id, and calls a stored procedure that fills the table for a group of subjects.
 * All three database paths share one connection taken when the controller is created. Each path
 * commits in its finally block, whether or not the work succeeded. Only the delete path rolls back
 * first on an SQL error. After each load, loadDataCompleted selects the first row of the frame's
 * grid.
 */
package org.alrorex.nadzor.aopvrednosti;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.gk.AopVrednostiTabelaGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * Grid controller over aop_vrednosti_tabela, the AOP values prepared for the new year. It also fills
 * the table for a list of subjects (napuniAopVrednosti).
 */
public final class PrenosAopVrednostiGridController extends GridController implements GridDataLocator {

    /**
     * The frame whose grid loadDataCompleted selects in; it is set only by the constructor.
     */
    private PrenosAopVrednostiFrame frame = null;
    /**
     * Taken once per controller and reused by loading, deletion and the fill call, each of which
     * commits on it explicitly.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public PrenosAopVrednostiGridController(PrenosAopVrednostiFrame frame) {
        this.frame = frame;
    }

    /**
     * Double-click does nothing, so rows are not opened from this grid.
     */
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /**
     * The grid calls this as its data locator; the filter, sort and paging arguments go unchanged
     * into a GridParams, which QueryUtil applies on top of the fixed query below.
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
            // The fixed ordering by subject code and then AOP id keeps the rows of one subject
            // together.
            String sql = "SELECT aop_vrednosti_tabela.aop_vrednosti_tabela_id,aop_vrednosti_tabela.subjekti_id,subjekti.subjekti_sifra," +
                    "aop_vrednosti_tabela.aop_id,aop_vrednosti_tabela.tekuca_godina,aop_vrednosti_tabela.pocetno_stanje " +
                    "FROM aop_vrednosti_tabela, subjekti " +
                    "WHERE aop_vrednosti_tabela.subjekti_id = subjekti.subjekti_id " +
                    "ORDER BY subjekti.subjekti_sifra, aop_vrednosti_tabela.aop_id";
            // Maps each value-object attribute to its qualified column, so QueryUtil can fill
            // AopVrednostiTabelaGridVO and turn grid filters and sorts on those attributes into
            // SQL.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("aopVrednostiTabelaId", "aop_vrednosti_tabela.aop_vrednosti_tabela_id");
            attribute2dbField.put("subjektiId", "aop_vrednosti_tabela.subjekti_id");
            attribute2dbField.put("subjektiSifra", "subjekti.subjekti_sifra");
            attribute2dbField.put("aopId", "aop_vrednosti_tabela.aop_id");
            attribute2dbField.put("tekucaGodina", "aop_vrednosti_tabela.tekuca_godina");
            attribute2dbField.put("pocetnoStanje", "aop_vrednosti_tabela.pocetno_stanje");
            // The empty list means the base query has no bind parameters; "Y" and "N" are the
            // values QueryUtil uses for true and false.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    AopVrednostiTabelaGridVO.class,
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
            // A failure reaches the grid only as an ErrorResponse with the exception message.
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // Ends the read transaction on the shared connection; a failed commit is only
                // printed and does not change the response already returned.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Runs one reused prepared statement for each selected row; the deletions are committed
     * together in finally, or rolled back if any statement throws an SQLException.
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("delete from aop_vrednosti_tabela WHERE aop_vrednosti_tabela_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                AopVrednostiTabelaGridVO vo = (AopVrednostiTabelaGridVO) persistentObjects.get(i);
                // Example: with three rows selected, the id of each row is bound and the statement
                // runs three times.
                stmt.setInt(1, vo.getAopVrednostiTabelaId());
                stmt.execute();
            }
            return new VOResponse(true);
        } catch (SQLException ex) {
            try {
                // Undoes the deletions already executed in this call, so the commit in finally has
                // nothing partial to keep.
                conn.rollback();
            } catch (SQLException e) {
            }
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // Runs on both success and failure; after a rollback above it commits nothing.
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // With data, row 0 becomes the current row after every load; an empty grid gets the
        // interval -1, -1 instead.
        if (frame.getGridAopVrednosti().getVOListTableModel().getRowCount() > 0) {
            frame.getGridAopVrednosti().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridAopVrednosti().setRowSelectionInterval(-1, -1);
        }
    }

    /**
     * Fills aop_vrednosti_tabela for the subjects given as "(1, 2, 3)"; the commit follows in
     * finally.
     */
    public void napuniAopVrednosti(String grupaSubjekts) {
        CallableStatement call = null;
        try {
            // The dialog is shown before the call and hidden in finally, so it closes even when
            // the procedure fails.
            WaitDialog.setPoruka("Aop vrednosti...");
            WaitDialog.showDialog();
            call = conn.prepareCall("{call tabela_prenos_aop_vrednosti(?)}");
            // The whole subject list is bound as a single string parameter, not as separate
            // values.
            call.setString(1, grupaSubjekts);
            call.executeQuery();
        } catch (SQLException ex) {
            // The error is only printed, so the caller gets no sign that the fill failed.
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
            try {
                if (call != null) {
                    call.close();
                }
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
