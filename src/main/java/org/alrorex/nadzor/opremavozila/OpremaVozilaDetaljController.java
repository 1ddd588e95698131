/*
 * Form controller for the detail panel of the equipment template screen. It loads one row of
 * oprema_servis_sablon for the grid's selected row. It inserts and updates rows through QueryUtil,
 * then commits or rolls back on its one connection after each write. New records get their id from
 * maxBroj, and validateControl refuses a typed id that already exists, then shows that record
 * through nadjiUgrid. Every callback reaches the grid, form panel and input controls through the
 * frame passed to the constructor.
 */
package org.alrorex.nadzor.opremavozila;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.tipdokumenta.OpremaVozilaVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

public class OpremaVozilaDetaljController extends FormController {

    private OpremaVozilaFrame frame = null;
    /**
     * Taken once when the controller is built and used by every query and write here. insertRecord
     * and updateRecord finish their work with commit or rollback on this same connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Key of the record loadData reads. It starts at 0 and keeps its last value while no grid row
     * is selected.
     */
    private int pk;

    public OpremaVozilaDetaljController(OpremaVozilaFrame frame) {
        this.frame = frame;
    }

    public Response loadData(Class valueObjectClass) {

        try {
            int row = frame.getGrid().getSelectedRow();

            // getSelectedRow gives -1 with no selection, and pk is then left as it was. In that
            // case loadData reloads the last record, or id 0 on first use.
            if (row != -1) {

                OpremaVozilaVO gridVO =
                        (OpremaVozilaVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);

                pk = gridVO.getOpremSablonId();
            }

            // The id is written into the SQL text. For example, pk 7 ends the query with
            // "oprema_servis_sablon.oprema_sablon_id = 7".
            String SQL_STATEMENT = "SELECT "
                    + " oprema_servis_sablon.oprema_sablon_id,"
                    + "oprema_servis_sablon.naziv "
                    + "FROM "
                    + " oprema_servis_sablon "
                    + "WHERE "
                    + "oprema_servis_sablon.oprema_sablon_id = " + pk;

            // Maps VO attribute names to the selected columns so QueryUtil can fill an
            // OpremaVozilaVO from each result row.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("opremSablonId", "oprema_servis_sablon.oprema_sablon_id");
            attribute2dbField.put("nazivOpreme", "oprema_servis_sablon.naziv");

            // The parameter list is empty because the id is already inside the SQL text.
            return QueryUtil.getQuery(conn, SQL_STATEMENT, new ArrayList(), attribute2dbField, OpremaVozilaVO.class, "Y", "N", false);

        } catch (Exception ex) {
            // Any exception, such as a failed cast of the grid row, is returned as an error
            // response carrying only its message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    public void loadDataCompleted(boolean error) {
    }

    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        // Unqualified column names are used here, since insertTable is given the table name
        // separately.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("opremSablonId", "oprema_sablon_id");
        attribute2dbField.put("nazivOpreme", "naziv");

        Response res = QueryUtil.insertTable(conn, newPersistentObject, "oprema_servis_sablon", attribute2dbField, "Y", "N", false);

        // An error response is rolled back and a success is committed. An exception thrown by
        // insertTable skips both calls and propagates to the caller.
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    public void afterInsertData() {
    }

    public void afterEditData() {
    }

    public Response updateRecord(ValueObject oldPersistentObject,
            ValueObject persistentObject) throws Exception {

        Map attribute2dbField = new HashMap();
        attribute2dbField.put("opremSablonId", "oprema_sablon_id");
        attribute2dbField.put("nazivOpreme", "naziv");

        // opremSablonId is the only key attribute passed to updateTable for finding the row.
        HashSet pki = new HashSet();
        pki.add("opremSablonId");

        Response res = QueryUtil.updateTable(conn, pki, oldPersistentObject, persistentObject, "oprema_servis_sablon", attribute2dbField, "Y", "N", false);

        // Same commit or rollback rule as insertRecord: an error response rolls back, a success
        // commits.
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        int brojRedova = 0, nasaoSifru = 0, selektujRed = -1;

        // Only the id attribute is checked; every other attribute is accepted.
        if (attributeName.equals("opremSablonId")) {
            // A null value counts as 0 and is refused with focus returned to the id control.
            // Clearing the field, for example, gives sifra 0 and returns false.
            int sifra = newValue == null ? 0 : (Integer) newValue;
            if (sifra == 0) {
                frame.getSifarnikId().requestFocus();
                return false;
            }
            Statement stmt = null;
            try {
                // If the statement cannot be created or the query fails, the exception is logged
                // and the id is refused.
                stmt = conn.createStatement();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
                return false;
            }
            ResultSet rset = null;
            try {
                // A lookup for the typed id: typing 12, for example, searches for rows whose
                // oprema_sablon_id is 12.
                rset = stmt.executeQuery("SELECT oprema_servis_sablon.oprema_sablon_id FROM oprema_servis_sablon WHERE oprema_sablon_id = " + sifra);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
                zatvoriStatement(stmt);
                return false;
            }
            try {
                // the id already exists: report it and show the existing record
                if (rset.next()) {
                    OptionPane.showMessageDialog(null, "Oprema za auto uneta\n", "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
                    nadjiUgrid(sifra);
                    rset.close();
                    return false;
                } else {
                    // No row means the id is free: it is accepted and focus moves on to the name
                    // field.
                    frame.getSifarnikNaziv().requestFocus();
                    rset.close();
                    return true;
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
                return false;
            } finally {
                // Closes the statement after any of the three outcomes of this block.
                zatvoriStatement(stmt);
            }
        }
        return true;
    }

    /**
     * Closes a statement and logs any SQLException instead of throwing it, so callers keep the
     * return value they have already chosen.
     */
    private void zatvoriStatement(Statement stmt) {
        try {
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Runs when the form creates a new object and sets its id to the next number from maxBroj. If
     * that query fails, the error is only logged and no id is assigned.
     */
    public void createPersistentObject(ValueObject persistentObject) {
        OpremaVozilaVO vo = (OpremaVozilaVO) persistentObject;
        try {
            vo.setOpremSablonId(maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Returns one more than the highest stored id, so ids 3, 8 and 5 give 9. On an empty table MAX
     * is SQL NULL, getInt reads it as 0, and the result is 1.
     */
    public int maxBroj() throws SQLException {
        int broj = 0;
        Statement stmt = conn.createStatement();
        ResultSet rset = stmt.executeQuery("SELECT max(oprema_servis_sablon.oprema_sablon_id) FROM oprema_servis_sablon");
        if (rset.next()) {
            broj = rset.getInt(1) + 1; // uzmi prvi broj iz kolone od rezultata
        }
        rset.close();
        stmt.close();
        return broj;
    }

    /**
     * Shows the record with the given id. The form is made read-only, and the loaded grid rows are
     * searched for the id. A matching row is selected and the form reloaded; with no match, the id
     * is stored on the frame and the grid reloads.
     */
    private void nadjiUgrid(int sifra) {
        frame.getFormPanel().setMode(Consts.READONLY);
        int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
        int selektujRed = -1;
        for (int i = 0; i < brojRedova; i++) {
            // Model column 0 holds the id, because the id column is the first one added to the
            // grid.
            int nasaoSifru = (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
            if (sifra == nasaoSifru) {
                selektujRed = i;
                break;
            }
        }

        if (selektujRed == -1) {
            frame.setSifru(sifra);
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
        } else {
            // formPanel.reload leads to loadData, which reads the selected row's id. That is why
            // the link and the selection are set first.
            frame.poveziSaGrid();
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
            frame.getFormPanel().reload();
        }
    }
}
