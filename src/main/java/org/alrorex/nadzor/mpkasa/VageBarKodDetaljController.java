/*
 * Drives the detail form for the vage_barkod table of VageBarKodFrame over one connection kept by
 * the controller. loadData reads the record whose id it takes from the grid's selected row.
 * insertRecord and updateRecord write through QueryUtil, then commit or roll back depending on the
 * response. For a new record, createPersistentObject sets the id from maxBroj. validateControl
 * checks a typed id against the table and, when that id exists, moves the grid and form to it
 * through nadjiUgrid.
 */
package org.alrorex.nadzor.mpkasa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.svediKasu.VageBarkodGridVO;
import org.alrorex.VOObjekti.svediKasu.VageBarkodVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

/**
 * Form controller for one row of vage_barkod: loads the row picked in the grid, inserts or
 * updates it, checks that a typed id is new, and proposes the next free id.
 */
public class VageBarKodDetaljController extends FormController {

    private VageBarKodFrame frame = null;
    /**
     * Shared by every query here; writes are committed or rolled back on it explicitly.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the record the form loads; stays 0 until a grid row has been selected.
     */
    private int pk;

    public VageBarKodDetaljController(VageBarKodFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            int row = frame.getGrid().getSelectedRow();
            // With no row selected, pk keeps the id from the previous load, so that record is read
            // again.
            if (row != -1) {
                VageBarkodGridVO gridVO = (VageBarkodGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getVageBarkodId();
            }
            String sql = "SELECT vage_barkod.vage_barkod_id,vage_barkod.naziv_vage FROM vage_barkod WHERE vage_barkod.vage_barkod_id = ?";
            ArrayList vrednosti = new ArrayList();
            vrednosti.add(pk);
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vageBarkodId", "vage_barkod.vage_barkod_id");
            attribute2dbField.put("nazivVage", "vage_barkod.naziv_vage");
            // The single bound value is pk; "Y" and "N" are the values used for true and false.
            return QueryUtil.getQuery(conn, sql, vrednosti, attribute2dbField, VageBarkodVO.class, "Y", "N", false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("vageBarkodId", "vage_barkod_id");
        attribute2dbField.put("nazivVage", "naziv_vage");
        // Column names here are unqualified, unlike in loadData; the commit or rollback makes each
        // insert its own transaction.
        Response res = QueryUtil.insertTable(conn, newPersistentObject, "vage_barkod", attribute2dbField, "Y", "N", false);
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("vageBarkodId", "vage_barkod_id");
        attribute2dbField.put("nazivVage", "naziv_vage");
        HashSet pki = new HashSet();
        pki.add("vageBarkodId");
        // pki tells QueryUtil that vageBarkodId identifies the row; both the old and the new
        // object are passed so the update can be built from them.
        Response res = QueryUtil.updateTable(conn, pki, oldPersistentObject, persistentObject, "vage_barkod", attribute2dbField, "Y", "N", false);
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    /**
     * A typed id must be new: 0 is refused, an existing id is reported and its record shown.
     */
    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        if (attributeName.equals("vageBarkodId")) {
            // A null value counts as 0, which is refused, and focus goes back to the id field.
            int sifra = newValue == null ? 0 : (Integer) newValue;
            if (sifra == 0) {
                frame.getSifarnikId().requestFocus();
                return false;
            }
            try {
                PreparedStatement stmt = conn.prepareStatement("SELECT vage_barkod.vage_barkod_id FROM vage_barkod WHERE vage_barkod_id = ?");
                stmt.setInt(1, sifra);
                ResultSet rset = stmt.executeQuery();
                boolean postoji = rset.next();
                rset.close();
                stmt.close();
                // Example: typing 7 when row 7 exists shows the error, displays record 7 and
                // rejects the value; typing an unused 8 moves focus to the name field and accepts
                // it.
                if (postoji) {
                    OptionPane.showMessageDialog(null, "Vaga bar kod uneta\n", "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
                    nadjiUgrid(sifra);
                    return false;
                }
                frame.getSifarnikNaziv().requestFocus();
            } catch (SQLException ex) {
                // On a database error the check is skipped and the value accepted, since true is
                // returned below.
                Exceptions.printStackTrace(ex);
            }
        }
        // Attributes other than vageBarkodId are accepted without checks.
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        VageBarkodVO vo = (VageBarkodVO) persistentObject;
        try {
            // If maxBroj throws, the error is only printed and the id keeps whatever value the new
            // object had.
            vo.setVageBarkodId(maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Next id is the largest stored id plus one; on an empty table the result is 1.
     */
    public int maxBroj() throws SQLException {
        int broj = 0;
        Statement stmt = conn.createStatement();
        // An aggregate max without GROUP BY returns one row, so broj is always set from it; e.g.
        // stored ids 3 and 10 give 11, and gaps below the maximum are not reused.
        ResultSet rset = stmt.executeQuery("SELECT max(vage_barkod.vage_barkod_id) FROM vage_barkod");
        if (rset.next()) {
            broj = rset.getInt(1) + 1;
        }
        rset.close();
        stmt.close();
        return broj;
    }

    /**
     * Shows the record with the given id: selects its row if the grid holds it, otherwise reloads
     * the grid.
     */
    private void nadjiUgrid(int sifra) {
        // Both branches start by leaving insert or edit mode, so the found record is shown
        // read-only.
        frame.getFormPanel().setMode(Consts.READONLY);
        int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
        int selektujRed = -1;
        for (int i = 0; i < brojRedova; i++) {
            // Compares with the Integer in column 0 of each row and stops at the first match.
            if (sifra == (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0)) {
                selektujRed = i;
                break;
            }
        }
        if (selektujRed == -1) {
            // When the id is not among the loaded rows, the grid is reloaded but no row is
            // selected for it here.
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
        } else {
            // Selecting the row before reload matters: reload calls loadData, which takes pk from
            // the selected row, so the form shows record sifra.
            frame.poveziSaGrid();
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
            frame.getFormPanel().reload();
        }
    }
}
