/*
 * Loads the master list of tables, key columns, data types and item counts from
 * tabele_primary_key(), sorted by table name, and keeps the detail grid in step with it. After
 * each master load it selects the first row and reloads the detail grid. Each later row change
 * does the same for the new row. One connection, taken at construction, is reused and committed
 * after every load, whether the load succeeded or not.
 */
package org.alrorex.nadzor.tabelepodaci;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.prenos.TabeleSaPrimaryKeyGridVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * Controller of the master grid. Whenever the master loads or its current row changes, it reloads
 * the detail grid gridTabeleVezaSaPrimaryKey.
 */
public final class TabeleSaPrimaryKeyGridController extends GridController implements GridDataLocator {
    
    private TabeleSaPrimaryKeyGridFrame frame = null;
    final private Connection conn = Konekcija.uzmiKonekciju();

    public TabeleSaPrimaryKeyGridController(TabeleSaPrimaryKeyGridFrame frame) {
        
        this.frame = frame;
                
    }
    
    public void doubleClick(
            int rowNumber,
            ValueObject persistentObject) {}
    
    
    @Override
    public Response loadData(
            int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        
        try { 
            
            String sql = "SELECT o_table_name, o_column_name, o_data_type, o_broj_stavki FROM tabele_primary_key() ORDER BY o_table_name";
            
            Map attribute2dbField = new HashMap();
            // The grid attribute names on the left match the master column names set in the frame;
            // the o_ prefixed names are the query's result columns.
            attribute2dbField.put("tableName", "o_table_name");
            attribute2dbField.put("columnName", "o_column_name");
            attribute2dbField.put("dataType", "o_data_type");
            attribute2dbField.put("brojStavki", "o_broj_stavki");
            
            // Filters and sort orders from the grid are turned into SQL through the attribute map
            // before QueryUtil runs the query.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TabeleSaPrimaryKeyGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
            
        } catch (Exception ex) {
            
            return new ErrorResponse(ex.getMessage());
        
        } finally {
            
            // A commit failure is only printed; the response chosen above is still returned.
            try { conn.commit(); } catch (SQLException ex) { Exceptions.printStackTrace(ex); }
            
        }
        
    }
    
    @Override
    public void loadDataCompleted(boolean error) {
        
        // When the master comes back empty nothing happens here, so the detail grid keeps whatever
        // rows it had.
        if (frame.getGridTabeleSaPrimaryKey().getVOListTableModel().getRowCount() > 0) {
            
            // The selection is set before the detail reload, so by the time reloadData runs the
            // master's current row is row 0.
            frame.getGridTabeleSaPrimaryKey().setRowSelectionInterval(0, 0);
                    
            frame.getGridTabeleVezaSaPrimaryKey().clearData();
            frame.getGridTabeleVezaSaPrimaryKey().reloadData();
            
        }
        
    }

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        return super.getBackgroundColor(row, attributedName, value);
    }

    @Override
    public void rowChanged(int rowNumber) {
        
        // A rowNumber of -1 and an empty master are both skipped; otherwise that row is selected
        // and the detail is cleared and reloaded each time this is called.
        if (rowNumber != -1 && frame.getGridTabeleSaPrimaryKey().getVOListTableModel().getRowCount() > 0) {
            
            frame.getGridTabeleSaPrimaryKey().setRowSelectionInterval(rowNumber, rowNumber);
                    
            frame.getGridTabeleVezaSaPrimaryKey().clearData();
            frame.getGridTabeleVezaSaPrimaryKey().reloadData();
            
        }
    }
    
}
