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

import org.alrorex.VOObjekti.referenti.ReferentiVrstaDokumentaVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/** Grid of the document kinds linked to the referent selected in the master grid (referenti_vrsta_dokumenta). */
public class ReferentiVrstaDokumentaGridController extends GridController implements GridDataLocator {

    private ReferentiFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public ReferentiVrstaDokumentaGridController(ReferentiFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            String sql = "SELECT referenti_vrsta_dokumenta.referenti_vrsta_dokumenta_id,referenti_vrsta_dokumenta.referenti_id,referenti_vrsta_dokumenta.vrsta_dokumenta_id,vrsta_dokumenta.naziv "
                    + "FROM referenti_vrsta_dokumenta LEFT JOIN vrsta_dokumenta ON vrsta_dokumenta.vrsta_dokumenta_id = referenti_vrsta_dokumenta.vrsta_dokumenta_id "
                    + "WHERE referenti_vrsta_dokumenta.referenti_id = ? ORDER BY vrsta_dokumenta.vrsta_dokumenta_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("referentiVrstaDokumentaId", "referenti_vrsta_dokumenta.referenti_vrsta_dokumenta_id");
            attribute2dbField.put("referentiId", "referenti_vrsta_dokumenta.referenti_id");
            attribute2dbField.put("vrstaDokumentaId", "referenti_vrsta_dokumenta.vrsta_dokumenta_id");
            attribute2dbField.put("vrstaDokumentaNaziv", "vrsta_dokumenta.naziv");
            return QueryUtil.getQuery(conn, sql, new ArrayList(Arrays.asList(frame.gridController.izabraniReferent())),
                    attribute2dbField, ReferentiVrstaDokumentaVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns,
                    currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** New links belong to the selected referent; they get their ids from the table. */
    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        try (PreparedStatement stmt = conn.prepareStatement(
                "INSERT INTO referenti_vrsta_dokumenta(referenti_id,vrsta_dokumenta_id) VALUES(?,?) RETURNING referenti_vrsta_dokumenta_id")) {
            for (int i = 0; i < newValueObjects.size(); i++) {
                ReferentiVrstaDokumentaVO vo = (ReferentiVrstaDokumentaVO) newValueObjects.get(i);
                vo.setReferentiId(frame.gridController.izabraniReferent());
                stmt.setInt(1, vo.getReferentiId());
                stmt.setObject(2, vo.getVrstaDokumentaId(), Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                rset.next();
                vo.setReferentiVrstaDokumentaId(rset.getInt(1));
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
        try (PreparedStatement stmt = conn.prepareStatement("UPDATE referenti_vrsta_dokumenta SET vrsta_dokumenta_id = ? WHERE referenti_vrsta_dokumenta_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiVrstaDokumentaVO vo = (ReferentiVrstaDokumentaVO) persistentObjects.get(i);
                stmt.setObject(1, vo.getVrstaDokumentaId(), Types.INTEGER);
                stmt.setInt(2, vo.getReferentiVrstaDokumentaId());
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
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM referenti_vrsta_dokumenta WHERE referenti_vrsta_dokumenta_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiVrstaDokumentaVO vo = (ReferentiVrstaDokumentaVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getReferentiVrstaDokumentaId());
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
