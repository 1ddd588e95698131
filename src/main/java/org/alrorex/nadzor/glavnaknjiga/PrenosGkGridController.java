/*
 * Backs the general-ledger carry-over grid. A stored procedure call fills the gk_prenos table,
 * loadData reads that table joined with kontni_plan and subjekti through OpenSwing's QueryUtil,
 * and deleteRecords removes the chosen rows by gk_prenos_id. One Connection, taken from Konekcija
 * when the controller is built, carries every query and commit here. napuniTabelu reads its date
 * range from the header form's value object held by the frame, so that form must hold a
 * PrenosGkZaglabljeDetaljVO first. After each load and each delete, the grid's selected row is set
 * again.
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
import org.alrorex.VOObjekti.gk.TabelaPrenosGkGridVO;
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

public final class PrenosGkGridController extends GridController implements GridDataLocator {
    
    private PrenosGkAlrorexApp frame = null;
    /**
     * Obtained once at construction and shared by loadData, deleteRecords and napuniTabelu, so all
     * of this controller's statements and commits run on this one connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int vrstaUpita = 0;
    private int pk = 0;
    
/**************************************************************************************************/  
  
    public PrenosGkGridController(PrenosGkAlrorexApp frame) {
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
        
      // The inner joins drop any gk_prenos row whose konto_id or subjekti_id has no match. The
      // ORDER BY keeps rows grouped by subject, then by account. saldo and saldo_dev are computed
      // per row, e.g. duguje 100 and potrazuje 40 give saldo 60.
      String sql = "SELECT gk_prenos.gk_prenos_id,gk_prenos.subjekti_id,subjekti.subjekti_sifra,"
      + "gk_prenos.konto_id,kontni_plan.naziv,gk_prenos.duguje,gk_prenos.potrazuje,"
      + "gk_prenos.duguje-gk_prenos.potrazuje as saldo,"
      + "gk_prenos.duguje_dev,gk_prenos.potrazuje_dev,gk_prenos.duguje_dev-gk_prenos.potrazuje_dev "
      + "as saldo_dev "
      + "FROM gk_prenos, kontni_plan, subjekti WHERE gk_prenos.konto_id = kontni_plan.konto_id "
      + "AND gk_prenos.subjekti_id = subjekti.subjekti_id "
      + "ORDER BY gk_prenos.subjekti_id, gk_prenos.konto_id";
      
      // Maps each value-object attribute to its SQL column, so QueryUtil can turn the grid's
      // filter and sort settings on an attribute into conditions on the right column and fill
      // TabelaPrenosGkGridVO from the result.
      Map attribute2dbField = new HashMap();
      attribute2dbField.put("gkPrenosId","gk_prenos.gk_prenos_id");
      attribute2dbField.put("subjektiId","gk_prenos.subjekti_id");
      attribute2dbField.put("sifraSubjekta","subjekti.subjekti_sifra");
      attribute2dbField.put("kontoId","gk_prenos.konto_id");
      attribute2dbField.put("nazivKonta","kontni_plan.naziv");
      attribute2dbField.put("duguje","gk_prenos.duguje");
      attribute2dbField.put("potrazuje","gk_prenos.potrazuje");
      // saldo and saldoDev map to the select aliases rather than table columns, because they exist
      // only as computed expressions in the query.
      attribute2dbField.put("saldo","saldo");
      attribute2dbField.put("dugujeDev","gk_prenos.duguje_dev");
      attribute2dbField.put("potrazujeDev","gk_prenos.potrazuje_dev");
      attribute2dbField.put("saldoDev","saldo_dev");
      
      try{
        // No bind values are passed (the empty list), since the SQL has no parameters. Paging,
        // filtering and sorting come from the grid through GridParams.
        return QueryUtil.getQuery(
            conn,
            sql,
            new ArrayList(),
            attribute2dbField,
            TabelaPrenosGkGridVO.class,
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
            // Any failure, not only SQL errors, is turned into an ErrorResponse carrying the
            // exception message instead of being thrown to the grid.
            return new ErrorResponse(ex.getMessage());
      }
   }  
  
/**************************************************************************************************/ 
	       
  
    @Override
    public Response deleteRecords(ArrayList persistentObjects)throws Exception{
    // The selection is captured before anything is deleted, because the queued task below needs
    // the old index to pick a row after the grid shrinks.
    final int preDelete = frame.getGridGlavnaKnjiga().getSelectedRow();
    PreparedStatement stmt = null;
    
      try {
        // One prepared statement is reused for every selected row. Only the id is rebound per
        // iteration.
        stmt = conn.prepareStatement("delete from gk_prenos WHERE gk_prenos_id = ?");
        for (int i = 0; i < persistentObjects.size(); i++) {
                // Each element must be a TabelaPrenosGkGridVO. Any other type throws
                // ClassCastException, which is not caught here and leaves the method.
                TabelaPrenosGkGridVO vo = (TabelaPrenosGkGridVO) persistentObjects.get(i);

        stmt.setInt(1, vo.getGkPrenosId());
        stmt.execute();
        }
        // The commit comes only after the loop has run for every selected row.
        conn.commit();

        // Queued on the event thread, this reads the row count whenever it runs and keeps a nearby
        // row selected.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
        public void run(){
	    int brojRedova = frame.getGridGlavnaKnjiga().getVOListTableModel().getRowCount();
	    // If the last row was selected, the count now equals the old index. For example, 5 rows
	    // with index 4 selected leave 4 rows, so index 3 is selected. If 5 rows had index 2
	    // selected, 4 rows remain and index 2, the row that moved up, is selected.
	    if(brojRedova == preDelete) frame.getGridGlavnaKnjiga().setRowSelectionInterval(preDelete-1, preDelete-1);
	    if(brojRedova > preDelete)frame.getGridGlavnaKnjiga().setRowSelectionInterval(preDelete,preDelete);
          }
	});
            return new VOResponse(true);
      }catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
      }finally {
            try {
                if (stmt != null) stmt.close();
                conn.commit();
            } catch (SQLException e1) {
            }
	}
   }

/**************************************************************************************************/
    
    @Override
    public void loadDataCompleted(boolean error){
    
        // With rows present, row 0 is selected after each load. With none, -1 is passed as both
        // ends of the interval.
        if (frame.getGridGlavnaKnjiga().getVOListTableModel().getRowCount() > 0) {
                frame.getGridGlavnaKnjiga().setRowSelectionInterval(0, 0);
        } else {
                frame.getGridGlavnaKnjiga().setRowSelectionInterval(-1, -1);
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
     * Poziva stored proceduru prenos_gk_tabela_java i prikazuje proteklo vreme dok se ona izvrsava
     */
    public void napuniTabelu(final String grupaSubjekts, final String grupaKontaString){
    Timer tim = null;
    CallableStatement call = null;
    try{
        // At least two integer digits make the elapsed time read as mm:ss, with a leading zero.
        NumberFormat format = NumberFormat.getNumberInstance();
	format.setMinimumIntegerDigits(2);	
	final long start = System.currentTimeMillis();
        frame.getVreme().setForeground(Color.red);
	frame.getVreme().setFont(new Font("Tahoma", Font.PLAIN, 12)); 
	// Fires every 1000 ms. The initial delay of 0 set below makes the first tick immediate, so the
	// label starts at 00:00.
	tim = new Timer(1000, new ActionListener() {
	    @Override
	public void actionPerformed(ActionEvent e){
        long temp = System.currentTimeMillis();
        // Elapsed time is split into whole minutes and leftover seconds. For example, 125400 ms
        // gives 2 minutes and 5 seconds, shown as 02:05.
        int minutes = (int) ((temp - start) / (1000 * 60));
        int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
        frame.getVreme().setText(format.format(minutes)+":"+format.format(seconds));
        }   
        });	
	tim.setInitialDelay(0);
	tim.start();	    
        
        // The start and end dates for the procedure are read from the header form's current value
        // object.
        PrenosGkZaglabljeDetaljVO vo = 
        (PrenosGkZaglabljeDetaljVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        WaitDialog.setPoruka("Tabela gk prenos...");
        WaitDialog.showDialog();
        // The four parameters, in order, are the subject group, the account group, the start date
        // and the end date. Their positions must match the procedure's signature.
        call = conn.prepareCall("{call prenos_gk_tabela_java(?,?,?,?)}");
        call.setString(1, grupaSubjekts);
        call.setString(2, grupaKontaString);
        call.setDate(3, vo.getPocetniDatum());
        call.setDate(4, vo.getKrajnjiDatum());
        // Only SQLException is caught below. Any other exception propagates after the finally
        // block has run.
        call.executeQuery(); 
        
        }catch(SQLException ex){
        Exceptions.printStackTrace(ex);
        }finally{
            // The timer is stopped and the wait dialog hidden even when the call fails, so the
            // clock and dialog do not keep running. tim is checked for null because setup may fail
            // before the timer exists.
            if (tim != null) tim.stop();
            WaitDialog.hideDialog();
            try {
                if (call != null) call.close();
            } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
            }
            try {
                // Commits whatever the procedure wrote, even after a caught failure. Errors here
                // are only printed.
                conn.commit();
            } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
        } 
    }
   }
    
/**************************************************************************************************/
  
} // class PrenosGkGridController
