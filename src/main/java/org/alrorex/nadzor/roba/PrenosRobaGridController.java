/*
 * Manages the goods-transfer grid backed by the lager_prenos table. loadData reads every row of
 * that table, and deleteRecords removes the chosen rows by id and then reselects a nearby row.
 * napuniTabelu and napuniTabeluPopis call a stored procedure with the subject group plus the end
 * date and stock type from the frame's header form, and show a running clock and a wait dialog
 * while it runs. Every method shares the single connection held in conn and calls commit
 * explicitly after deletes and procedure calls.
 */
package org.alrorex.nadzor.roba;

import java.awt.Color;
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

import org.alrorex.VOObjekti.PrenosRobaZaglavljeDetaljVO;
import org.alrorex.VOObjekti.gk.TabelaPrenosRobaGridVO;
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

/**
 * Controller tabele prenosa robe (lager_prenos)
 */
public final class PrenosRobaGridController extends GridController implements GridDataLocator
{

    private PrenosRobaAlrorexApp frame = null;
    /**
     * Obtained once per controller instance; loads, deletes and procedure calls all use it, and
     * commit is called by hand after deletes and procedure calls.
     */
    final private Connection conn = Konekcija.uzmiKonekciju();
    private int vrstaUpita = 0;
    private int pk = 0;
    public PrenosRobaGridController(PrenosRobaAlrorexApp frame)
    {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject)
    {
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams)
    {

        try
        {
            // The fixed ORDER BY gives the default order: grouped by object code, then by article
            // name inside each object.
            String sql = "SELECT lager_prenos_id,artikli_id,objekti_id,objekti_sifra,objekti_naziv,artikli_sifra,artikli_naziv,jmer,stanje,cenazaliha,vred_zaliha FROM lager_prenos ORDER BY objekti_sifra, artikli_naziv";
            Map attribute2dbField;
            // Keys must match property names of TabelaPrenosRobaGridVO and values must match
            // columns selected above, or the attribute is not filled.
            attribute2dbField = new HashMap();
            attribute2dbField.put("lagerPrenosId", "lager_prenos_id");
            attribute2dbField.put("artikliId", "artikli_id");
            attribute2dbField.put("objektiId", "objekti_id");
            attribute2dbField.put("objektiSifra", "objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti_naziv");
            attribute2dbField.put("artikliSifra", "artikli_sifra");
            attribute2dbField.put("artikliNaziv", "artikli_naziv");
            attribute2dbField.put("jmer", "jmer");
            attribute2dbField.put("stanje", "stanje");
            attribute2dbField.put("cenazaliha", "cenazaliha");
            attribute2dbField.put("vredZaliha", "vred_zaliha");

            // The empty ArrayList means the query has no bind values; the grid's paging, filter
            // and sort state is passed through GridParams.
            return QueryUtil.getQuery(
                conn, sql, new ArrayList(), attribute2dbField, TabelaPrenosRobaGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                false
            );
        }
        catch (Exception ex)
        {
            // Any failure, not just SQL errors, is returned as an ErrorResponse carrying only the
            // message, so the grid gets an error instead of an exception.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response deleteRecords(final ArrayList persistentObjects) throws Exception
    {
        // Index of the selected row before deletion, kept so a neighbouring row can be selected
        // once the rows are gone.
        final int preDelete = frame.getGridPrenosRobe().getSelectedRow();
        PreparedStatement stmt = null;
        try
        {

            stmt = conn.prepareStatement("delete from lager_prenos WHERE lager_prenos_id = ?");

            // Rows are deleted one at a time with the same statement; the first SQLException stops
            // the loop, and rows already deleted are still committed in the finally block.
            for (int i = 0; i < persistentObjects.size(); i++)
            {
                TabelaPrenosRobaGridVO vo = (TabelaPrenosRobaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getLagerPrenosId());
                stmt.execute();
            }

        // Queued on the Swing event thread; it compares the row count seen then with the saved
        // index. Example with 5 rows: deleting index 4 leaves 4 rows, 4 equals 4, so index 3 is
        // selected; deleting index 2 leaves 4 rows, 4 is greater than 2, so index 2 is selected,
        // the row that moved up. If the count is below the saved index, the selection is left
        // alone.
        SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {

        int brojRedova = frame.getGridPrenosRobe().getVOListTableModel().getRowCount();
        if(brojRedova == preDelete) {
               frame.getGridPrenosRobe().setRowSelectionInterval(preDelete - 1, preDelete - 1);
        }
        if(brojRedova > preDelete) {
              frame.getGridPrenosRobe().setRowSelectionInterval(preDelete, preDelete);
        }

        }
        });


            return new VOResponse(true);

        }
        catch (SQLException ex)
        {
            // The statement is still closed and commit still runs in the finally block, so partial
            // deletes persist.
            return new ErrorResponse(ex.getMessage());
        }
        finally
        {
            try
            {
                if (stmt != null)
                {

                    stmt.close();
                }
                // Commit runs on success and on failure; exceptions from close or commit are
                // swallowed.
                conn.commit();
            }
            catch (SQLException e)
            {
            }

        }

    }

    @Override
    public void loadDataCompleted(boolean error)
    {
            // After each load the first row is selected, or the selection is cleared when the grid
            // is empty.
            if(frame.getGridPrenosRobe().getVOListTableModel().getRowCount()> 0) {
                frame.getGridPrenosRobe().setRowSelectionInterval(0, 0);
            }
            else {
                frame.getGridPrenosRobe().setRowSelectionInterval(-1, -1);
            }

    }

    @Override
    public void rowChanged(int rowNumber)
    {

    }

    public void setVrstaUpita(int vrstaUpita)
    {
        this.vrstaUpita = vrstaUpita;
    }


    /**
     * Metoda koja puni tabelu sa podacima na osnovu upita
     * @param grupaSubjekts
     */
    public void napuniTabelu(String grupaSubjekts)
    {
        try
        {
            // Two minimum integer digits pad the clock parts, so 3 minutes 7 seconds shows as
            // 03:07.
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            frame.getVreme().setForeground(Color.red);
            frame.getVreme().setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            // A Swing timer that updates the elapsed-time label once per second; the zero initial
            // delay shows 00:00 right away.
            Timer tim = new Timer(1000, new java.awt.event.ActionListener()
            {

                public void actionPerformed(java.awt.event.ActionEvent e1)
                {

                    final long temp = System.currentTimeMillis();
                    // Whole minutes and the leftover seconds of the elapsed milliseconds: 125400
                    // ms gives 2 and 5, shown as 02:05.
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    frame.getVreme().setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // The header form's value object must be a PrenosRobaZaglavljeDetaljVO; it supplies
            // the end date and stock type.
            PrenosRobaZaglavljeDetaljVO vo = (PrenosRobaZaglavljeDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            WaitDialog.setPoruka("Tabela roba prenos...");
            WaitDialog.showDialog();
            CallableStatement call = null;
            try
            {
            // Parameter order is subject group, end date, stock type.
            call = conn.prepareCall("{call prenos_robe_tabela_java(?,?,?)}");
            call.setString(1, grupaSubjekts);
            call.setDate(2, vo.getKrajnjiDatum());
            call.setInt(3, vo.getVrstaStanja());
            System.out.println(call);
            call.executeQuery();
            }
            finally
            {
            // Runs even when the call fails, so the dialog always closes, the clock stops at its
            // last shown time and the statement is released.
            WaitDialog.hideDialog();
            tim.stop();
            if (call != null)
            {
                call.close();
            }
            }

        }
        catch (SQLException ex)
        {
            // SQL errors are only logged; the caller gets no signal that the procedure failed.
            Exceptions.printStackTrace(ex);
        }
        finally
        {
            try
            {
                // Commit runs whether or not the procedure succeeded.
                conn.commit();
            }
            catch (SQLException ex)
            {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Metoda koja puni tabelu sa podacima na osnovu popisa
     * @param grupaSubjekts
     */
    public void napuniTabeluPopis(String grupaSubjekts)
    {
        // Mirrors napuniTabelu step by step, including clock, wait dialog, statement cleanup and
        // final commit.
        try
        {

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            frame.getVreme().setForeground(Color.red);
            frame.getVreme().setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            Timer tim = new Timer(1000, new java.awt.event.ActionListener()
            {

                public void actionPerformed(java.awt.event.ActionEvent e1)
                {

                    final long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    frame.getVreme().setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            PrenosRobaZaglavljeDetaljVO vo = (PrenosRobaZaglavljeDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            WaitDialog.setPoruka("Tabela roba prenos iz popisa...");
            WaitDialog.showDialog();
            CallableStatement call = null;
            try
            {
            // Same three parameters in the same order as prenos_robe_tabela_java; only the
            // procedure name and dialog text differ.
            call = conn.prepareCall("{call prenos_robe_tabela_popis(?,?,?)}");
            call.setString(1, grupaSubjekts);
            call.setDate(2, vo.getKrajnjiDatum());
            call.setInt(3, vo.getVrstaStanja());
            System.out.println(call);
            call.executeQuery();
            }
            finally
            {
            WaitDialog.hideDialog();
            tim.stop();
            if (call != null)
            {
                call.close();
            }
            }

        }
        catch (SQLException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        finally
        {
            try
            {
                conn.commit();
            }
            catch (SQLException ex)
            {
                Exceptions.printStackTrace(ex);
            }

        }
    }
}
