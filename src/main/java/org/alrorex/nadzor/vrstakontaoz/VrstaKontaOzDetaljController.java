/*
 * Handles the detail form for account-mark kinds stored in vrsta_konta_oz, which has the columns
 * vrsta and opis. loadData reads the key of the grid's selected row and fetches that one record.
 * Insert and update go through QueryUtil, followed by a commit or a rollback on the shared
 * connection. Before an insert, createPersistentObject proposes the next free code.
 * validateControl rejects a zero code or one already taken, and in the second case moves the grid
 * to the existing record.
 */
package org.alrorex.nadzor.vrstakontaoz;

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

public class VrstaKontaOzDetaljController extends FormController {

    private VrstaKontaOzFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Keeps the last key read; with no selected row, loadData queries this previous value, which
     * starts at 0.
     */
    private int pk;

    /**
     * konstruktor
     * @param frame
     */
    public VrstaKontaOzDetaljController(VrstaKontaOzFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            // The selected grid row supplies the key, so the grid must be positioned before the
            // form reloads.
            int row = frame.getGrid().getSelectedRow();
            if (row != -1) {
                VrstaDpKr1VO gridVO = (VrstaDpKr1VO)frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getVrsta();
            }
            String sql = "SELECT  vrsta_konta_oz.vrsta,vrsta_konta_oz.opis "+
                         "FROM  vrsta_konta_oz WHERE vrsta_konta_oz.vrsta = " + pk;
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vrsta", "vrsta_konta_oz.vrsta");
            attribute2dbField.put("opis", "vrsta_konta_oz.opis");
            // The single matching row is returned as a VrstaDpKr1VO.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, VrstaDpKr1VO.class,
                    "Y", "N", false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    public void loadDataCompleted(boolean error) {
    }
    /**
     * insert
     * @param newPersistentObject ValueObject
     * @return Response
     */
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        Map attribute2dbField = new java.util.HashMap();
        attribute2dbField.put("vrsta", "vrsta");
        attribute2dbField.put("opis", "opis");
        // Attribute names map to columns of the same name.
        Response res = QueryUtil.insertTable(conn, newPersistentObject, "vrsta_konta_oz", attribute2dbField,
                                             "Y", "N", false);
        // The response decides whether the work on the shared connection is committed or rolled
        // back.
        if (res.isError())
            conn.rollback();
        else
            conn.commit();
        return res;
    }

    public void afterInsertData() {
    }

    public void afterEditData() {
    }
    /**
     * update
     * @param oldPersistentObject ValueObject
     * @param persistentObject ValueObject
     * @return Response
     */
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws
            Exception {
        Map attribute2dbField = new java.util.HashMap();
        attribute2dbField.put("vrsta", "vrsta");
        attribute2dbField.put("opis", "opis");
        // "vrsta" is the key attribute that picks the row to update.
        HashSet pki = new java.util.HashSet();
        pki.add("vrsta");
        Response res = QueryUtil.updateTable(conn, pki, oldPersistentObject, persistentObject, "vrsta_konta_oz",
                attribute2dbField, "Y", "N", false);
        if (res.isError())
            conn.rollback();
        else
            conn.commit();
        return res;
    }
    /**
     * validateControl
     * @param attributeName String
     * @param oldValue Object
     * @param newValue Object
     * @return boolean
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        int brojRedova = 0;
        int nasaoSifru = 0;
        int selektujRed = -1;
        // Only the "vrsta" attribute is checked; every other attribute falls through and is
        // accepted.
        if (attributeName.equals("vrsta")) {
            // Null counts as 0; a zero code is refused, and focus returns to the code field.
            int sifra = newValue == null ? 0 : ((Integer)newValue).intValue();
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
                // Any row returned means the code is already in use.
                rset = stmt.executeQuery("SELECT vrsta_konta_oz.vrsta FROM vrsta_konta_oz " +
                                         "WHERE vrsta = " + sifra);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                // A taken code shows an error dialog, moves the grid to that record and rejects
                // the value; a free code moves focus to the name field and accepts it.
                if (rset.next()) {
                    OptionPane.showMessageDialog((java.awt.Component)null,
                                                 "Vrsta Konta Oz uneta\n",
                                                 "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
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
            } finally {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        }
        return true;
    }
    /**
     * createPersistentObject
     * @param persistentObject ValueObject
     */
    public void createPersistentObject(ValueObject persistentObject) {
        // The new object's code is prefilled from maxBroj; on SQLException the trace is printed
        // and the code stays as it was.
        VrstaDpKr1VO vo = (VrstaDpKr1VO)persistentObject;
        try {
            vo.setVrsta(maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    /**
     * maxBroj
     * @return int
     */
    public int maxBroj() throws SQLException {
        // Returns the highest code plus one, for example 15 when the maximum is 14; on an empty
        // table MAX yields SQL NULL, getInt returns 0, and the result is 1.
        int broj = 0;
        Statement stmt = conn.createStatement();
        ResultSet rset = stmt.executeQuery("SELECT max(vrsta_konta_oz.vrsta) FROM vrsta_konta_oz");
        if (rset.next()) {
            broj = rset.getInt(1);
            broj = broj + 1;
        }
        rset.close();
        stmt.close();
        return broj;
    }
   /**
    * nadjiUgrid
    * @param sifra int
    */
    private void nadjiUgrid(int sifra) {
        // The form is switched to read-only first, so the reload below shows the stored record
        // instead of the rejected input.
        frame.getFormPanel().setMode(Consts.READONLY);
        int brojRedova=frame.getGrid().getVOListTableModel().getRowCount();
        int selektujRed=-1;
        // Column 0 of each row is compared with the code; the scan stops at the first match.
        for(int i=0; i<brojRedova;i++) {
            int nasaoSifru = (Integer)frame.getGrid().getVOListTableModel().getValueAt(i, 0);
            if( sifra==nasaoSifru ) {
                selektujRed=i;
                break;
            }
        }
        // A code not in the loaded rows is stored on the frame, and the grid is cleared and
        // fetched again.
        if( selektujRed==-1 ) {
            frame.setSifru(sifra);
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
        } else {
            // A code found in the grid is selected, and the form reloads that row.
            frame.poveziSaGrid();
            frame.getGrid().setRowSelectionInterval(selektujRed,selektujRed);
            frame.getFormPanel().reload();
        }
    }
}
