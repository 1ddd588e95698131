/*
 * Builds a panel with an editable two-column grid over kontni_plan and insert, save and reload
 * buttons, and serves as both the grid's controller and its data locator. The grid calls loadData
 * to fill itself and insertRecords to store new rows. Both methods use one connection, fetched
 * when the object is created. Callers place the panel returned by getPrikazi.
 */
package org.alrorex.VOObjekti;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.alrorex.api.Konekcija;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * The accounts grid (kontni_plan) that the konto lookups open with "+" or F2, where a missing
 * account is added.
 */
public class KontniPlanGridController extends GridController implements GridDataLocator {

    /**
     * Fetched once per instance and shared by loadData and insertRecords. The commit and rollback
     * in insertRecords act on everything pending on this connection, not only on the inserted
     * rows.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private JPanel frame = new JPanel(new BorderLayout());

    public KontniPlanGridController() {
        GridControl grid = new GridControl();
        // Must name the class that loadData fills, because the grid builds new rows from this name
        // and insertRecords casts each of them to KontniPlanLookupVO.
        grid.setValueObjectClassName("org.alrorex.VOObjekti.KontniPlanLookupVO");
        grid.setController(this);
        grid.setGridDataLocator(this);
        TextColumn konto = new TextColumn();
        // The attribute names "kontoId" and "nazivKonta" must match the getter/setter pairs of
        // KontniPlanLookupVO and the keys of attribute2dbField in loadData.
        konto.setColumnName("kontoId");
        konto.setHeaderColumnName("Konto");
        konto.setEditableOnInsert(true);
        konto.setPreferredWidth(90);
        grid.getColumnContainer().add(konto);
        TextColumn naziv = new TextColumn();
        naziv.setColumnName("nazivKonta");
        naziv.setHeaderColumnName("Naziv Konta");
        naziv.setEditableOnInsert(true);
        naziv.setPreferredWidth(300);
        grid.getColumnContainer().add(naziv);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        InsertButton insertButton = new InsertButton();
        SaveButton saveButton = new SaveButton();
        ReloadButton reloadButton = new ReloadButton();
        grid.setInsertButton(insertButton);
        grid.setSaveButton(saveButton);
        grid.setReloadButton(reloadButton);
        buttons.add(insertButton);
        buttons.add(saveButton);
        buttons.add(reloadButton);
        frame.add(buttons, BorderLayout.NORTH);
        frame.add(grid, BorderLayout.CENTER);
    }

    public JPanel getPrikazi() {
        return frame;
    }

    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // The query has no WHERE clause and no ? placeholders, hence the empty parameter list.
            // Filter and sort settings from the grid reach QueryUtil through GridParams, which
            // uses attribute2dbField to match grid attributes to columns.
            String sql = "SELECT kontni_plan.konto_id,kontni_plan.naziv FROM kontni_plan ORDER BY kontni_plan.konto_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("kontoId", "kontni_plan.konto_id");
            attribute2dbField.put("nazivKonta", "kontni_plan.naziv");
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, KontniPlanLookupVO.class, "Y", "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns,
                    otherGridParams), false);
        } catch (Exception ex) {
            // Any failure, not only an SQL error, is returned as an ErrorResponse carrying the
            // exception message instead of being thrown to the grid.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("insert into kontni_plan(konto_id,naziv) values(?,?)");
            // One statement is reused for every row, in list order; rowNumbers is not read.
            for (int i = 0; i < newValueObjects.size(); i++) {
                KontniPlanLookupVO vo = (KontniPlanLookupVO) newValueObjects.get(i);
                stmt.setString(1, vo.getKontoId());
                stmt.setString(2, vo.getNazivKonta());
                stmt.execute();
            }
            // A single commit after the loop makes the batch all or nothing. With three new rows,
            // if the second insert throws, the rollback below also undoes the first and an
            // ErrorResponse is returned.
            conn.commit();
            return new VOListResponse(newValueObjects, false, newValueObjects.size());
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }
}
