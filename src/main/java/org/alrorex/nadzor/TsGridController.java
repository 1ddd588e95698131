/*
 * Loads, inserts, updates and deletes rows of the sifarnici code-list table for the top grid of a
 * TsGridFrame, and keeps the frame's two detail grids in step with it. When the selected row
 * changes, rowChanged does three things: it passes that row's table name to both polje combo
 * locators, puts its sifarnici_id into both detail grids' parameters, then empties and reloads
 * those grids. Each write method runs on the shared connection, commits on success and rolls back
 * on SQLException, returning an ErrorResponse instead of throwing.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.TsVO;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * Grid controller for the sifarnici table. The selected code list's id goes to the Lista and Grid
 * grids as the "sifarniciId" grid parameter, and its table to their polje combos.
 */
public class TsGridController extends GridController implements GridDataLocator {

    private Connection conn = null;
    /**
     * The frame supplies the grids and combo locators that rowChanged and loadDataCompleted work
     * on.
     */
    private TsGridFrame frame = null;

    public TsGridController(Connection conn, TsGridFrame frame) {
        this.conn = conn;
        this.frame = frame;
    }

    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            String sql = "SELECT sifarnici.sifarnici_id,sifarnici.tabela,sifarnici.tabela_opis,sifarnici.detalji "
                    + "FROM sifarnici ORDER BY sifarnici.tabela";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("sifarniciId", "sifarnici.sifarnici_id");
            attribute2dbField.put("tabela", "sifarnici.tabela");
            attribute2dbField.put("tabelaOpis", "sifarnici.tabela_opis");
            attribute2dbField.put("detalji", "sifarnici.detalji");
            // The grid's filter, sort and paging values travel in GridParams so that QueryUtil
            // applies them to the fixed query. The attribute map ties each TsVO attribute name to
            // the column it filters and sorts on.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TsVO.class, "Y", "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns,
                    otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // The first code list is selected, which loads its Lista and Grid rows.
        frame.getGridSifarnici().setRowSelectionInterval(0, 0);
    }

    @Override
    public void rowChanged(int rowNumber) {
        TsVO vo = (TsVO) frame.getGridSifarnici().getVOListTableModel().getObjectForRow(rowNumber);
        // A row number with no value object behind it leaves the detail grids as they were.
        if (vo == null) {
            return;
        }
        // The combo table and the sifarniciId parameter are set before the reloads below, so both
        // detail grids load rows and column choices for the new code list, not the previous one.
        frame.getComboLocatorLista().setTabela(vo.getTabela());
        frame.getComboLocatorGrid().setTabela(vo.getTabela());
        frame.getGridSifarniciLista().getOtherGridParams().put("sifarniciId", vo.getSifarniciId());
        frame.getGridSifarniciGrid().getOtherGridParams().put("sifarniciId", vo.getSifarniciId());
        // clearData empties each grid first, so nothing of the previous code list remains when
        // reloadData fetches the new rows.
        frame.getGridSifarniciLista().clearData();
        frame.getGridSifarniciLista().reloadData();
        frame.getGridSifarniciGrid().clearData();
        frame.getGridSifarniciGrid().reloadData();
    }

    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // RETURNING hands back the key the database generated. It is written into the VO so
            // the new grid row carries its sifarnici_id for later updates and deletes.
            stmt = conn.prepareStatement("insert into sifarnici(tabela,tabela_opis,detalji) values(?,?,?) returning sifarnici_id");
            TsVO vo = (TsVO) newValueObjects.get(0);
            stmt.setString(1, vo.getTabela());
            stmt.setString(2, vo.getTabelaOpis());
            stmt.setString(3, vo.getDetalji());
            ResultSet rset = stmt.executeQuery();
            rset.next();
            vo.setSifarniciId(rset.getInt(1));
            // The commit comes only after the key is read. An SQLException anywhere rolls back and
            // is returned as a response, while other exceptions, and a failing close in finally,
            // propagate to the caller.
            conn.commit();
            return new VOListResponse(newValueObjects, false, newValueObjects.size());
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    @Override
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
            throws Exception {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("update sifarnici set tabela=?, tabela_opis=?, detalji=? where sifarnici_id=?");
            // All changed rows run through one prepared statement and are committed together. If
            // one fails, the rollback undoes the updates already executed in this transaction.
            for (int i = 0; i < persistentObjects.size(); i++) {
                TsVO vo = (TsVO) persistentObjects.get(i);
                stmt.setString(1, vo.getTabela());
                stmt.setString(2, vo.getTabelaOpis());
                stmt.setString(3, vo.getDetalji());
                stmt.setInt(4, vo.getSifarniciId());
                stmt.execute();
            }
            conn.commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // Rows are deleted by sifarnici_id alone, and VOResponse(true) reports success only
            // after all of them are committed.
            stmt = conn.prepareStatement("delete from sifarnici where sifarnici_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                TsVO vo = (TsVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getSifarniciId());
                stmt.execute();
            }
            conn.commit();
            return new VOResponse(true);
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }
}
