package org.alrorex.nadzor.referenti;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.referenti.ReferentiObjektiVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/** Grid of the objects linked to the referent selected in the master grid (referenti_objekti). */
public class ReferentiObjektiGridController extends GridController implements GridDataLocator {

    private ReferentiFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public ReferentiObjektiGridController(ReferentiFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            String sql = "SELECT referenti_objekti.referenti_objekti_id,referenti_objekti.referenti_id,referenti_objekti.objekti_id,objekti.objekti_sifra,objekti.naziv "
                    + "FROM referenti_objekti LEFT JOIN objekti ON objekti.objekti_id = referenti_objekti.objekti_id "
                    + "WHERE referenti_objekti.referenti_id = ? ORDER BY objekti.objekti_sifra";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("referentiObjektiId", "referenti_objekti.referenti_objekti_id");
            attribute2dbField.put("referentiId", "referenti_objekti.referenti_id");
            attribute2dbField.put("objektiId", "referenti_objekti.objekti_id");
            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti.naziv");
            return QueryUtil.getQuery(conn, sql, new ArrayList(Arrays.asList(frame.gridController.izabraniReferent())),
                    attribute2dbField, ReferentiObjektiVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns,
                    currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** New links belong to the selected referent; they get their ids from the table. */
    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        try (PreparedStatement stmt = conn.prepareStatement(
                "INSERT INTO referenti_objekti(referenti_id,objekti_id) VALUES(?,?) RETURNING referenti_objekti_id")) {
            for (int i = 0; i < newValueObjects.size(); i++) {
                ReferentiObjektiVO vo = (ReferentiObjektiVO) newValueObjects.get(i);
                vo.setReferentiId(frame.gridController.izabraniReferent());
                stmt.setInt(1, vo.getReferentiId());
                stmt.setObject(2, vo.getObjektiId(), Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                rset.next();
                vo.setReferentiObjektiId(rset.getInt(1));
            }
            conn.commit();
            return new VOListResponse(newValueObjects, false, newValueObjects.size());
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
            throws Exception {
        try (PreparedStatement stmt = conn.prepareStatement("UPDATE referenti_objekti SET objekti_id = ? WHERE referenti_objekti_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiObjektiVO vo = (ReferentiObjektiVO) persistentObjects.get(i);
                stmt.setObject(1, vo.getObjektiId(), Types.INTEGER);
                stmt.setInt(2, vo.getReferentiObjektiId());
                stmt.execute();
            }
            conn.commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM referenti_objekti WHERE referenti_objekti_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiObjektiVO vo = (ReferentiObjektiVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getReferentiObjektiId());
                stmt.execute();
            }
            conn.commit();
            return new VOResponse(true);
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        }
    }
}
