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

import org.alrorex.VOObjekti.referenti.ReferentiProizvodjaciVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/** Grid of the producers linked to the referent selected in the master grid (referenti_proizvodjaci). */
public class ReferentiProizvodjaciGridController extends GridController implements GridDataLocator {

    private ReferentiFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public ReferentiProizvodjaciGridController(ReferentiFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            String sql = "SELECT referenti_proizvodjaci.referenti_proizvodjaci_id,referenti_proizvodjaci.referenti_id,referenti_proizvodjaci.proizvodjaci_id,proizvodjaci.naziv,proizvodjaci.mesto "
                    + "FROM referenti_proizvodjaci LEFT JOIN proizvodjaci ON proizvodjaci.proizvodjaci_id = referenti_proizvodjaci.proizvodjaci_id "
                    + "WHERE referenti_proizvodjaci.referenti_id = ? ORDER BY proizvodjaci.naziv";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("referentiProizvodjaciId", "referenti_proizvodjaci.referenti_proizvodjaci_id");
            attribute2dbField.put("referentiId", "referenti_proizvodjaci.referenti_id");
            attribute2dbField.put("proizvodjaciId", "referenti_proizvodjaci.proizvodjaci_id");
            attribute2dbField.put("nazivProizvodjaca", "proizvodjaci.naziv");
            attribute2dbField.put("mestoProizvodjaca", "proizvodjaci.mesto");
            return QueryUtil.getQuery(conn, sql, new ArrayList(Arrays.asList(frame.gridController.izabraniReferent())),
                    attribute2dbField, ReferentiProizvodjaciVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns,
                    currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** New links belong to the selected referent; they get their ids from the table. */
    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        try (PreparedStatement stmt = conn.prepareStatement(
                "INSERT INTO referenti_proizvodjaci(referenti_id,proizvodjaci_id) VALUES(?,?) RETURNING referenti_proizvodjaci_id")) {
            for (int i = 0; i < newValueObjects.size(); i++) {
                ReferentiProizvodjaciVO vo = (ReferentiProizvodjaciVO) newValueObjects.get(i);
                vo.setReferentiId(frame.gridController.izabraniReferent());
                stmt.setInt(1, vo.getReferentiId());
                stmt.setObject(2, vo.getProizvodjaciId(), Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                rset.next();
                vo.setReferentiProizvodjaciId(rset.getInt(1));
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
        try (PreparedStatement stmt = conn.prepareStatement("UPDATE referenti_proizvodjaci SET proizvodjaci_id = ? WHERE referenti_proizvodjaci_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiProizvodjaciVO vo = (ReferentiProizvodjaciVO) persistentObjects.get(i);
                stmt.setObject(1, vo.getProizvodjaciId(), Types.INTEGER);
                stmt.setInt(2, vo.getReferentiProizvodjaciId());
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
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM referenti_proizvodjaci WHERE referenti_proizvodjaci_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiProizvodjaciVO vo = (ReferentiProizvodjaciVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getReferentiProizvodjaciId());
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
