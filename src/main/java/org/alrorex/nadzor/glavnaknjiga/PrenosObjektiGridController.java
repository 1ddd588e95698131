/*
 * Backs a grid of carry-over rows read from gk_objekti_prenos, joined to kontni_plan for the
 * account name and to subjekti for the subject code. loadData returns pages through QueryUtil, and
 * deleteRecords removes the chosen rows by id and then restores a sensible selection. napuniTabelu
 * and devizneOtvoreneStavke fill the table through stored procedures. Every method shares the one
 * connection taken at construction and commits on it explicitly. napuniTabelu reads its date range
 * from the frame's header form, so that form must hold a PrenosGkZaglabljeDetaljVO before it is
 * called.
 */
package org.alrorex.nadzor.glavnaknjiga;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO;
import org.alrorex.VOObjekti.gk.TabelaPrenosObGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final  class PrenosObjektiGridController extends GridController implements GridDataLocator {


  /**
   * Owning window; supplies the objects grid, the header form with the date range, and the
   * elapsed-time label.
   */
  private PrenosGkAlrorexApp frame = null;
  /**
   * Taken once per controller and never closed here; each write path ends with its own commit on
   * it.
   */
  private final Connection conn = Konekcija.uzmiKonekciju();
  private int vrstaUpita = 0;

  public PrenosObjektiGridController(PrenosGkAlrorexApp frame) {
    this.frame = frame;
  }

  public void doubleClick(int rowNumber, ValueObject persistentObject) {
  }

  /**
   * The SQL is fixed and has no placeholders, hence the empty value list. The grid's filters, sort
   * columns and start index travel in GridParams, and QueryUtil adds them to the query. Any
   * exception, not only SQLException, is turned into an ErrorResponse carrying its message.
   */
  public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
    try {

        
        String sql = "" +
"SELECT gk_objekti_prenos.gk_objekti_prenos_id,subjekti.subjekti_sifra," +
"gk_objekti_prenos.subjekti_id,gk_objekti_prenos.konto_id," +
"kontni_plan.naziv as naziv_konta,gk_objekti_prenos.sifra," +
"gk_objekti_prenos.naziv," +
"gk_objekti_prenos.duguje," +
"gk_objekti_prenos.potrazuje," +
"gk_objekti_prenos.duguje_dev," +
"gk_objekti_prenos.potrazuje_dev " +
"FROM gk_objekti_prenos, kontni_plan, subjekti WHERE " +
"gk_objekti_prenos.konto_id = kontni_plan.konto_id AND " +
"gk_objekti_prenos.subjekti_id = subjekti.subjekti_id " +
"ORDER BY subjekti.subjekti_sifra, gk_objekti_prenos.konto_id, gk_objekti_prenos.naziv";
        
            // Maps value-object property names to SQL expressions so grid filters and sorts on a
            // column can be translated into the query.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("gkObjektiPrenosId", "gk_objekti_prenos.gk_objekti_prenos_id");
            attribute2dbField.put("subjektiId", "gk_objekti_prenos.subjekti_id");
            attribute2dbField.put("sifraSubjekta", "subjekti.subjekti_sifra");
            attribute2dbField.put("kontoId", "gk_objekti_prenos.konto_id");
            // Points at the select alias rather than kontni_plan.naziv, because the SELECT renames
            // that column to naziv_konta.
            attribute2dbField.put("nazivKonta", "naziv_konta");
            attribute2dbField.put("sifraObjekta", "gk_objekti_prenos.sifra");
            attribute2dbField.put("nazivObjekta", "gk_objekti_prenos.naziv");
            attribute2dbField.put("duguje", "gk_objekti_prenos.duguje");
            attribute2dbField.put("potrazuje", "gk_objekti_prenos.potrazuje");
            attribute2dbField.put("dugujeDev", "gk_objekti_prenos.duguje_dev");
            attribute2dbField.put("potrazujeDev", "gk_objekti_prenos.potrazuje_dev");
          
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TabelaPrenosObGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),false);
      }
      catch (Exception ex) {
      return new ErrorResponse(ex.getMessage());
    }
  }


 /**
  * The selected row index is read before any delete, on the calling thread, so the deferred code
  * below can compare it with the new row count.
  */
 public Response deleteRecords(ArrayList persistentObjects)throws Exception{
     final int preDelete = frame.getGridObjekti().getSelectedRow();
    
    PreparedStatement stmt = null;
    try {
    stmt = conn.prepareStatement("delete from gk_objekti_prenos WHERE gk_objekti_prenos_id = ?");
    // One prepared statement is reused, rebinding only the id for each value object, so each row
    // is deleted by its own statement execution.
    for (int i = 0; i < persistentObjects.size(); i++) {
       TabelaPrenosObGridVO vo = (TabelaPrenosObGridVO) persistentObjects.
                              get(i);
      stmt.setInt(1, vo.getGkObjektiPrenosId());
      stmt.execute();
    }
    conn.commit();
     // The selection is adjusted later on the Swing event thread. With preDelete 4 and 4 rows
     // left, row 3 (now the last) is selected. With 6 rows left, row 4 stays selected. With fewer
     // than 4 rows left, the selection is not touched.
     SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int brojRedova = frame.getGridObjekti().getVOListTableModel().getRowCount();
                if (brojRedova == preDelete) {
                    frame.getGridObjekti().setRowSelectionInterval(preDelete-1, preDelete-1);
                }
                if (brojRedova > preDelete) {
                    frame.getGridObjekti().setRowSelectionInterval(preDelete, preDelete);
                }
            }
        });
    return new VOResponse(true);

    }
    catch (SQLException ex) {
      // The finally block below still runs and commits, so rows deleted before the failing one
      // remain deleted.
      return new ErrorResponse(ex.getMessage());
    }
    finally{
       // Errors while closing or committing are swallowed, so the response already chosen in try
       // or catch is returned unchanged.
       try {
           if(stmt != null)
             stmt.close();
             conn.commit();
           
       } catch (SQLException ex1) {
         
       }
    }
}

 
 /**
  * Runs whether or not loading failed. It selects the first row when there is data, otherwise it
  * passes -1 to clear the selection.
  */
 public void loadDataCompleted(boolean error) {
        if (frame.getGridObjekti().getVOListTableModel().getRowCount() > 0) {
            frame.getGridObjekti().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridObjekti().setRowSelectionInterval(-1, -1);
        }
    }

  public void rowChanged(int rowNumber) {
  }
  
  public void setVrstaUpita(int vrstaUpita){
      this.vrstaUpita = vrstaUpita;
  }
  
  /**
   * Shows a ticking mm:ss counter in the frame's time label while the stored procedure builds the
   * table from the subject group, the account group and the header's start and end dates. The
   * timer is stopped on both success and SQLException.
   */
  public void napuniTabelu(String grupaSubjekts, String grupaKontaString) {
   Timer tim = null;
   CallableStatement call = null;
   try {
       final NumberFormat format = NumberFormat.getNumberInstance();
      format.setMinimumIntegerDigits(2);

      final long start = System.currentTimeMillis();

      frame.getVreme().setForeground(Color.red);
               frame.getVreme().setFont(new Font("Tahoma", Font.PLAIN, 12));
               // Fires every second on the event thread. At 125000 ms elapsed, minutes = 2 and
               // seconds = 5, shown as "02:05" because of the two-digit minimum.
               tim = new Timer(1000, new ActionListener() {

                   public void actionPerformed(ActionEvent e) {
                       long temp = System.currentTimeMillis();

                       int minutes = (int) ((temp - start) / 60000);
                       int seconds = (int) (((temp - start) % 60000) / 1000);
                       frame.getVreme().setText(format.format(minutes) + ":" + format.format(seconds));
                   }
               });
               // A zero initial delay makes the label show 00:00 at once instead of after the
               // first second.
               tim.setInitialDelay(0);
               tim.start();
        PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        WaitDialog.setPoruka("Tabela objekti prenos...");
        WaitDialog.showDialog();
        call = conn.prepareCall("{call prenos_objekti_tabela_java(?,?,?,?)}");
        call.setString(1, grupaSubjekts);
        call.setString(2, grupaKontaString);
        call.setDate(3, vo.getPocetniDatum());
        call.setDate(4, vo.getKrajnjiDatum());
        // Blocks until the procedure finishes, so the dialog and timer are only ended after it
        // returns.
        call.executeQuery();
        WaitDialog.hideDialog();
        tim.stop();
    } catch (SQLException ex) {
        Exceptions.printStackTrace(ex);
        WaitDialog.hideDialog();
        if (tim != null)
            tim.stop();
        
    } finally {
        // The commit runs on both paths, after the statement is closed.
        try {
        if (call != null)
            call.close();
        conn.commit();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    }
   
    /**
     * Runs a stored procedure with no parameters behind the wait dialog. No elapsed-time timer is
     * shown, and the commit happens in finally even when the call fails.
     */
    public void devizneOtvoreneStavke() {
        CallableStatement call = null;
        try {
            WaitDialog.setPoruka("Devizne stavke...");
            WaitDialog.showDialog();
            call = conn.prepareCall("{call otvorene_stavke_dev_prenos()}");
            call.executeQuery();
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            WaitDialog.hideDialog();
        } finally {
            try {
            if (call != null)
                call.close();
            conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
        }
        }
    }
}
