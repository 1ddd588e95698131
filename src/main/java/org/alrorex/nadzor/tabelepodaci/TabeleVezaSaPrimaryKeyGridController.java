/*
 * Fills a grid with the tables related to the table and column picked in the frame's primary-key
 * grid, together with a count for each. Each grid load reads the selected row of that other grid,
 * calls the database function tabele_veza_primary_key with the table name and column name, and
 * maps its two output columns onto TabeleVezaSaPrimaryKeyGridVO. The table and column are kept in
 * fields between loads, and the shared connection is committed after every load, whether it
 * succeeds or fails.
 */
package org.alrorex.nadzor.tabelepodaci;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.prenos.TabeleSaPrimaryKeyGridVO;
import org.alrorex.VOObjekti.prenos.TabeleVezaSaPrimaryKeyGridVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class TabeleVezaSaPrimaryKeyGridController extends GridController implements GridDataLocator{

    private TabeleSaPrimaryKeyGridFrame frame = null;
    /**
     * One connection is taken when the controller is created and used for every load.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();
    /**
     * These values are kept between loads, so when no row is selected in the primary-key grid the
     * previous table and column are queried again.
     */
    private String tabela, idTabela;

    public TabeleVezaSaPrimaryKeyGridController(TabeleSaPrimaryKeyGridFrame frame) {
        this.frame = frame;
    }        

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        //this is the method to be defined
        //to implement query action invoked by the Grid component
        try {
            int row = frame.getGridTabeleSaPrimaryKey().getSelectedRow();
            if (row != -1) {
                TabeleSaPrimaryKeyGridVO gridVO = (TabeleSaPrimaryKeyGridVO) frame.getGridTabeleSaPrimaryKey().getVOListTableModel().getObjectForRow(row);
                tabela = gridVO.getTableName();
                idTabela   = gridVO.getColumnName();
            }           
            // The result is ordered by related table name, so the grid lists the tables
            // alphabetically.
            String sql = "SELECT o_table_name, o_broj_stavki FROM tabele_veza_primary_key('"+ tabela +"','"+idTabela+"')  ORDER BY o_table_name";
            // This maps value-object attribute names to result columns, which QueryUtil uses to
            // fill each TabeleVezaSaPrimaryKeyGridVO.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("tableName", "o_table_name");
            attribute2dbField.put("brojStavki", "o_broj_stavki");
            // GridParams passes the grid's action, start index, filter and sort state on to
            // QueryUtil.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TabeleVezaSaPrimaryKeyGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            // A failure is returned as an ErrorResponse carrying the exception message, so the
            // grid gets an error result instead of an exception.
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // The commit runs after both success and failure; if the commit itself fails, the
                // error is only printed and the response already chosen is still returned.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        return super.getBackgroundColor(row, attributedName, value);
    }
}
