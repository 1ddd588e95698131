/*
 * Backs the grid of accounts for the carry-over. napuniTabelu runs a stored procedure that fills
 * kontni_plan_prenos, loadData lists those rows joined to kontni_plan for each account's name,
 * updateRecords rewrites the analitika and prenosi_se columns, and deleteRecords removes rows.
 * Each write finds its row by kontni_plan_prenos_id. One Connection from Konekcija, taken at
 * construction, serves every method, and each write path commits explicitly. The procedure's date
 * range comes from the header form's value object in the frame, the same source the general-ledger
 * grid uses.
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
import org.alrorex.VOObjekti.gk.TabelaPrenosKontaGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class PrenosKontaAnalitikeGridController extends GridController implements GridDataLocator {
    
    private PrenosGkAlrorexApp frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private int vrstaUpita = 0;
    private int pk = 0;
    
/**************************************************************************************************/  
  
    public PrenosKontaAnalitikeGridController(PrenosGkAlrorexApp frame) {
        this.frame = frame;
    }

/**************************************************************************************************/    
    
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {}

/**************************************************************************************************/
    
    @Override
    public Response loadData(int action,int startIndex,Map filteredColumns,
            ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType,
            Map otherGridParams) {
        
      // The inner join leaves out carry-over rows whose konto_id has no entry in kontni_plan.
      // Results are sorted by account.
      String sql = "SELECT kontni_plan_prenos.kontni_plan_prenos_id,"
                 + "kontni_plan_prenos.konto_id,kontni_plan.naziv,kontni_plan_prenos.analitika,"
                 + "kontni_plan_prenos.prenosi_se " 
      + "FROM kontni_plan_prenos, kontni_plan "
      + "WHERE kontni_plan.konto_id = kontni_plan_prenos.konto_id "
      + "ORDER BY kontni_plan.konto_id";
      
      // Maps each value-object attribute to a column, so grid filters and sorts on an attribute
      // reach the SQL and the rows fill TabelaPrenosKontaGridVO.
      Map attribute2dbField = new HashMap();
      attribute2dbField.put("kontniPlanPrenosId","kontni_plan_prenos.kontni_plan_prenos_id");
      attribute2dbField.put("kontoId","kontni_plan_prenos.konto_id");
      attribute2dbField.put("nazivKonta","kontni_plan.naziv");
      attribute2dbField.put("analitika","kontni_plan_prenos.analitika");
      attribute2dbField.put("prenosiSe","kontni_plan_prenos.prenosi_se");    
            
      try{
        // The query takes no bind parameters. Paging, filtering and sorting come from GridParams.
        return QueryUtil.getQuery(
            conn,
            sql,
            new ArrayList(),
            attribute2dbField,
            TabelaPrenosKontaGridVO.class,
            "Y",
            "N",new GridParams(
                action,
                startIndex,
                filteredColumns,
                currentSortedColumns,
                currentSortedVersusColumns,
                otherGridParams),false
            );
        }catch (Exception ex) {
            // Any exception becomes an ErrorResponse with its message, so the grid gets a result
            // instead of an exception.
            return new ErrorResponse(ex.getMessage());
      }
   } 
  
/**************************************************************************************************/

  @Override
  public Response updateRecords(int[] rowNumbers,ArrayList oldPersistentObjects,
  ArrayList persistentObjects) throws Exception{
    PreparedStatement stmt = null;
       
           try{
             // Only analitika and prenosi_se are written. The id from the value object selects the
             // row, and the other columns are left as they are.
             stmt = conn.prepareStatement("update kontni_plan_prenos set analitika=?, "
             + "prenosi_se=? where kontni_plan_prenos_id=?");
               
                     // One statement is reused. The three parameters are rebound for each changed
                     // row, then executed.
                     for(int i=0; i < persistentObjects.size(); i++) {
                         TabelaPrenosKontaGridVO vo = 
                         (TabelaPrenosKontaGridVO)persistentObjects.get(i);
            
                         // getAnalitika and getPrenosiSe are bound with setInt, so each must yield
                         // an int.
                         stmt.setInt(1,vo.getAnalitika()); 
                         stmt.setInt(2,vo.getPrenosiSe()); 
                         stmt.setInt(3,vo.getKontniPlanPrenosId());           
                         stmt.execute();
                     }
                     conn.commit();
           
         // The same value objects go back to the grid as the saved state, with the list size given
         // as the total count.
         return new VOListResponse(persistentObjects,false,persistentObjects.size());
       }catch(SQLException ex){
         // An SQLException becomes an ErrorResponse. Other exceptions, such as a failed cast,
         // leave the method through its throws clause.
         return new ErrorResponse(ex.getMessage());
        }finally{
            // Runs on every exit. It closes the statement, commits, and ignores SQLExceptions from
            // both steps.
            try {
              if(stmt != null) stmt.close();
              conn.commit();
            } catch(SQLException e) {
          }           
        }
    }
	       
/**************************************************************************************************/  //<editor-fold defaultstate="collapsed" desc="delete records metoda" >
  
    @Override
    public Response deleteRecords(ArrayList persistentObjects)throws Exception{
    // The selection is read before the delete, so the queued task can choose a row relative to it
    // once the grid has fewer rows.
    final int preDelete = frame.getKontaAnalitike().getSelectedRow();
    PreparedStatement stmt = null;
    
      try {
        // A single prepared statement deletes each selected row by its id.
        stmt = conn.prepareStatement("delete from kontni_plan_prenos WHERE kontni_plan_prenos_id = ?");
        for (int i = 0; i < persistentObjects.size(); i++) {
                TabelaPrenosKontaGridVO vo = (TabelaPrenosKontaGridVO) persistentObjects.get(i);

        stmt.setInt(1, vo.getKontniPlanPrenosId());
        stmt.execute();
        }
        conn.commit();

        // Runs later on the event thread, using whatever row count the grid has at that moment.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
        public void run(){
	    int brojRedova = frame.getKontaAnalitike().getVOListTableModel().getRowCount();
	    // If the deleted row was the last one, the count equals the old index, so the row above is
	    // selected. For example, with 3 rows and index 2 selected, 2 rows remain and index 1 is
	    // selected. If more rows remain than the old index, that same index is selected.
	    if(brojRedova == preDelete) frame.getKontaAnalitike().setRowSelectionInterval(preDelete-1, preDelete-1);
	    if(brojRedova > preDelete)frame.getKontaAnalitike().setRowSelectionInterval(preDelete,preDelete);
          }
	});
            return new VOResponse(true);
      }catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
      }finally {
            // Closes the statement and commits again on every exit. Failures here are ignored so
            // the Response chosen above is still returned.
            try {
                if (stmt != null) stmt.close();
                conn.commit();
            } catch (SQLException e1) {
            }
	}
   } //</editor-fold>

/**************************************************************************************************/
    
    @Override
    public void loadDataCompleted(boolean error){
    
        // With rows present, row 0 is selected after each load. With none, -1 is passed as both
        // ends of the interval.
        if (frame.getKontaAnalitike().getVOListTableModel().getRowCount() > 0) {
                frame.getKontaAnalitike().setRowSelectionInterval(0, 0);
        } else {
                frame.getKontaAnalitike().setRowSelectionInterval(-1, -1);
        }       
   }
    
/**************************************************************************************************/

    @Override
    public void rowChanged(int rowNumber) {}
    
/**************************************************************************************************/
  
    public void setVrstaUpita(int vrstaUpita){
        this.vrstaUpita=vrstaUpita;
   } 

/**************************************************************************************************/
   
    /**
     * Metoda napuniTabelu
     * Poziva stored proceduru prenos_konta_analitika i prikazuje proteklo vreme dok se ona izvrsava
     */
    public void napuniTabelu(final String grupaSubjekts, final String grupaKontaString){
    try{
        
        // At least two integer digits give an mm:ss display, such as 03:07 for 187 seconds
        // elapsed.
        NumberFormat format = NumberFormat.getNumberInstance();
	format.setMinimumIntegerDigits(2);	
	final long start = System.currentTimeMillis();
        frame.getVreme().setForeground(Color.red);
	frame.getVreme().setFont(new Font("Tahoma", Font.PLAIN, 12)); 
	// Fires every second, starting at once because of the zero initial delay. Each tick recomputes
	// the time elapsed since start, so missed ticks do not skew the display.
	Timer tim = new Timer(1000, new ActionListener() {
	    @Override
	public void actionPerformed(ActionEvent e){
        long temp = System.currentTimeMillis();
        // 61500 ms elapsed gives 1 minute and 1 second, shown as 01:01.
        int minutes = (int) ((temp - start) / (1000 * 60));
        int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
        frame.getVreme().setText(format.format(minutes)+":"+format.format(seconds));
        }   
        });	
	tim.setInitialDelay(0);
	tim.start();	
        
        // The procedure's date range is taken from the header form's current value object.
        PrenosGkZaglabljeDetaljVO vo = 
        (PrenosGkZaglabljeDetaljVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        WaitDialog.setPoruka("Tabela konta prenos...");
        WaitDialog.showDialog();
        // try-with-resources closes the CallableStatement on success and on failure. Parameter
        // order must match the procedure: subject group, account group, start date, end date.
        try (CallableStatement call = conn.prepareCall("{call prenos_konta_analitika(?,?,?,?)}")) {
        call.setString(1, grupaSubjekts);
        call.setString(2, grupaKontaString);
        call.setDate(3, vo.getPocetniDatum());
        call.setDate(4, vo.getKrajnjiDatum());
        call.executeQuery(); 
        } finally {
        // The wait dialog is hidden and the timer stopped as soon as the call finishes or throws,
        // before the outer handler runs.
        WaitDialog.hideDialog();
        tim.stop();
        }
        
        }catch(SQLException ex){
        // A failing call is only printed, and the outer finally still commits.
        Exceptions.printStackTrace(ex);
        }finally{
            try {
                // Commits after every run, whether the procedure succeeded or failed. A failed
                // commit is only printed.
                conn.commit();
            } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
        } 
    }
   }
    
/**************************************************************************************************/
  
} // class PrenosKontaAnalitikeGridController
