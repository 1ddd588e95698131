/*
 * Drives the detail form for one document type (tip_dokumenta) beside the grid in the TipDokumenta
 * frame. A load reads the code from the grid's selected row and selects that full record. Insert
 * and update map form attributes to table columns, then commit or roll back on the shared
 * connection depending on the QueryUtil result. When a code is typed in, it is checked for zero or
 * for a duplicate; a duplicate sends the user to the existing record, either by selecting its grid
 * row or by storing the code in the frame and reloading the grid. A new record is prefilled with
 * vrsta 0 and the next free code.
 */
package org.alrorex.nadzor.tipdok;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.tipdokumenta.TipDokumentaGridVO;
import org.alrorex.VOObjekti.tipdokumenta.TipDokumentaVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

public class TipDokumentaDetaljController extends FormController {

    private TipDokumenta frame = null;
    /**
     * A single connection, taken at construction, serves loads, writes, validation and the
     * max-code lookup.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * This holds the code of the last selected grid row; it starts at 0 and is reused when no row
     * is selected.
     */
    private int pk;

    public TipDokumentaDetaljController(TipDokumenta frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            int row = frame.getGrid().getSelectedRow();
            if (row != -1) {
                TipDokumentaGridVO gridVO = (TipDokumentaGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getTipDokumenta();    
            }
            //this is the method to be defined
            //to implement query action invoked by the Form component
            String sql = "SELECT  tip_dokumenta.tip_dokumenta,tip_dokumenta.opis,tip_dokumenta.vrsta,tip_dokumenta.klasa_ekran,tip_dokumenta.stampa,tip_dokumenta.rekapitulacija,tip_dokumenta.knjizenje,tip_dokumenta.rasknjizenje,tip_dokumenta.knizi_evpdv,tip_dokumenta.oznaka_efaktura,tip_dokumenta.prilog,tip_dokumenta.otpremnica_kolicina,tip_dokumenta.otpremnica_cena,tip_dokumenta.racun_usluga,tip_dokumenta.racun_izvoz FROM  tip_dokumenta WHERE tip_dokumenta.tip_dokumenta = " + pk;
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("tipDokumenta", "tip_dokumenta.tip_dokumenta");
            attribute2dbField.put("tipDokumentaOpis", "tip_dokumenta.opis");
            attribute2dbField.put("vrsta", "tip_dokumenta.vrsta");
            attribute2dbField.put("klasaEkran", "tip_dokumenta.klasa_ekran");
            attribute2dbField.put("stampa", "tip_dokumenta.stampa");
            attribute2dbField.put("rekapitulacija", "tip_dokumenta.rekapitulacija");
            attribute2dbField.put("knjizenje", "tip_dokumenta.knjizenje");
            attribute2dbField.put("rasknjizenje", "tip_dokumenta.rasknjizenje");
            attribute2dbField.put("knjiziEvpdv", "tip_dokumenta.knizi_evpdv");
            attribute2dbField.put("oznakaEfaktura", "tip_dokumenta.oznaka_efaktura");
            attribute2dbField.put("prilog", "tip_dokumenta.prilog");
            attribute2dbField.put("otpremnicaKolicina", "tip_dokumenta.otpremnica_kolicina");
            attribute2dbField.put("otpremnicaCena", "tip_dokumenta.otpremnica_cena");
            attribute2dbField.put("racunUsluga", "tip_dokumenta.racun_usluga");
            attribute2dbField.put("racunIzvoz", "tip_dokumenta.racun_izvoz");
            // The query is by primary key, so it returns at most one row, which becomes the form's
            // TipDokumentaVO.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TipDokumentaVO.class, "Y", "N", false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        //this is the method to be defined
        //to implement insert action invoked by the Form component
        Map attribute2dbField = new HashMap();
        // Insert and update use plain column names because QueryUtil builds the statement directly
        // against the tip_dokumenta table.
        attribute2dbField.put("tipDokumenta", "tip_dokumenta");
        attribute2dbField.put("tipDokumentaOpis", "opis");
        attribute2dbField.put("vrsta", "vrsta");
        attribute2dbField.put("klasaEkran", "klasa_ekran");
        attribute2dbField.put("stampa", "stampa");
        attribute2dbField.put("rekapitulacija", "rekapitulacija");
        attribute2dbField.put("knjizenje", "knjizenje");
        attribute2dbField.put("rasknjizenje", "rasknjizenje");
        attribute2dbField.put("knjiziEvpdv", "knizi_evpdv");
        attribute2dbField.put("oznakaEfaktura", "oznaka_efaktura");
        attribute2dbField.put("prilog", "prilog");
        attribute2dbField.put("otpremnicaKolicina", "otpremnica_kolicina");
        attribute2dbField.put("otpremnicaCena", "otpremnica_cena");
        attribute2dbField.put("racunUsluga", "racun_usluga");
        attribute2dbField.put("racunIzvoz", "racun_izvoz");
        Response res = QueryUtil.insertTable(conn, newPersistentObject, "tip_dokumenta", attribute2dbField, "Y", "N", false);
        // A failed insert is rolled back and a successful one committed, so a rejected insert
        // leaves no pending work on the shared connection.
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
        //this is the method to be defined
        //to implement update action invoked by the Form component
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("tipDokumenta", "tip_dokumenta");
        attribute2dbField.put("tipDokumentaOpis", "opis");
        attribute2dbField.put("vrsta", "vrsta");
        attribute2dbField.put("klasaEkran", "klasa_ekran");
        attribute2dbField.put("stampa", "stampa");
        attribute2dbField.put("rekapitulacija", "rekapitulacija");
        attribute2dbField.put("knjizenje", "knjizenje");
        attribute2dbField.put("rasknjizenje", "rasknjizenje");
        attribute2dbField.put("knjiziEvpdv", "knizi_evpdv");
        attribute2dbField.put("oznakaEfaktura", "oznaka_efaktura");
        attribute2dbField.put("prilog", "prilog");
        attribute2dbField.put("otpremnicaKolicina", "otpremnica_kolicina");
        attribute2dbField.put("otpremnicaCena", "otpremnica_cena");
        attribute2dbField.put("racunUsluga", "racun_usluga");
        attribute2dbField.put("racunIzvoz", "racun_izvoz");
        // tipDokumenta is named as the key attribute that identifies which row the update changes.
        HashSet pki = new HashSet();
        pki.add("tipDokumenta");
        Response res = QueryUtil.updateTable(conn, pki, oldPersistentObject, persistentObject,
                "tip_dokumenta", attribute2dbField, "Y", "N", false);
        // This uses the same commit-or-rollback rule as insertRecord.
        if (res.isError()) {
            conn.rollback();
        } else {
            conn.commit();
        }
        return res;
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // Only the code field is validated; every other attribute is accepted as is.
        if (attributeName.equals("tipDokumenta")) {
            // An empty value is treated as 0.
            int sifra = newValue == null ? 0 : (Integer)newValue;
            // A code of zero, or an empty field, is rejected, and focus goes back to the code
            // field.
            if (sifra == 0) {
                frame.getSifarnikId().requestFocus();
                return false;
            }
            Statement stmt = null;
            try {
                stmt = conn.createStatement();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
                return false;
            }
            ResultSet rset = null;
            try {
                // This looks up whether the typed code already exists in the table.
                rset = stmt.executeQuery("SELECT tip_dokumenta.tip_dokumenta FROM tip_dokumenta WHERE tip_dokumenta = " + sifra);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (rset.next()) {
                    // the code already exists: select its row instead of inserting
                    OptionPane.showMessageDialog(null, "Tip dokumenta unet\n", "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
                    // The form is switched to read-only, which abandons the new record in favour
                    // of the existing one.
                    frame.getFormPanel().setMode(Consts.READONLY);
                    int selektujRed = -1;
                    int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                    // Column 0 of the grid holds the code; for example, typing 5 when row 2 shows
                    // 5 gives selektujRed = 2.
                    for (int i = 0; i < brojRedova; i++) {
                        int nasaoSifru = (int) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                        if (sifra == nasaoSifru) {
                            selektujRed = i;
                            break;
                        }
                    }
                    // The code exists in the table but not among the loaded grid rows, so it is
                    // stored in the frame and the grid is reloaded;
                    // TipDokumentaGridController.loadDataCompleted then selects the row whose code
                    // matches frame.getSifru().
                    if (selektujRed == -1) {
                        frame.setSifru((int) newValue);
                        frame.getGrid().clearData();
                        frame.getGrid().reloadData();
                        return false;
                    }
                    // This selects the existing row, binds the form to the grid and reloads the
                    // form so the stored record is shown.
                    frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
                    frame.poveziSaGrid();
                    frame.getFormPanel().reload();
                    // Returning false rejects the typed value, since the record is already shown
                    // instead.
                    return false;
                }
                // For a new, unused code, focus moves on to the name field.
                frame.getSifarnikNaziv().requestFocus();
                rset.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                try {
                    stmt.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        // This prefills a new record before it is shown in the form.
        TipDokumentaVO vo = (TipDokumentaVO) persistentObject;
        vo.setVrsta(0);
        try {
            // If the lookup fails, the error is printed and the code is left as the value object
            // had it.
            vo.setTipDokumenta(maxBroj());
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * This returns the highest code plus one, for example 8 when the largest code is 7.
     */
    public int maxBroj() throws SQLException {
        int broj = 0;
        Statement stmt = conn.createStatement();
        ResultSet rset = stmt.executeQuery("SELECT max(tip_dokumenta.tip_dokumenta) FROM tip_dokumenta");
        // An aggregate query always returns one row; on an empty table max is SQL NULL, which
        // getInt reads as 0, so the result is 1.
        if (rset.next()) {
            broj = rset.getInt(1) + 1;
        }
        rset.close();
        stmt.close();
        return broj;
    }
}
