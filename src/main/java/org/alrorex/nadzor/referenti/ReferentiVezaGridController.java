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

import org.alrorex.VOObjekti.referenti.ReferentiVezaVO;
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
 * Grid of the rows of one link table of the referent selected in the master grid. The subclass
 * gives the table, its columns, the select with its attributes and the access to its value object.
 */
public abstract class ReferentiVezaGridController<V extends ReferentiVezaVO> extends GridController implements GridDataLocator {

    private ReferentiFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private Class<V> voKlasa;
    private String tabela;
    private String kolonaKljuca;
    private String kolonaVrednosti;
    private String sql;
    /** Attribute to column of the select; the subclass puts its own attributes. */
    protected Map attribute2dbField = new HashMap();

    /**
     * @param tabela link table, with referenti_id
     * @param kolonaKljuca its key, filled by the table
     * @param kolonaVrednosti its column of the linked row's id
     * @param sql select of the rows, its parameter the referent's id
     */
    protected ReferentiVezaGridController(ReferentiFrame frame, Class<V> voKlasa, String tabela, String kolonaKljuca,
            String kolonaVrednosti, String sql) {
        this.frame = frame;
        this.voKlasa = voKlasa;
        this.tabela = tabela;
        this.kolonaKljuca = kolonaKljuca;
        this.kolonaVrednosti = kolonaVrednosti;
        this.sql = sql;
        attribute2dbField.put("referentiId", tabela + ".referenti_id");
    }

    /** Key of the link row. */
    protected abstract Integer kljuc(V vo);

    protected abstract void postaviKljuc(V vo, Integer kljuc);

    /** Id of the linked row. */
    protected abstract Integer vrednost(V vo);

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            return QueryUtil.getQuery(conn, sql, new ArrayList(Arrays.asList(frame.gridController.izabraniReferent())),
                    attribute2dbField, voKlasa, "Y", "N", new GridParams(action, startIndex, filteredColumns,
                    currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** New links belong to the selected referent; they get their ids from the table. */
    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        try (PreparedStatement stmt = conn.prepareStatement(
                "INSERT INTO " + tabela + "(referenti_id," + kolonaVrednosti + ") VALUES(?,?) RETURNING " + kolonaKljuca)) {
            for (int i = 0; i < newValueObjects.size(); i++) {
                V vo = (V) newValueObjects.get(i);
                vo.setReferentiId(frame.gridController.izabraniReferent());
                stmt.setInt(1, vo.getReferentiId());
                stmt.setObject(2, vrednost(vo), Types.INTEGER);
                ResultSet rset = stmt.executeQuery();
                rset.next();
                postaviKljuc(vo, rset.getInt(1));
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
        try (PreparedStatement stmt = conn.prepareStatement("UPDATE " + tabela + " SET " + kolonaVrednosti + " = ? WHERE " + kolonaKljuca + " = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                V vo = (V) persistentObjects.get(i);
                stmt.setObject(1, vrednost(vo), Types.INTEGER);
                stmt.setInt(2, kljuc(vo));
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
        try (PreparedStatement stmt = conn.prepareStatement("DELETE FROM " + tabela + " WHERE " + kolonaKljuca + " = ?")) {
            for (int i = 0; i < persistentObjects.size(); i++) {
                V vo = (V) persistentObjects.get(i);
                stmt.setInt(1, kljuc(vo));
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
