/*
 * Loads, inserts, updates and deletes rows of the menijava table for an OpenSwing form, mapping
 * each row to a MeniVO over one JDBC connection obtained from Konekcija when the controller is
 * created. The id of the current record is kept in pkmenu. loadData takes that id from the
 * selected grid row of the owning MenuFrame or, with no selection, from its last value;
 * insertRecord sets it from the menu sequence, and deleteRecord later moves it to the grid's last
 * row. Each write commits on success and rolls back on SQLException, returning a VOResponse or an
 * ErrorResponse carrying the driver's message.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.MeniVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

public class MenuController extends FormController {

    private MeniVO meni = null;
    private MenuFrame frame = null;
    /**
     * Taken once per controller in the field initializer, before the constructor body runs, and
     * never closed here; all four operations share it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * meni_id of the record the form works on; read by loadData and getPk, and written by
     * loadData, insertRecord, the deferred task in deleteRecord and setPk.
     */
    private int pkmenu;

    public MenuController(MenuFrame frame) {
        
        this.frame = frame;
        
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        Statement stmt = null; 
        try {
            // Zapis se uzima od markiranog reda
            int row=frame.getGrid().getSelectedRow();
            // getSelectedRow returns -1 with no selection; the id then falls back to pkmenu, which
            // is 0 until something sets it.
            if (row != -1) {
                MeniVO gridVO = (MeniVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pkmenu = gridVO.getMeniId();
            } else {
                pkmenu = getPk();
            }
            stmt = conn.createStatement();
            // pkmenu is an int, so it is concatenated as plain digits; the columns are read by
            // position 1 to 8 in the order of this SELECT list, only the first row is used, and
            // closing stmt in finally also closes rset.
            ResultSet rset = stmt.executeQuery("SELECT menijava.meni_id,menijava.naziv_meni,menijava.opis_meni,menijava.nivo_meni,menijava.aktivan,menijava.pod_meni,menijava.meni_tabela,menijava.meni_forma FROM menijava WHERE menijava.meni_id = " + pkmenu);
            if (rset.next()) {
                MeniVO vo = new MeniVO();
                vo.setMeniId(rset.getInt(1));
                vo.setNazivMeni(rset.getString(2));
                vo.setOpisMeni(rset.getString(3));
                vo.setNivoMeni(rset.getString(4));
                vo.setAktivan(rset.getInt(5));
                vo.setPodMeni(rset.getInt(6));
                vo.setMeniTabela(rset.getString(7));
                vo.setMeniForma(rset.getString(8));
                return new VOResponse(vo);
            }
            return new ErrorResponse("Ne Postoji.");
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException ex) { }
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {        
    }
    
    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        PreparedStatement stmt = null;
        try {
            // meni_id is left out of the column list, so the database supplies it.
            stmt = this.conn.prepareStatement("insert into menijava(naziv_meni,opis_meni,nivo_meni,aktivan,pod_meni,meni_tabela,meni_forma) values(?,?,?,?,?,?,?)");
            MeniVO vo = (MeniVO) newPersistentObject;
            stmt.setString(1,vo.getNazivMeni());
            stmt.setString(2,vo.getOpisMeni());
            stmt.setString(3,vo.getNivoMeni());
            stmt.setInt(4,vo.getAktivan());
            stmt.setInt(5,vo.getPodMeni());
            stmt.setString(6,vo.getMeniTabela() );
            stmt.setString(7, vo.getMeniForma());
            stmt.execute();
            // The commit comes before the id is read; PostgreSQL's CURRVAL is per session, so on
            // this same connection it still returns the value last drawn from
            // menijava_meni_id_seq, which the code stores in both the VO and pkmenu.
            conn.commit();

            String query = "SELECT CURRVAL('menijava_meni_id_seq')" ;
            Statement stmtcur = this.conn.createStatement();
            try {
                ResultSet rset = stmtcur.executeQuery(query);
                if (rset.next()) {
                    vo.setMeniId(rset.getInt(1));
                    pkmenu=vo.getMeniId();
                    return new VOResponse(vo);
                }
                else return new ErrorResponse("Greska ocitavanja current value...");                      
            } finally {
                try {
                    stmtcur.close();
                } catch (SQLException ex) { }
            }
        }
        catch (SQLException ex) {
            // rollback() is not guarded, so if it also fails, its SQLException leaves through the
            // declared throws Exception instead of becoming an ErrorResponse.
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        }
        finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException ex) { }
        }
    }

    
    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;
        try {
            // All seven columns are overwritten from the new object and keyed by its meni_id in
            // parameter 8; oldPersistentObject is not read.
            stmt = this.conn.prepareStatement("update menijava set naziv_meni=?, opis_meni=?, nivo_meni=?, aktivan=?, pod_meni=?, meni_tabela=?, meni_forma=? where meni_id=?");
            MeniVO vo = (MeniVO) persistentObject;
            
            stmt.setString(1,vo.getNazivMeni());
            stmt.setString(2,vo.getOpisMeni());
            stmt.setString(3,vo.getNivoMeni());
            stmt.setInt(4,vo.getAktivan());
            stmt.setInt(5,vo.getPodMeni());
            stmt.setString(6,vo.getMeniTabela() );
            stmt.setString(7, vo.getMeniForma());
            stmt.setInt(8, vo.getMeniId());
            
            stmt.execute();
            conn.commit();
            //ako je sve u redu
            return new VOResponse(vo);
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException ex) { }
        }
        
    }
    
    
    @Override
    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;
        try {
            stmt = this.conn.prepareStatement("delete from menijava where meni_id=?");
            MeniVO vo = (MeniVO) persistentObject;
            stmt.setInt(1, vo.getMeniId());
            stmt.execute();
            conn.commit();
            
            // Queued on the event thread, this runs after deleteRecord has returned; it selects
            // the grid's last row, for example index 4 when the model holds 5 rows, and makes that
            // row's id the new pkmenu.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount()-1,frame.getGrid().getVOListTableModel().getRowCount()-1);
                    int row = frame.getGrid().getSelectedRow();
                    if(row!=-1) {
                        MeniVO gridVO = (MeniVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                        pkmenu = gridVO.getMeniId();
                    }                    
                }
            });
            
            //ako je sve u redu
            return new VOResponse(vo);
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException ex) { }
        }
        
    }

    public void setMeni(MeniVO meni) {
        this.meni = meni;
    }

    public MenuFrame getFrame() {
        return frame;
    }
    
    /**
     * Fallback id for loadData when the grid has no selected row.
     */
    public int getPk(){
       return pkmenu; 
    }

    /**
     * Lets a caller choose which id loadData reads when no grid row is selected.
     */
    public void setPk(int pkmenu){
       this.pkmenu=pkmenu;
    }
    
    
}
