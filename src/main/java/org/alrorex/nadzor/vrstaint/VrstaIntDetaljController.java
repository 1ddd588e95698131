/*
 * Edits one vrste_interno record in a form tied to the frame's grid. loadData takes the id from
 * the selected grid row and joins kontni_plan to fill in the account name. insertRecord and
 * updateRecord write the four own columns through QueryUtil, then commit or roll back depending on
 * the response. validateControl rejects an id that is 0 or already present, and in the second case
 * moves to the existing record. createPersistentObject presets a new record's id to the current
 * maximum plus one.
 */
package org.alrorex.nadzor.vrstaint;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.alrorex.VOObjekti.tipdokumenta.VrstaIntVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

public class VrstaIntDetaljController extends FormController {

  private VrstaIntFrame frame = null;
  private Connection conn = Konekcija.uzmiKonekciju();
  /**
   * Holds the id of the last selected grid row; when no row is selected, loadData reuses the
   * previous value.
   */
  private int pk;

  public VrstaIntDetaljController(VrstaIntFrame frame) {
    this.frame = frame;
  }

  public Response loadData(Class valueObjectClass) {
    try {
        int row = frame.getGrid().getSelectedRow();
        if (row!=-1) {
          VrstaIntVO gridVO = (VrstaIntVO)frame.getGrid().getVOListTableModel().getObjectForRow(row);
          pk = gridVO.getVrsteInternoId();
        }
      // Because of the inner join on konto_id, a record with no matching kontni_plan row yields no
      // result.
      String sql = "SELECT " +
          " vrste_interno.vrste_interno_id,vrste_interno.opis,vrste_interno.konto_id,vrste_interno.dp,kontni_plan.naziv " +
          "FROM " +
          " vrste_interno, kontni_plan WHERE vrste_interno.konto_id = kontni_plan.konto_id AND vrste_interno.vrste_interno_id = " + pk;

      Map attribute2dbField = new HashMap();
      attribute2dbField.put("vrsteInternoId", "vrste_interno.vrste_interno_id");
      attribute2dbField.put("opis", "vrste_interno.opis");
      attribute2dbField.put("kontoId", "vrste_interno.konto_id");
      attribute2dbField.put("dp", "vrste_interno.dp");
      attribute2dbField.put("nazivKonta", "kontni_plan.naziv");

      // No GridParams are passed, so this is a single-record form query rather than a paged grid
      // load.
      return QueryUtil.getQuery(
          conn,
          sql,
          new ArrayList(),
          attribute2dbField,
          VrstaIntVO.class,
          "Y",
          "N",
          false
      );
    }
    catch (Exception ex) {
      return new ErrorResponse(ex.getMessage());
    }
  }

  public void loadDataCompleted(boolean error) {
  }

  public Response insertRecord(ValueObject newPersistentObject) throws Exception {
    Map attribute2dbField = new HashMap();
    // Values are unqualified vrste_interno columns; nazivKonta is left out because it comes only
    // from the kontni_plan join.
    attribute2dbField.put("vrsteInternoId","vrste_interno_id");
    attribute2dbField.put("opis","opis");
    attribute2dbField.put("kontoId","konto_id");
    attribute2dbField.put("dp","dp");
    Response res = QueryUtil.insertTable(
        conn,
        newPersistentObject,
        "vrste_interno",
        attribute2dbField,
        "Y",
        "N",
        false
    );
    // The outcome of the insert is committed or rolled back here, according to whether QueryUtil
    // reported an error.
    if (res.isError())
      conn.rollback();
    else
      conn.commit();
    return res;
  }

  public void afterInsertData() {}
  public void afterEditData() {}

  public Response updateRecord(ValueObject oldPersistentObject,ValueObject persistentObject) throws Exception {
    Map attribute2dbField = new HashMap();
    attribute2dbField.put("vrsteInternoId","vrste_interno_id");
    attribute2dbField.put("opis","opis");
    attribute2dbField.put("kontoId","konto_id");
    attribute2dbField.put("dp","dp");
    // pki names vrsteInternoId as the key attribute that updateTable uses to identify the row
    // being changed.
    java.util.HashSet pki = new java.util.HashSet();
    pki.add("vrsteInternoId");

    Response res = QueryUtil.updateTable(
        conn,
        pki,
        oldPersistentObject,
        persistentObject,
        "vrste_interno",
        attribute2dbField,
        "Y",
        "N",
        false
    );
    if (res.isError())
      conn.rollback();
    else
      conn.commit();
    return res;
  }


   public boolean validateControl(String attributeName,Object oldValue,Object newValue) {
     int selektujRed = -1;
     if (attributeName.equals("vrsteInternoId")) {
       // A null id is treated as 0 and is therefore rejected.
       int sifra = newValue == null ? 0 : ((Integer)newValue).intValue();
       // Code 0 is rejected and focus moves to the id field.
       if (  sifra == 0 ) {
         frame.getSifarnikId().requestFocus();
         return false;
       }

       Statement stmt = null;
       try {
         stmt = conn.createStatement();
       } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
       }
       java.sql.ResultSet rset = null;
       try {
         // This query only checks whether the entered id already exists in vrste_interno.
         rset = stmt.executeQuery("SELECT vrste_interno.vrste_interno_id " +
                                  "FROM vrste_interno " +
                                  "WHERE vrste_interno_id = " + sifra);
       } catch (SQLException ex) {
         Exceptions.printStackTrace(ex);
       }
       try {
         // When the id exists, an error dialog is shown, the existing record is brought up via
         // nadjiUgrid, and false rejects the value; otherwise focus moves on to the name field and
         // the value is accepted.
         if (rset.next()) {
           OptionPane.showMessageDialog(null,"Vrsta Interno uneta\n","AisPmm (greška)",
                                          javax.swing.JOptionPane.ERROR_MESSAGE);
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
         try {
           if (stmt != null) stmt.close();
         } catch (SQLException ex) {
           Exceptions.printStackTrace(ex);
         }
       }
       // Reached only when reading the result throws, in which case the value is accepted.
       return true;
     }
     return true;
   }

  // generise i postavlja max broj vrste interno za unos u novi zapis
  public void createPersistentObject(ValueObject persistentObject) {
     VrstaIntVO vo = (VrstaIntVO)persistentObject;
     try {
       // If maxBroj fails, the stack trace is printed and the id keeps whatever value the new
       // object already had.
       vo.setVrsteInternoId(maxBroj());
     } catch (SQLException ex) {
       Exceptions.printStackTrace(ex);
     }
  }

  public int maxBroj() throws SQLException {
    int broj = 0;
    Statement stmt = conn.createStatement();
    java.sql.ResultSet rset;
    rset = stmt.executeQuery("SELECT max(vrste_interno.vrste_interno_id) FROM vrste_interno");
    // max over an empty table is SQL NULL, which getInt returns as 0, giving 1; a maximum of 14
    // gives 15.
    if (rset.next())
      broj = rset.getInt(1) +1;
    rset.close();
    stmt.close();
    return broj;
  }

  /**
   * Searches the grid's column 0 for the given id so that the form can show that existing record.
   */
  private void nadjiUgrid(int sifra) {
    frame.getFormPanel().setMode(Consts.READONLY);
    int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
    int selektujRed = -1;
    int nasaoSifru;
    for (int i = 0; i < brojRedova ; i++) {
       nasaoSifru=(Integer)frame.getGrid().getVOListTableModel().getValueAt(i,0);
       if (sifra == nasaoSifru){
           selektujRed = i;
           break;
         }
       }
       // When the id is not among the loaded rows, it is stored on the frame with setSifru before
       // the grid is cleared and reloaded.
       if (selektujRed == -1) {
         frame.setSifru(sifra);
         frame.getGrid().clearData();
         frame.getGrid().reloadData();
       } else {
       // When the row is found, the frame is tied to the grid before that row is selected and the
       // form reloaded.
       frame.poveziSaGrid();
       frame.getGrid().setRowSelectionInterval(selektujRed,selektujRed);
       frame.getFormPanel().reload();
    }

   }

}
