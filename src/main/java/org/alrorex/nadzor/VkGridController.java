/*
 * Serves the account-link grid of a VkGridFrame. loadData reads veza_konta joined to kontni_plan
 * to get the account name, and the insert, update and delete methods write veza_konta rows. All of
 * them use the one connection taken when the controller is created. The controller builds its own
 * frame, passing it the connection and itself, and getPrikazi returns that panel to callers.
 * Writes commit on success and roll back on SQLException, returning an ErrorResponse rather than
 * throwing.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.alrorex.VOObjekti.VezaKontaVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * Grid controller and data locator for the account links (veza_konta), shown with the name of the
 * account from kontni_plan. It builds its VkGridFrame, which getPrikazi returns.
 */
public class VkGridController extends GridController implements GridDataLocator {

    /**
     * Field initializers run before the constructor body, so the connection already exists when it
     * is handed to the new frame.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private VkGridFrame frame = null;

    public VkGridController() {
        frame = new VkGridFrame(conn, this);
    }

    public JPanel getPrikazi() {
        return frame;
    }

    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // The LEFT JOIN keeps links whose konto_id has no account in kontni_plan; such rows
            // come back with a null nazivKonta.
            String sql = "SELECT veza_konta.veza_konta_id,veza_konta.veza_konta,veza_konta.konto_id,kontni_plan.naziv "
                    + "FROM veza_konta LEFT JOIN kontni_plan ON kontni_plan.konto_id = veza_konta.konto_id "
                    + "ORDER BY veza_konta.veza_konta";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vezaKontaId", "veza_konta.veza_konta_id");
            attribute2dbField.put("vezaKonta", "veza_konta.veza_konta");
            attribute2dbField.put("kontoId", "veza_konta.konto_id");
            attribute2dbField.put("nazivKonta", "kontni_plan.naziv");
            // nazivKonta maps to kontni_plan.naziv, so filtering and sorting on it act on the
            // joined table's column.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, VezaKontaVO.class, "Y", "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns,
                    otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One statement serves every new row. RETURNING yields each generated veza_konta_id,
            // which is stored in its own VO inside the loop, so every inserted grid row gains its
            // key.
            stmt = conn.prepareStatement("insert into veza_konta(veza_konta,konto_id) values(?,?) returning veza_konta_id");
            for (int i = 0; i < newValueObjects.size(); i++) {
                VezaKontaVO vo = (VezaKontaVO) newValueObjects.get(i);
                stmt.setString(1, vo.getVezaKonta());
                stmt.setString(2, vo.getKontoId());
                ResultSet rset = stmt.executeQuery();
                rset.next();
                vo.setVezaKontaId(rset.getInt(1));
            }
            // The whole batch is committed once, after the loop. An SQLException on any row rolls
            // back the rows already inserted in this transaction.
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
            // Rows are matched on veza_konta_id, so an update can change the link text and the
            // account but never the key.
            stmt = conn.prepareStatement("update veza_konta set veza_konta=?, konto_id=? where veza_konta_id=?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                VezaKontaVO vo = (VezaKontaVO) persistentObjects.get(i);
                stmt.setString(1, vo.getVezaKonta());
                stmt.setString(2, vo.getKontoId());
                stmt.setInt(3, vo.getVezaKontaId());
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
            // Deletes by key only, with one execute per row, then commits all of them. An empty
            // list just commits and reports success.
            stmt = conn.prepareStatement("delete from veza_konta where veza_konta_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                VezaKontaVO vo = (VezaKontaVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getVezaKontaId());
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
