/*
 * Backs the transfer grid of PrenosKdFrame. It loads otst_kd_prenos rows joined to partneri and
 * oznaka_kd for the subject chosen in the frame's header form, and it deletes the rows selected in
 * the grid. It also offers two bulk actions that clear or refill the table for the header's
 * subject and oznaka. All database work uses one Connection taken from Konekcija when the
 * controller is built, and each database method commits on it in its finally block.
 * beforeDeleteGrid records the selected row so that afterDeleteGrid can choose a row to reselect
 * once the grid has reloaded.
 */
package org.alrorex.nadzor.prenoskd;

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

import org.alrorex.VOObjekti.prenos.PrenosKdGridVO;
import org.alrorex.VOObjekti.prenos.PrenosKdZaglavljeVO;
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

public final class PrenosKdGridController extends GridController implements GridDataLocator {

    private PrenosKdFrame frame = null;
    /**
     * Shared by every query and update in this controller, and taken once at construction.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Row index selected just before a delete. beforeDeleteGrid sets it and afterDeleteGrid reads
     * it to pick the row to reselect.
     */
    private int preDeleteN = 0;
    private int vrstaUpita = 0;

    public PrenosKdGridController(PrenosKdFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int i, ValueObject vo) {
    }

    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        try {
            // The header value object is read on every load, so the rows always follow the subject
            // currently in the header form.
            PrenosKdZaglavljeVO vo = (PrenosKdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // subjektiId is concatenated into the text as a number. The ORDER BY groups rows by
            // oznaka name, then by partner short name, and the row id breaks ties.
            String sql = "SELECT " +
                    "otst_kd_prenos.otst_kd_prenos_id," + // 0
                    "otst_kd_prenos.partneri_id,"+ // 1
                    "otst_kd_prenos.ulazizlaz," + // 2
                    "oznaka_kd.naziv as naziv_oznake," + // 3
                    "partneri.partneri_sifra," + // 4
                    "partneri.kratak_naziv," + // 5
                    "otst_kd_prenos.brojracuna," + // 6
                    "otst_kd_prenos.opisknjizenja," + // 7
                    "otst_kd_prenos.datumknjizenja," + // 8
                    "otst_kd_prenos.dpo," + // 9
                    "otst_kd_prenos.valuta," + // 10
                    "otst_kd_prenos.duguje," + // 11
                    "otst_kd_prenos.potrazuje " + // 12
                    "FROM otst_kd_prenos, partneri, oznaka_kd " +
                    "WHERE otst_kd_prenos.partneri_id = partneri.partneri_id " +
                    "AND otst_kd_prenos.oznaka_id = oznaka_kd.oznaka_id " +
                    "AND otst_kd_prenos.subjekti_id = " + vo.getSubjektiId() + " " +
                    "ORDER BY oznaka_kd.naziv, partneri.kratak_naziv, otst_kd_prenos.otst_kd_prenos_id";

            // Maps each PrenosKdGridVO attribute to the column or alias that QueryUtil uses for
            // it. kdNaziv maps to the select alias naziv_oznake rather than to a table column.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("otstKdPrenosId", "otst_kd_prenos.otst_kd_prenos_id");
            attribute2dbField.put("partneriId", "otst_kd_prenos.partneri_id");
            attribute2dbField.put("ulazizlaz", "otst_kd_prenos.ulazizlaz");
            attribute2dbField.put("kdNaziv", "naziv_oznake");
            attribute2dbField.put("sifraPartner", "partneri.partneri_sifra");
            attribute2dbField.put("nazivPartner", "partneri.kratak_naziv");
            attribute2dbField.put("brojRacuna", "otst_kd_prenos.brojracuna");
            attribute2dbField.put("opisKnjizenja", "otst_kd_prenos.opisknjizenja");
            attribute2dbField.put("datumKnjizenja", "otst_kd_prenos.datumknjizenja");
            attribute2dbField.put("dpo", "otst_kd_prenos.dpo");
            attribute2dbField.put("valuta", "otst_kd_prenos.valuta");
            attribute2dbField.put("duguje", "otst_kd_prenos.duguje");
            attribute2dbField.put("potrazuje", "otst_kd_prenos.potrazuje");

            return QueryUtil.getQuery(conn, // veza
                    sql, // SQL izraz
                    new ArrayList(), // dodatni parametri upita
                    attribute2dbField, // mapiranje objekta
                    PrenosKdGridVO.class,
                    "Y",
                    "N",
                    new GridParams(
                    action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams),
                    false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // Commits on the read path too, ending the transaction the select ran in. A commit
                // failure is only printed, and the response from the try block is still returned.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    @Override
    public boolean beforeDeleteGrid(GridControl grid) {
        // Returning true lets the grid go on with the delete.
        preDeleteN = frame.getGridPrenosKd().getSelectedRow();
        return true;
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("delete from otst_kd_prenos WHERE otst_kd_prenos_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                PrenosKdGridVO vo = (PrenosKdGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getOtstKdPrenosId());
                stmt.execute();
            }
            return new VOResponse(true);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) stmt.close();
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

    @Override
    public void afterDeleteGrid() {
        frame.getGridPrenosKd().getBottomTable().clearData();
        frame.getGridPrenosKd().getBottomTable().reload();
        int brojRedova = frame.getGridPrenosKd().getVOListTableModel().getRowCount();
        // The last row is selected first. That selection stays when the count is below preDeleteN,
        // because neither branch below runs.
        frame.getGridPrenosKd().setRowSelectionInterval(frame.getGridPrenosKd().getVOListTableModel().getRowCount() - 1, frame.getGridPrenosKd().getVOListTableModel().getRowCount() - 1);
        if(brojRedova == 0) return;
        if (brojRedova == preDeleteN) {
            frame.getGridPrenosKd().setRowSelectionInterval(preDeleteN-1, preDeleteN-1);
            return;
        }
        if (brojRedova > preDeleteN) {
            frame.getGridPrenosKd().setRowSelectionInterval(preDeleteN, preDeleteN);
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // After each load, the first row is selected when rows exist; otherwise the selection is
        // set to -1.
        if (frame.getGridPrenosKd().getVOListTableModel().getRowCount() > 0) {
            frame.getGridPrenosKd().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridPrenosKd().setRowSelectionInterval(-1, -1);
        }
    }

    @Override
    public void rowChanged(int rowNumber) {
    }

    public void setVrstaUpita(int vrstaUpita) {
        this.vrstaUpita = vrstaUpita;
    }

    /**
     * Deletes every otst_kd_prenos row for the header's subjektiId and oznakaId in one statement
     * while the wait dialog is shown. Unlike loadData, this also restricts by oznaka. On
     * SQLException the dialog is hidden and the trace is printed, and the commit in finally runs
     * either way.
     */
    public void obrisiTabelu() {
        PrenosKdZaglavljeVO vo = (PrenosKdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        PreparedStatement stmt = null;
        try {
            WaitDialog.setPoruka("Brišem...");
            WaitDialog.showDialog();
            stmt = conn.prepareStatement("delete from otst_kd_prenos WHERE subjekti_id = ? AND oznaka_id = ?");
            stmt.setInt(1, vo.getSubjektiId());
            stmt.setInt(2, vo.getOznakaId());
            stmt.execute();
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (stmt != null) stmt.close();
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * Asks for confirmation, then runs the stored procedure otvorene_stavke_kd_tabela with values
     * from the header form; the procedure's result set is not read. On SQLException its message is
     * shown in an error dialog. The finally block closes the call only if it was created but
     * commits in every case, including when the user declines.
     */
    public void napuniTabeluZaPrenos() {
        CallableStatement call = null;
        try {
            PrenosKdZaglavljeVO vo = (PrenosKdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // Only YES_OPTION goes on to fill the table; No or closing the dialog returns early.
            int izbor = OptionPane.showConfirmDialog(frame, "Da li pripremate tabelu ?", "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if(izbor != JOptionPane.YES_OPTION)
                return;
            WaitDialog.setPoruka("Tabela za prenos...");
            WaitDialog.showDialog();
            // The four placeholders take, in order, subject, oznaka, end date and odluka.
            call = conn.prepareCall("{call otvorene_stavke_kd_tabela(?,?,?,?)}");
            call.setInt(1, vo.getSubjektiId());
            call.setInt(2, vo.getOznakaId());
            call.setDate(3, vo.getKrajnjiDatum());
            call.setInt(4, vo.getOdluka());
            call.executeQuery();
            WaitDialog.hideDialog();
            call.close();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
            JOptionPane.showMessageDialog(frame, ex.getMessage(), "Priprema tabele", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                if (call != null) call.close();
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    /**
     * Only duguje and potrazuje cells can change color: they turn light red when their BigDecimal
     * value is below zero. Every other cell, and any non-negative amount, gets the superclass
     * color. Example: duguje -15.00 compares as -1 against ZERO and turns red, while 0.00 compares
     * as 0 and keeps the default.
     */
    @Override
    // Menja pozadinu polja u tabeli
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        if (attributedName.equals("duguje")) {
            BigDecimal vrednost = (BigDecimal) value;
            if(vrednost.compareTo(BigDecimal.ZERO) == -1) {
                return new Color(255, 100, 100);
            }
        }
        if (attributedName.equals("potrazuje")) {
            BigDecimal vrednost = (BigDecimal) value;
            if(vrednost.compareTo(BigDecimal.ZERO) == -1) {
                return new Color(255, 100, 100);
            }
        }
        return super.getBackgroundColor(row, attributedName, value);
    }
}
