/*
 * Drives the detail form for vrsta_dpkr1 records, each a numeric key vrsta with a text opis,
 * through the OpenSwing FormController callbacks. loadData reads the key of the grid row selected
 * in the frame and fetches that single record. insertRecord and updateRecord write through
 * QueryUtil, then commit or roll back on the shared connection. createPersistentObject proposes
 * the next key from maxBroj, and validateControl refuses a typed key that already exists and moves
 * the grid to the existing row through nadjiUgrid.
 */
package org.alrorex.nadzor.vrstadpkr1;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.tipdokumenta.VrstaDpKr1VO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

public class VrstaDpKr1DetaljController extends FormController {

    /**
     * Owning panel, set by the constructor; every callback reaches the grid, the form panel and
     * the input controls through its getters.
     */
    private VrstaDpKr1Frame frame = null;

    /**
     * Taken once when the controller is built and shared by every query here, so the commit and
     * rollback below act on all work done through it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Key of the record last loaded; if no grid row is selected, loadData reuses the previous
     * value (0 before any row was read).
     */
    private int pk;

    public VrstaDpKr1DetaljController(VrstaDpKr1Frame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            // getSelectedRow returns -1 when nothing is selected, so pk is then left unchanged.
            int row = frame.getGrid().getSelectedRow();
            if (row != -1) {
                VrstaDpKr1VO gridVO = (VrstaDpKr1VO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getVrsta();
            }
            // Selects at most one row, the one whose key equals pk; for example pk 3 gives WHERE
            // vrsta_dpkr1.vrsta = 3.
            String sql = "SELECT "
                    + " vrsta_dpkr1.vrsta,vrsta_dpkr1.opis "
                    + " FROM  vrsta_dpkr1 WHERE vrsta_dpkr1.vrsta = " + pk;

            // Maps VO attribute names to the selected columns so QueryUtil can fill a VrstaDpKr1VO
            // from the result.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vrsta", "vrsta_dpkr1.vrsta");
            attribute2dbField.put("opis", "vrsta_dpkr1.opis");

            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    VrstaDpKr1VO.class,
                    "Y",
                    "N",
                    false);

        } catch (Exception ex) {
            // Any failure is returned as an error response carrying the exception message instead
            // of being thrown to the form.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        // Plain column names are enough here because the insert targets the single table
        // vrsta_dpkr1.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("vrsta", "vrsta");
        attribute2dbField.put("opis", "opis");
        Response res = QueryUtil.insertTable(
                conn,
                newPersistentObject,
                "vrsta_dpkr1",
                attribute2dbField,
                "Y",
                "N",
                false);
        // Each insert is committed or rolled back at once, so a failed save leaves no pending work
        // on the shared connection.
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    @Override
    public void afterInsertData() {
    }

    @Override
    public void afterEditData() {
    }

    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("vrsta", "vrsta");
        attribute2dbField.put("opis", "opis");
        // vrsta is the only primary-key attribute given to the update, so the changed row is
        // identified by that one attribute.
        HashSet pki = new HashSet();
        pki.add("vrsta");
        Response res = QueryUtil.updateTable(
                conn,
                pki,
                oldPersistentObject,
                persistentObject,
                "vrsta_dpkr1",
                attribute2dbField,
                "Y",
                "N",
                false);
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;

    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        int brojRedova = 0;
        int nasaoSifru = 0;
        int selektujRed = -1;
        // Only the key field is checked here; changes to any other attribute are accepted.
        if (attributeName.equals("vrsta")) {
            // A null or 0 key is refused, and focus returns to the Id field.
            int sifra = newValue == null ? 0 : (int) newValue;
            if (sifra == 0) {
                frame.getSifarnikId().requestFocus();
                return false;
            }
            Statement stmt = null;
            try {
                stmt = conn.createStatement();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            ResultSet rset = null;
            try {
                rset = stmt.executeQuery(
                        "SELECT vrsta_dpkr1.vrsta FROM vrsta_dpkr1"
                        + " WHERE vrsta = " + sifra);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }

            try {
                // A returned row means the key is taken, so the value is refused and the grid is
                // moved to the existing record. No row means the key is free, so focus moves on to
                // the description field.
                if (rset.next()) {
                    OptionPane.showMessageDialog(null, "Vrsta Dp Kr1 uneta\n", "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
                    nadjiUgrid(sifra);
                    rset.close();
                    return false;
                } else {
                    frame.getSifarnikNaziv().requestFocus();
                    rset.close();
                    return true;
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
                // If reading the result fails, the error is printed and the value is accepted.
                return true;
            } finally {
                // The statement is closed on both branches; under JDBC, closing a statement also
                // closes its result set.
                try {
                    if (stmt != null) stmt.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        VrstaDpKr1VO vo = (VrstaDpKr1VO) persistentObject;
        try {
            // A new record starts with the next free key; if the query fails, the key is left as
            // the VO had it.
            vo.setVrsta(maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Returns one more than the largest key. For keys 1, 2 and 7 it returns 8. On an empty table
     * max is SQL NULL, getInt reads it as 0, and the result is 1. The frame's copy button uses it
     * too.
     */
    public int maxBroj() throws SQLException {
        int broj = 0;
        Statement stmt = conn.createStatement();
        ResultSet rset = stmt.executeQuery("SELECT max(vrsta_dpkr1.vrsta) FROM vrsta_dpkr1");
        if (rset.next()) {
            broj = rset.getInt(1) + 1;
        }
        rset.close();
        stmt.close();
        return broj;
    }

    // traži postojeću šifru u gridu; ako nije u gridu, ponovo učitava grid
    private void nadjiUgrid(int sifra) {
        // The form returns to read-only first, so the refused entry is dropped before the grid is
        // moved.
        frame.getFormPanel().setMode(Consts.READONLY);
        int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
        int nasaoSifru = 0;
        int selektujRed = -1;
        // Compares the first grid column, which holds vrsta, with the code; for rows holding 1, 4
        // and 9 and code 4, the loop stops at row 1.
        for (int i = 0; i < brojRedova; i++) {
            nasaoSifru = (int) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
            if (sifra == nasaoSifru) {
                selektujRed = i;
                break;
            }
        }
        // If the code is not among the loaded rows, it is stored on the frame and the grid is
        // reloaded. Otherwise the form is relinked, the matching row is selected, and the form
        // reloads to show that record.
        if (selektujRed == -1) {
            frame.setSifru(sifra);
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
        } else {
            frame.poveziSaGrid();
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
            frame.getFormPanel().reload();
        }
    }

}
