/*
 * Drives an OpenSwing grid over the menijava table and keeps a read-only form in the same
 * MenuFrame pointed at the selected menu. loadData builds one SELECT from the grid's filter and
 * sort state, binds filter values as parameters and maps each row into a MeniVO. deleteRecords
 * removes the chosen rows through one reused statement, then commits, or rolls back on
 * SQLException. loadDataCompleted and doubleClick pass a selected row's meni_id on to the form.
 * Both SQL methods share the single connection held in conn.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.MeniVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.FilterWhereClause;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public class MenusController extends GridController implements GridDataLocator {

    /**
     * Created in the constructor, so frame is non-null before the grid can call any callback here.
     */
    private MenuFrame frame = null;
    /**
     * Taken once, in a field initializer that runs before the constructor body; every query and
     * the commit and rollback in this class go through this one connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Written only by loadDataCompleted: the first row's meni_id, or 0 when the grid is empty.
     */
    private int pkmenu;

    /**
     * Building MenuFrame with this controller ties the grid to loadData and the other callbacks
     * before the form is set to read-only.
     */
    public MenusController() {
        frame = new MenuFrame(this);
        frame.getFormPanel().setMode(Consts.READONLY);

    }

    public JPanel getPrikazi() {
        return frame;
    }

 

    /**
     * Passes the clicked row and its id to the frame's menu controller, then reloads the form in
     * read-only mode and gives it focus so it shows that menu.
     */
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {

        MeniVO vo = (MeniVO) persistentObject;
        frame.getMenuController().setMeni(vo);
        frame.getMenuController().setPk(vo.getMeniId());
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().executeReload();
        frame.getFormPanel().requestFocus();




    }

    /**
     * Returns every matching row at once as a VOListResponse whose total length is the list size.
     * A SQLException becomes an ErrorResponse carrying the driver message.
     */
    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        PreparedStatement stmt = null;
        try {



            String sql = "SELECT " +
                    "menijava.meni_id," +
                    "menijava.naziv_meni," +
                    "menijava.opis_meni," +
                    "menijava.nivo_meni," +
                    "menijava.aktivan," +
                    "menijava.pod_meni," +
                    "menijava.meni_tabela," +
                    "menijava.meni_forma" +
                    " FROM menijava";



            // Holds bind values in the same order as the ? marks appended below, so index i binds
            // to parameter i + 1.
            Vector vals = new Vector();
            // Each filter array must have at least two slots: slot 0 is required and slot 1 adds a
            // second bound. For example, meniId ">=" 5 plus "<" 10 gives " WHERE menijava.meni_id
            // >= ? AND menijava.meni_id < ?" with vals [5, 10].
            if (filteredColumns.size() > 0) {
                // filter by "meniId"...
                FilterWhereClause[] filter = (FilterWhereClause[]) filteredColumns.get("meniId");
                if (filter != null) {
                    sql += " WHERE menijava.meni_id " + filter[0].getOperator() + " ?";
                    vals.add(filter[0].getValue());
                    if (filter[1] != null) {
                        sql += " AND menijava.meni_id " + filter[1].getOperator() + " ?";
                        vals.add(filter[1].getValue());
                    }
                }
            }
            if (filteredColumns.size() > 0) {
                // filter by "nivoMeni"...
                FilterWhereClause[] filter = (FilterWhereClause[]) filteredColumns.get("nivoMeni");
                if (filter != null) {
                    // An empty vals shows no meniId condition was added, so this one opens the
                    // WHERE; otherwise it is joined with AND.
                    sql += (vals.isEmpty() ? " WHERE" : " AND") + " menijava.nivo_meni " + filter[0].getOperator() + " ?";
                    vals.add(filter[0].getValue());
                    if (filter[1] != null) {
                        sql += " AND menijava.nivo_meni " + filter[1].getOperator() + " ?";
                        vals.add(filter[1].getValue());
                    }
                }
            }




            // Whichever column the grid sorts on, the query orders by nivo_meni, using only the
            // first direction in currentSortedVersusColumns.
            if (currentSortedColumns.size() > 0) {
                sql += " ORDER BY menijava.nivo_meni " +
                        currentSortedVersusColumns.get(0);
            }

            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < vals.size(); i++) {
                stmt.setObject(i + 1, vals.get(i));
            }
            ResultSet rset = stmt.executeQuery();
            ArrayList list = new ArrayList();
            while (rset.next()) {
                MeniVO vo = new MeniVO();
                vo.setMeniId(rset.getInt(1));
                vo.setNazivMeni(rset.getString(2));
                vo.setOpisMeni(rset.getString(3));
                vo.setNivoMeni(rset.getString(4));
                vo.setAktivan(rset.getInt(5));
                vo.setPodMeni(rset.getInt(6));
                vo.setMeniTabela(rset.getString(7));
                vo.setMeniForma(rset.getString(8));
                list.add(vo);

            }
            // The ResultSet is not closed by name; closing stmt in the finally block also closes
            // it under JDBC rules.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {

            try {
                // Runs on success and on error, so the statement is released either way; a failure
                // to close is ignored.
                if (stmt != null) stmt.close();

            } catch (SQLException ex) {
            }
        }

    }

    /**
     * All deletes share one statement and a single commit at the end. If any delete throws
     * SQLException, the rollback undoes the earlier ones in this batch.
     */
    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {

        PreparedStatement stmt = null;

        try {


            stmt = conn.prepareStatement("delete from menijava WHERE meni_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {

                MeniVO vo = (MeniVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getMeniId());
                stmt.execute();
            }
            conn.commit();




            // The grid is touched on the Swing event thread after this method returns. There the
            // last row in the model is selected and its id becomes the form's key.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount() - 1, frame.getGrid().getVOListTableModel().getRowCount() - 1);
                    int row = frame.getGrid().getSelectedRow();

                    if (row != -1) {
                        MeniVO gridVO = (MeniVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                        frame.getMenuController().setPk(gridVO.getMeniId());
                        frame.getFormPanel().reload();

                    }
                }
            });
            return new VOResponse(true);




        } catch (SQLException ex) {
            try {
                conn.rollback();
            } catch (SQLException ex1) {
            }
            return new ErrorResponse(ex.getMessage());
        } finally {

            try {


                if (stmt != null) stmt.close();

            } catch (SQLException ex) {
            }

        }
    }

    /**
     * After a load, the first row is selected if rows exist, and its id is stored and the form
     * reloaded. An empty grid clears the selection and sets pkmenu to 0.
     */
    @Override
    public void loadDataCompleted(boolean error) {
        if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {


            frame.getGrid().setRowSelectionInterval(0, 0);


        } else {
            frame.getGrid().setRowSelectionInterval(-1, -1);

        }
        int row = frame.getGrid().getSelectedRow();

        if (row != -1) {
            MeniVO gridVO = (MeniVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
            pkmenu = gridVO.getMeniId();



            frame.getFormPanel().reload();

        } else {
            pkmenu = 0;
        }



    }
}
