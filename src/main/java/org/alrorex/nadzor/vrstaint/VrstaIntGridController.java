/*
 * Drives the grid of internal kinds read from the vrste_interno table and keeps the frame's detail
 * form in step with the selected row. loadData fetches the rows through QueryUtil.
 * loadDataCompleted then picks the row whose code matches the one the frame holds, or else the
 * first row, and reloads the form read-only. If the grid is empty, it starts an insert instead.
 * Double clicks, row changes and deletes all move the grid selection first and then reload the
 * form, so the grid selection is the state these callbacks share.
 */
package org.alrorex.nadzor.vrstaint;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.tipdokumenta.VrstaIntVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public class VrstaIntGridController extends GridController implements GridDataLocator {
    
    /**
     * Set once in the constructor; every callback reaches the grid, form panel and insert button
     * through it.
     */
    private VrstaIntFrame frame=null;
    /**
     * Taken once when the controller is built and shared by loading and deleting, so deletes
     * depend on the explicit commit below.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * kontruktor
     * @param frame
     */

    public VrstaIntGridController(VrstaIntFrame frame) {
        this.frame=frame;
    }
   /**
    * dupli klik
    * @param rowNumber
    * @param persistentObject
    */
   @Override
    public void doubleClick(int rowNumber,ValueObject persistentObject) {
        // The clicked row is selected before the reload, so the selection matches it while the
        // form switches to read-only.
        frame.getGrid().setRowSelectionInterval(rowNumber,rowNumber);
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().reload();
    }
    /** kad se zavrsi ucitavanje iz baze
     * @param error
     */
   @Override
    public void loadDataCompleted(boolean error) {
        // Stays -1 when no match is found; -1 means "fall back to the first row".
        int selektujRed=-1;
        // A nonzero code on the frame asks for that record to be reselected; for example, code 7
        // found in row 3 selects row 3.
        if( frame.getSifru()!=0 ) {
            int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            selektujRed=-1;
            for(int i=0; i<brojRedova;i++) {
                // Column 0 must hold an Integer key, or the cast fails.
                int nasaoSifru = (Integer)frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if( frame.getSifru()==nasaoSifru ) {
                    selektujRed=i;
                    break;
                }
            }
        }
        // With no requested or matching code, the first row is chosen; on an empty grid the
        // selection is cleared with -1.
        if( selektujRed==-1 )
            if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
                frame.getGrid().setRowSelectionInterval(0,0);
            } else {
                frame.getGrid().setRowSelectionInterval(-1,-1);
            }
        else
            frame.getGrid().setRowSelectionInterval(selektujRed,selektujRed);
        // The selection is read back so the same branch handles both the found and the fallback
        // cases.
        int row = frame.getGrid().getSelectedRow();
        if (row != -1) {
            frame.getFormPanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getFormPanel().executeReload();
        } else {
            frame.getFormPanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            // With no rows, an insert is started and focus goes to the code field, so the user
            // begins with a new record.
            frame.getInsertStavke().doClick();
            frame.getSifarnikId().requestFocus();
        }
     }
       /**
     *
     * @param row int
     * @param attributedName String
     * @param value Object
     * @return Color
     */
   @Override
    public Color getBackgroundColor(int row,String attributedName,Object value) {
        // Each cell of the "vrsta" attribute is painted light red (255,100,100); all other columns
        // keep the default colour.
        if (attributedName.equals("vrsta"))
            return new Color(255, 100, 100);
        return super.getBackgroundColor(row, attributedName, value);
    }
   @Override
    public Response loadData(int action,int startIndex,Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType, Map otherGridParams){
        try {
            // GridParams built from the grid's arguments go to QueryUtil together with the map
            // that links VrstaIntVO attributes to the qualified columns.
            String sql = "SELECT vrste_interno.vrste_interno_id,vrste_interno.opis,vrste_interno.konto_id "+
                         "FROM vrste_interno ORDER BY vrste_interno.vrste_interno_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vrsteInternoId", "vrste_interno.vrste_interno_id"); 
            attribute2dbField.put("opis", "vrste_interno.opis");
            attribute2dbField.put("kontoId", "vrste_interno.konto_id");
            return QueryUtil.getQuery(conn,sql,new ArrayList(),attribute2dbField,VrstaIntVO.class,
                                      "Y","N",new GridParams(action,startIndex,filteredColumns,
                                      currentSortedColumns,currentSortedVersusColumns,otherGridParams),false);
        }  catch (Exception ex) {
              // Any failure is turned into an ErrorResponse that carries the exception message.
              return new ErrorResponse(ex.getMessage());
        }
    }
    /**
    * detelete zapisa.
    * @param persistentObjects ArrayList
    * @return Response
    */
    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One prepared statement is reused, and each object in the list runs its own delete by
            // its vrsteInternoId; the objects must be VrstaIntVO.
            stmt = conn.prepareStatement("delete from vrste_interno WHERE vrste_interno_id = ?");
            for(int i=0;i<persistentObjects.size();i++){
                VrstaIntVO vo = (VrstaIntVO)persistentObjects.get(i);
                stmt.setInt(1, vo.getVrsteInternoId());
                stmt.execute();
            }
            // Reselection runs later on the event thread and targets the last index, rowCount-1;
            // on an empty grid that is -1 and the form is not reloaded.
            SwingUtilities.invokeLater(new Runnable(){
                public void run() {
                    frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount()-1,
                    frame.getGrid().getVOListTableModel().getRowCount()-1);
                    int row = frame.getGrid().getSelectedRow();
                    if (row != -1)
                        frame.getFormPanel().reload();
                }
            });
            return new VOResponse(true);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            // The statement is closed and the connection committed on both success and
            // SQLException; errors while closing or committing are swallowed.
            try {
                if (stmt != null)
                    stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
    }
   /**
    * export na izlaz
    * @param exportOptions
    */
   @Override
    public void exportGrid(ExportOptions exportOptions) {
            // The first component's export options are cast to grid options and get the report
            // title.
            GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
            String naslov = "Vrste Interno";
            gridOpts.setTitle(naslov);
    }
   /**
    * izabrani red
    * @param rowNumber
    */
   @Override
    public void rowChanged(int rowNumber) {
        // -1 means no row is selected, so there is nothing to show.
        if (rowNumber==-1)
            return;
        // The form is reloaded only in read-only mode, so a row change during insert or edit
        // leaves the form's input alone.
        if (frame.getFormPanel().getMode()==Consts.READONLY) {
            frame.getGrid().setRowSelectionInterval(rowNumber,rowNumber);
            frame.getFormPanel().reload();
        }
    }
}
