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

import org.alrorex.VOObjekti.referenti.ReferentiProdajnaMestaVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/** Grid of the points of sale linked to the referent selected in the master grid (referenti_prodajna_mesta). */
public class ReferentiProdajnaMestaGridController extends GridController implements GridDataLocator {

    private ReferentiFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public ReferentiProdajnaMestaGridController(ReferentiFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            String sql = "SELECT referenti_prodajna_mesta.referenti_prodajna_mesta_id,referenti_prodajna_mesta.referenti_id,referenti_prodajna_mesta.prodajna_mesta_id,prodajna_mesta.sifra,prodajna_mesta.naziv "
                    + "FROM referenti_prodajna_mesta LEFT JOIN prodajna_mesta ON prodajna_mesta.prodajna_mesta_id = referenti_prodajna_mesta.prodajna_mesta_id "
                    + "WHERE referenti_prodajna_mesta.referenti_id = ? ORDER BY prodajna_mesta.sifra";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("referentiProdajnaMestaId", "referenti_prodajna_mesta.referenti_prodajna_mesta_id");
            attribute2dbField.put("referentiId", "referenti_prodajna_mesta.referenti_id");
            attribute2dbField.put("prodajnaMestaId", "referenti_prodajna_mesta.prodajna_mesta_id");
            attribute2dbField.put("prodajnaMestaSifra", "prodajna_mesta.sifra");
            attribute2dbField.put("prodajnaMestaNaziv", "prodajna_mesta.naziv");
            return QueryUtil.getQuery(conn, sql, new ArrayList(Arrays.asList(frame.gridController.izabraniReferent())),
                    attribute2dbField, ReferentiProdajnaMestaVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns,
                    currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** New links belong to the selected referent; they get their ids from the table. */
    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        try (PreparedStatement stmt = conn.prepareStatement(
                "INSERT INTO referenti_prodajna_mesta(referenti_id,prodajna_mesta_id) VALUES(?,?) RETURNING referenti_prodajna_mesta_id")) {
            for (int i = 0; i < newValueObjects.size(); i++) {
                ReferentiProdajnaMestaVO vo = (ReferentiProdajnaMestaVO) newValueObjects.get(i);
                vo.setReferentiId(frame.gridController.izabraniReferent());
                stmt.setInt(1, vo.getReferentiId());
                stmt.setObject(2, vo.getProdajnaMestaId(), Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                rset.next();
                vo.setReferentiProdajnaMestaId(rset.getInt(1));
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
        try (PreparedStatement stmt = conn.prepareStatement("UPDATE referenti_prodajna_mesta SET prodajna_mesta_id = ? WHERE referenti_prodajna_mesta_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiProdajnaMestaVO vo = (ReferentiProdajnaMestaVO) persistentObjects.get(i);
                stmt.setObject(1, vo.getProdajnaMestaId(), Types.INTEGER);
                stmt.setInt(2, vo.getReferentiProdajnaMestaId());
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
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM referenti_prodajna_mesta WHERE referenti_prodajna_mesta_id = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                ReferentiProdajnaMestaVO vo = (ReferentiProdajnaMestaVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getReferentiProdajnaMestaId());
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
