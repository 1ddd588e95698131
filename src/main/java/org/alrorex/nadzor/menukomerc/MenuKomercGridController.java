/*
 * Serves the grid half of the same editor: it lists the direct children of the frame's selected
 * tree node, ordered by pozicija and then naziv_meni, and saves edited positions. loadData builds
 * its query from the selected node's id, while updateRecords writes each changed row's pozicija
 * keyed by meniId inside one transaction on a connection taken at construction.
 */
package org.alrorex.nadzor.menukomerc;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.alrorex.VOObjekti.MeniGridVO;
import org.alrorex.VOObjekti.MeniVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 *Kontroler tabele  MENUKOMERC
 */
public class MenuKomercGridController extends GridController 
                               implements  GridDataLocator {

    /**
     * Frejm.
     */
    private MenuKomercFrame gridFrame = null;
    /**
     * Used for both reading and writing; updateRecords ends its work on it with commit or
     * rollback.
     */
    private java.sql.Connection conn = Konekcija.uzmiKonekciju();
    
    public MenuKomercGridController(MenuKomercFrame gridFrame) {
        this.gridFrame = gridFrame;

    }

    /**
     * Passes the grid's paging start, filters and sort columns to QueryUtil as GridParams on top
     * of the fixed parent filter and order, and returns MeniGridVO rows; any exception becomes an
     * ErrorResponse.
     */
    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            MeniVO voTree = (MeniVO)gridFrame.getTreePanel().getSelectedNode().getUserObject();
            String sql = "SELECT menijavakomerc.meni_id,"
                    + "menijavakomerc.nadmeni_id,"
                    + "menijavakomerc.naziv_meni,"
                    + "menijavakomerc.pozicija "
                    + "FROM menijavakomerc "
                    + "WHERE menijavakomerc.nadmeni_id = " + voTree.getMeniId()
                    + " ORDER BY menijavakomerc.pozicija, menijavakomerc.naziv_meni";
            Map attribute2dbField = new HashMap();
        attribute2dbField.put("meniId","menijavakomerc.meni_id");
        attribute2dbField.put("nadmeniId","menijavakomerc.nadmeni_id");
        attribute2dbField.put("nazivMeni","menijavakomerc.naziv_meni");
        attribute2dbField.put("pozicija","menijavakomerc.pozicija");

            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, MeniGridVO.class,"Y","N",
                new GridParams(action,startIndex,filteredColumns,currentSortedColumns,currentSortedVersusColumns,
                otherGridParams),false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        } 
    }
    
    //1. APDEJT
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {

        // Only pozicija is mapped besides the key, so changes to other grid columns are never
        // written.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("meniId","meni_id");
        attribute2dbField.put("pozicija","pozicija");
        HashSet pk = new HashSet();
        pk.add("meniId");
        
        // The old and new lists are taken as index-aligned. The first failing row rolls back every
        // update already made in this call and returns its error, and the commit happens only
        // after all rows succeed.
        for(int i=0;i<persistentObjects.size();i++) {
            MeniGridVO oldVO = (MeniGridVO)oldPersistentObjects.get(i);
            MeniGridVO newVO = (MeniGridVO)persistentObjects.get(i);

            Response res = QueryUtil.
                    updateTable(conn, pk, oldVO,
                    newVO, "menijavakomerc",
                    attribute2dbField,"Y","N",false);
            
            if (res.isError()) {
                conn.rollback();
                return res;               
            }
        }
        conn.commit();                
        // Returns the saved objects as the full result, with no further rows to fetch.
        return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }
    
    /**
     * Selecting a cell has no effect.
     */
    public void selectedCell(int rowNumber, int columnIndex, String attributeName, ValueObject persisentObjekt) {
    }

    /**
     * Takes the first component's export options as the grid's and sets the title of the exported
     * grid.
     */
    public void exportGrid(ExportOptions exportOptions) {    
        GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
        String naslov = "meni komerc";
        gridOpts.setTitle(naslov);        
    }
}
