/*
 * Supplies the rows of the table-with-data grid by running one fixed query and mapping its four
 * result columns onto TabeleSaPodacimaGridVO. Filter, sort and paging requests from the grid reach
 * OpenSwing's QueryUtil in a GridParams object. The connection is committed after every load,
 * whether or not the query failed.
 */
package org.alrorex.nadzor.tabelepodaci;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.prenos.TabeleSaPodacimaGridVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class TabeleSaPodacimaGridController extends GridController implements GridDataLocator {
    
    private TabeleSaPodacimaFrame frame = null;
    /**
     * Taken once when the controller is constructed and reused by every loadData call.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public TabeleSaPodacimaGridController(TabeleSaPodacimaFrame frame) {
        
        this.frame = frame;
                
    }
    
    public void doubleClick(
            int rowNumber,
            ValueObject persistentObject) {}
    
    public Response loadData(
            int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        
        try { 
            
            String sql = "SELECT shema,tabela,num_rows,velicina FROM pregled_tabela_sa_podacima()";
            
            // The keys are the grid's attribute names and the values are result columns; only
            // numRows differs from its column, num_rows.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("shema", "shema");
            attribute2dbField.put("tabela", "tabela");
            attribute2dbField.put("numRows", "num_rows");
            attribute2dbField.put("velicina", "velicina");
            
            // The empty list means no bind values, as the SQL has no placeholders; "Y" and "N" are
            // the values QueryUtil reads as boolean true and false.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TabeleSaPodacimaGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
            
        } catch (Exception ex) {
            
            // Any failure goes back to the grid as an ErrorResponse carrying only the exception
            // message.
            return new ErrorResponse(ex.getMessage());
        
        } finally {
            
            // Runs on both the success and the error path; a failed commit is only printed and
            // does not change the response already chosen.
            try { conn.commit(); } catch (SQLException ex) { Exceptions.printStackTrace(ex); }
            
        }
    }

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        return super.getBackgroundColor(row, attributedName, value);
    }

}
