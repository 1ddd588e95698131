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

import org.alrorex.VOObjekti.referenti.ReferentiSubjektiVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/** Grid of the subjects linked to the referent selected in the master grid (referenti_subjekti). */
public class ReferentiSubjektiGridController extends GridController implements GridDataLocator {

    private ReferentiFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public ReferentiSubjektiGridController(ReferentiFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            String sql = "SELECT referenti_subjekti.referenti_subjekti_id,referenti_subjekti.referenti_id,referenti_subjekti.subjekti_id,subjekti.subjekti_sifra,subjekti.kratak_naziv,subjekti.mesto "
                    + "FROM referenti_subjekti LEFT JOIN subjekti ON subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "WHERE referenti_subjekti.referenti_id = ? ORDER BY subjekti.subjekti_sifra";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("referentiSubjektiId", "referenti_subjekti.referenti_subjekti_id");
            attribute2dbField.put("referentiId", "referenti_subjekti.referenti_id");
            attribute2dbField.put("subjektiId", "referenti_subjekti.subjekti_id");
            attribute2dbField.put("subjektiSifra", "subjekti.subjekti_sifra");
            attribute2dbField.put("kratakNaziv", "subjekti.kratak_naziv");
            attribute2dbField.put("mesto", "subjekti.mesto");
            return QueryUtil.getQuery(conn, sql, new ArrayList(Arrays.asList(frame.gridController.izabraniReferent())),
                    attribute2dbField, ReferentiSubjektiVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns,
                    currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** New links belong to the selected referent; they get their ids from the table. */
    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        try (PreparedStatement stmt = conn.prepareStatement(
                "INSERT INTO referenti_subjekti(referenti_id,subjekti_id) VALUES(?,?) RETURNING referenti_subjekti_id")) {
            for (int i = 0; i < newValueObjects.size(); i++) {
                ReferentiSubjektiVO vo = (ReferentiSubjektiVO) newValueObjects.get(i);
                vo.setReferentiId(frame.gridController.izabraniReferent());
                stmt.setInt(1, vo.getReferentiId());
                stmt.setObject(2, vo.getSubjektiId(), Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                rset.next();
                vo.setReferentiSubjektiId(rset.getInt(1));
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
        try (PreparedStatement stmt = conn.prepareStatement("UPDATE referenti_subjekti SET subjekti_id = ? WHERE referenti_subjekti_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiSubjektiVO vo = (ReferentiSubjektiVO) persistentObjects.get(i);
                stmt.setObject(1, vo.getSubjektiId(), Types.INTEGER);
                stmt.setInt(2, vo.getReferentiSubjektiId());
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
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM referenti_subjekti WHERE referenti_subjekti_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiSubjektiVO vo = (ReferentiSubjektiVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getReferentiSubjektiId());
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
