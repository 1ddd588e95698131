/*
 * Backs the detail form of the type panel with one `tip_rnalog` table reached through a single
 * JDBC connection. `loadData` reads the row whose id comes from the grid's selected row, and
 * `insertRecord` and `updateRecord` write through OpenSwing `QueryUtil` and then commit or roll
 * back themselves. `validateControl` rejects an id that is zero or already stored and moves the
 * panel to the existing record. `createPersistentObject` and `maxBroj` give each new object the
 * next id (current maximum plus one). The fields `conn` and `pk` are shared by these calls, so
 * `pk` carries the last grid selection between loads.
 */
package org.alrorex.nadzor.tiprnal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.tipdokumenta.TipRNalogVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

public class TipRNalogDetaljController extends FormController {

  private TipRNalogFrame frame = null;
  /**
   * Taken once per controller, and every query, commit and rollback in this class runs on it.
   */
  private java.sql.Connection conn = Konekcija.uzmiKonekciju();
  /**
   * Starts at 0 and changes only in `loadData` when a grid row is selected.
   */
  private int pk;

  public TipRNalogDetaljController(TipRNalogFrame frame) {
    this.frame = frame;
  }

  public Response loadData(Class valueObjectClass) {
    try {
      // `getSelectedRow` gives -1 when nothing is selected, and `pk` then keeps its earlier value,
      // so the form reloads the previous record, or id 0 before any selection.
      int red = frame.getGrid().getSelectedRow();
      if (red != -1) {
        TipRNalogVO selektovan = (TipRNalogVO) frame.getGrid().getVOListTableModel().getObjectForRow(red);
        pk = selektovan.getTipRNalogId();
      }

      String sql = "SELECT  tip_rnalog.tip_rnalog_id,tip_rnalog.opis "
          +
          "FROM  tip_rnalog WHERE tip_rnalog.tip_rnalog_id = "+pk;
      // Keys are the value-object attribute names the form controls and grid columns bind to, and
      // values are the qualified columns `QueryUtil` reads them from.
      Map attribute2dbField = new HashMap();
      attribute2dbField.put("tipRNalogId", "tip_rnalog.tip_rnalog_id");
      attribute2dbField.put("opis", "tip_rnalog.opis");

      return QueryUtil.getQuery(conn, sql, new ArrayList(),
                                attribute2dbField,
                                TipRNalogVO.class, "Y", "N", false);
    }
    catch (Exception ex) {
      // Any failure is returned as an error response carrying the exception message instead of
      // being thrown to the form.
      return new ErrorResponse(ex.getMessage());
    }
  }

  public void loadDataCompleted(boolean error) {
  }

  public Response insertRecord(ValueObject newPersistentObject) throws
      Exception {
    // Plain column names here, since `insertTable` builds its own statement on `tip_rnalog`.
    Map attribute2dbField = new HashMap();
    attribute2dbField.put("tipRNalogId", "tip_rnalog_id");
    attribute2dbField.put("opis", "opis");

    Response res = QueryUtil.insertTable(conn, newPersistentObject,
                                         "tip_rnalog", attribute2dbField, "Y", "N", false);
    // The connection is committed only when the insert succeeded, and an error response rolls back
    // so nothing stays pending for later statements.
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

  public Response updateRecord(ValueObject oldPersistentObject,
                               ValueObject persistentObject) throws
      Exception {
    Map attribute2dbField = new HashMap();
    attribute2dbField.put("tipRNalogId", "tip_rnalog_id");
    attribute2dbField.put("opis", "opis");

    // `tipRNalogId` is the key attribute that picks the row to update, and the frame disables the
    // id control on edit, so the key does not change here.
    HashSet pki = new HashSet();
    pki.add("tipRNalogId");
    Response res = QueryUtil.updateTable(conn, pki,
                                         oldPersistentObject,
                                         persistentObject,
                                         "tip_rnalog",
                                         attribute2dbField, "Y", "N", false);
    if (res.isError())
      conn.rollback();
    else
      conn.commit();
    return res;
  }

  /**
   * Metoda koja validira da li je korisnik uneo jedinstvenu sifru
   * tipa radnog naloga
   */
  public boolean validateControl(String attribute, Object oldValue,
                                 Object newValue) {
    // Only the id is checked, and every other attribute is accepted unchanged.
    if (attribute.equals("tipRNalogId")) {
      // A blank id counts as 0, which is rejected and puts focus back on the id control.
      int sifra = newValue == null ? 0 : ( (Integer) newValue).intValue();
      if (sifra == 0) {
        frame.getSifarnikId().requestFocus();
        return false;
      }
      java.sql.Statement stmt = null;
      try {
        stmt = conn.createStatement();
      }
      catch (SQLException ex) {
        Exceptions.printStackTrace(ex);
      }

      java.sql.ResultSet rset = null;
      try {
        rset = stmt.executeQuery(
            "SELECT tip_rnalog.tip_rnalog_id FROM tip_rnalog WHERE tip_rnalog_id = " +
            sifra);
      }
      catch (SQLException ex1) {
        Exceptions.printStackTrace(ex1);
      }
      //Ukoliko SQL upit vrati da je nasao tip radnog naloga
      try {
        // The id already exists: the form drops to read-only and is moved onto that record instead
        // of accepting a duplicate.
        if (rset.next()) {
          OptionPane.showMessageDialog(null, "Tip rnalog unet\n", "AisPmm (greška)",
                                       JOptionPane.ERROR_MESSAGE);
          frame.getFormPanel().setMode(Consts.READONLY);
          int brojRedova = frame.getGrid().getVOListTableModel().
              getRowCount();

          //postavlja se defaultna vrednost od -1
          int selektujRed = -1;
          // Column 0 is `tipRNalogId`, the first grid column. For example, typing 5 when grid row
          // 3 holds id 5 selects row 3 and reloads the form from it.
          for (int i = 0; i < brojRedova; i++) {
            int nasaoSifru = ( (Integer) frame.getGrid().getVOListTableModel().
                              getValueAt(i, 0)).intValue();
            if (sifra == nasaoSifru) {
              selektujRed = i;
              break;
            }
          }

          if (selektujRed != -1) {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
            frame.poveziSaGrid();
            frame.getFormPanel().reload();
          }
          else {
            // The record exists but is not among the loaded grid rows, so the id is stored on the
            // frame and the grid is reloaded.
            frame.setSifru(sifra);
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
          }
          return false;

        }
        else {
          // The id is free, so focus moves on to the description and the value is accepted.
          frame.getSifarnikNaziv().requestFocus();
          rset.close();
          return true;
        }
      }
      catch (SQLException ex2) {
        Exceptions.printStackTrace(ex2);
      }
      finally {
        try {
          if (rset != null)
            rset.close();
          if (stmt != null)
            stmt.close();
        }
        catch (SQLException ex3) {
          Exceptions.printStackTrace(ex3);
        }
      }
      // Reached only after a `SQLException` while reading the result, and the value is then
      // accepted.
      return true;
    }
    return true;

  }

  /**
   * Metoda koja radi inicijalizaciju vo objekta (postavlja sledecu slobodnu sifru)
   */
  public void createPersistentObject(ValueObject persistentObject) {
    // Presets the new object's id, and on a database error the id stays as the object had it.
    TipRNalogVO kopiraj_vo = (TipRNalogVO) persistentObject;
    try {
      kopiraj_vo.setTipRNalogId(maxBroj());
    }
    catch (SQLException ex) {
      Exceptions.printStackTrace(ex);
    }
  }

  /**
   * Metoda koja vraca sledecu slobodnu sifru tipa radnog naloga
   */
  public int maxBroj() throws SQLException {
    // With ids 1, 2 and 7 the result is 8, so gaps are not reused. On an empty table `max` yields
    // SQL NULL, `getInt` returns 0 and the result is 1.
    int broj = 0;
    java.sql.Statement stmt = conn.createStatement();
    java.sql.ResultSet rset = stmt.executeQuery(
        "SELECT max(tip_rnalog.tip_rnalog_id) FROM tip_rnalog");
    if (rset.next()) {
      broj = rset.getInt(1);
      broj += 1;
    }
    rset.close();
    stmt.close();
    return broj;

  }

}
