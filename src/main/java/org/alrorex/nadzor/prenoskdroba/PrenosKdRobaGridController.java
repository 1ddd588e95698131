/*
 * Loads, deletes, fills and clears rows of the kd_roba_prenos table for the grid of a
 * PrenosKdRobaFrame, reading the subjekt and objekt from the frame's header form. loadData builds
 * a join with objekti and artikli, filtered by the header's subjektiId, and leaves paging,
 * filtering and sorting to QueryUtil. A grid delete runs in three steps: beforeDeleteGrid stores
 * the selected row in preDeleteN, deleteRecords removes rows by id, and afterDeleteGrid reloads
 * and reselects a row near that position. napuniTabeluZaPrenos fills the table through a stored
 * procedure and obrisiTabelu empties it for one objekt. Every method that touches the database
 * uses the shared connection and commits in a finally block.
 */
package org.alrorex.nadzor.prenoskdroba;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.prenos.PrenosKdRobaGridVO;
import org.alrorex.VOObjekti.prenos.PrenosRobaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 *
 * Kontroler tabele za prenos robe
 * 
 */
public final class PrenosKdRobaGridController extends GridController implements GridDataLocator {

    /**
     * Supplies the header value object and the grid, and is read by nearly every method, so it
     * must be set before the grid loads.
     */
    private PrenosKdRobaFrame frame = null;
    /**
     * Taken once when the controller is built; every query, delete and procedure call here runs on
     * it and ends with an explicit commit.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Selected row index stored by beforeDeleteGrid and read by afterDeleteGrid to choose the row
     * to select after a delete.
     */
    private int preDeleteN = 0;
    private int vrstaUpita = 0;

    public PrenosKdRobaGridController(PrenosKdRobaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // The header is read again on each load, so a reload shows the rows of whatever
            // subjekt the form holds at that moment.
            PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // The two vrednost columns are stanje times price, rounded to 2 decimals, for example
            // stanje 4 and mp_cena 2.499 give 9.996, shown as 10.00; the final sort on the id
            // keeps rows with equal codes in a stable order.
            String sql = "SELECT kd_roba_prenos.kd_roba_prenos_id,kd_roba_prenos.objekti_id,kd_roba_prenos.artikli_id,kd_roba_prenos.stanje,objekti.objekti_sifra,"
                    + "artikli.sifra,artikli.naziv,artikli.jedinicamere1,kd_roba_prenos.mp_cena,Round(kd_roba_prenos.stanje*kd_roba_prenos.mp_cena,2) as mp_vrednost,"
                    + "kd_roba_prenos.vp_cena,Round(kd_roba_prenos.stanje*kd_roba_prenos.vp_cena,2) as vp_vrednost "
                    + "FROM kd_roba_prenos, objekti, artikli "
                    + "WHERE kd_roba_prenos.artikli_id = artikli.artikli_id AND kd_roba_prenos.objekti_id = objekti.objekti_id AND "
                    + "kd_roba_prenos.subjekti_id = " + vo.getSubjektiId() + " ORDER BY objekti.objekti_sifra, artikli.sifra, kd_roba_prenos.kd_roba_prenos_id";
            // Maps each grid attribute to its SQL column so QueryUtil can turn grid filters and
            // sorts into SQL; the computed values map to their aliases.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("kdRobaPrenosId", "kd_roba_prenos.kd_roba_prenos_id");
            attribute2dbField.put("objektiId", "kd_roba_prenos.objekti_id");
            attribute2dbField.put("artikliId", "kd_roba_prenos.artikli_id");
            attribute2dbField.put("stanje", "kd_roba_prenos.stanje");
            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("artikliSifra", "artikli.sifra");
            attribute2dbField.put("artikliNaziv", "artikli.naziv");
            attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
            attribute2dbField.put("mpCena", "kd_roba_prenos.mp_cena");
            attribute2dbField.put("mpVrednost", "mp_vrednost");
            attribute2dbField.put("vpCena", "kd_roba_prenos.vp_cena");
            attribute2dbField.put("vpVrednost", "vp_vrednost");
            // No bind values are passed, and each result row becomes a PrenosKdRobaGridVO through
            // the mapping above, with the grid's paging, filter and sort state carried by
            // GridParams.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, PrenosKdRobaGridVO.class, "Y", "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                    false);
        } catch (Exception ex) {
            // Any failure goes back to the grid as an ErrorResponse holding the message, not as a
            // thrown exception.
            return new ErrorResponse(ex.getMessage());
        } finally {
            // This commit runs after both success and failure; if it fails, the stack trace is
            // printed and the response is left as it was.
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    @Override
    public boolean beforeDeleteGrid(GridControl grid) {
        // Stored before the grid removes the rows, because afterwards the selection no longer
        // shows where the user was.
        preDeleteN = frame.getGridPrenosKdRoba().getSelectedRow();
        return true;
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;

        try {
            // One statement is reused for every selected row, and each row is deleted by its
            // kd_roba_prenos_id.
            stmt = conn.prepareStatement("delete from kd_roba_prenos WHERE kd_roba_prenos_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                PrenosKdRobaGridVO vo = (PrenosKdRobaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getKdRobaPrenosId());
                stmt.execute();
            }
            return new VOResponse(true);
        } catch (SQLException ex) {
            // The first SQL error stops the loop, but rows deleted before it are still committed
            // by the finally block.
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // Because the catch below returns from inside finally, a failed close or commit
                // replaces any earlier result with an ErrorResponse.
                conn.commit();
            } catch (SQLException e) {
                return new ErrorResponse(e.getMessage());
            }
        }
    }

    @Override
    public void afterDeleteGrid() {
        // The bottom table is cleared and reloaded so that it reflects the deleted rows.
        frame.getGridPrenosKdRoba().getBottomTable().clearData();
        frame.getGridPrenosKdRoba().getBottomTable().reload();
        int brojRedova = frame.getGridPrenosKdRoba().getVOListTableModel().getRowCount();

        frame.getGridPrenosKdRoba().setRowSelectionInterval(frame.getGridPrenosKdRoba().getVOListTableModel().getRowCount() - 1,
                frame.getGridPrenosKdRoba().getVOListTableModel().getRowCount() - 1);
        if (brojRedova == 0) {
            return;
        } else {
            // When the deleted row was the last one, e.g. preDeleteN 5 with 5 rows left, index 4
            // is selected, which is the row just above.
            if (brojRedova == preDeleteN) {
                frame.getGridPrenosKdRoba().setRowSelectionInterval(preDeleteN - 1, preDeleteN - 1);
                return;
            }
            // Otherwise the row that moved up into the old index is selected, e.g. preDeleteN 2
            // with 6 rows left selects index 2.
            if (brojRedova > preDeleteN) {
                frame.getGridPrenosKdRoba().setRowSelectionInterval(preDeleteN, preDeleteN);
            }
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // After each load the first row is selected, or the selection is cleared when no rows came
        // back.
        if (frame.getGridPrenosKdRoba().getVOListTableModel().getRowCount() > 0) {
            frame.getGridPrenosKdRoba().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridPrenosKdRoba().setRowSelectionInterval(-1, -1);
        }
    }

    @Override
    public void rowChanged(int rowNumber) {
    }

    public void setVrstaUpita(int vrstaUpita) {
        this.vrstaUpita = vrstaUpita;
    }

    /**
     * Deletes every row for the header's objekti_id, not for the subjekt, while the wait dialog is
     * shown; errors are shown in a message dialog, and errors from close or commit are ignored.
     */
    public void obrisiTabelu() {
        PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        PreparedStatement stmt = null;
        try {
                WaitDialog.setPoruka("Brišem...");
                WaitDialog.showDialog();
                stmt = conn.prepareStatement("delete from kd_roba_prenos WHERE objekti_id = ?");
                stmt.setInt(1, vo.getObjektiId());

                stmt.execute();
                WaitDialog.hideDialog();
        } catch (SQLException e) {
            WaitDialog.hideDialog();
            JOptionPane.showMessageDialog(frame, e.getMessage(), "Greška", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * After the user confirms, calls prenos_robe_tabela_kd with the header's subjekt, objekt,
     * krajnji datum and odluka; it does not reload the grid itself.
     */
    public void napuniTabeluZaPrenos() {
        CallableStatement call = null;
        try {
            PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            int izbor = OptionPane.showConfirmDialog(frame, "Da li pripremate tabelu ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            // Anything other than JOptionPane.YES_OPTION cancels. The finally block still commits.
            if (izbor != JOptionPane.YES_OPTION) {
                return;
            }
            WaitDialog.setPoruka("Tabela za prenos...");
            WaitDialog.showDialog();
            // The four parameters are bound by position, so their order must match the procedure's
            // parameter list.
            call = conn.prepareCall("{call prenos_robe_tabela_kd(?,?,?,?)}");
            call.setInt(1, vo.getSubjektiId());
            call.setInt(2, vo.getObjektiId());
            call.setDate(3, vo.getKrajnjiDatum());
            call.setInt(4, vo.getOdluka());
            // Called for its effect on the table; the returned result set is not read.
            call.executeQuery();

            WaitDialog.hideDialog();
            call.close();
        } catch (SQLException ex) {
            // The wait dialog is hidden before the error is shown, so a failure does not leave it
            // open.
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
            JOptionPane.showMessageDialog(frame, ex.getMessage(), "Priprema tabele", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                if (call != null) {
                    call.close();
                }
                // Whatever the procedure wrote is committed here, after both success and failure.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        // Negative stanje cells are shown red; every other cell keeps the default colour.
        if (attributedName.equals("stanje")) {
            // Assumes stanje values arrive as BigDecimal; compareTo returns -1 only for values
            // below zero, so -0.5 is coloured and 0 is not.
            BigDecimal vrednost = (BigDecimal) value;
            if (vrednost.compareTo(BigDecimal.ZERO) == -1) {
                return new Color(255, 100, 100);
            }
        }
        return super.getBackgroundColor(row, attributedName, value);
    }
}
