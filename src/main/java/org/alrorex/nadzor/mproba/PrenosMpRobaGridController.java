/*
 * Runs the grid of goods-transfer rows (mp_roba_prenos) for the subject chosen in the frame's
 * header form and prepares or clears that table. loadData reads subjektiId from the header value
 * object and joins objekti and artikli for codes, names and a computed sale value. Two methods
 * fill the table through stored procedures after a Yes confirmation, and obrisiTabelu deletes the
 * header object's rows; each ends with a commit on the shared connection. Grid deletes go through
 * beforeDeleteGrid, deleteRecords and afterDeleteGrid, with preDeleteN carrying the selected index
 * between them.
 */
package org.alrorex.nadzor.mproba;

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

import org.alrorex.VOObjekti.prenos.PrenosMpRobaGridVO;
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

public final class PrenosMpRobaGridController extends GridController implements GridDataLocator {

    private PrenosMpRobaFrame frame = null;
    /**
     * One connection for the controller's lifetime; every method here that touches the database
     * commits on it in a finally block.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Selected row index saved by beforeDeleteGrid for afterDeleteGrid.
     */
    private int preDeleteN = 0;
    private int vrstaUpita = 0;

    public PrenosMpRobaGridController(PrenosMpRobaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // The header's value object must hold a subject before loading; if it is null, the
            // getter throws and the catch returns the message as an ErrorResponse.
            PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // prodajna_vrednost is quantity times entry price rounded to 2 decimals in SQL, e.g.
            // 1.5 × 2.333 = 3.4995 becomes 3.50.
            String sql = "SELECT mp_roba_prenos.mp_roba_prenos_id,mp_roba_prenos.objekti_id,mp_roba_prenos.artikli_id,mp_roba_prenos.kolicina_ulaz,objekti.objekti_sifra,artikli.sifra,artikli.naziv,artikli.jedinicamere1,mp_roba_prenos.nabavna_cena,mp_roba_prenos.cena_ulaz,Round(mp_roba_prenos.kolicina_ulaz*mp_roba_prenos.cena_ulaz,2) as prodajna_vrednost,mp_roba_prenos.stopa FROM mp_roba_prenos, objekti, artikli WHERE mp_roba_prenos.artikli_id = artikli.artikli_id AND mp_roba_prenos.objekti_id = objekti.objekti_id AND mp_roba_prenos.subjekti_id = " + vo.getSubjektiId() + " ORDER BY objekti.objekti_sifra, artikli.sifra, mp_roba_prenos.mp_roba_prenos_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("mpRobaPrenosId", "mp_roba_prenos.mp_roba_prenos_id");
            attribute2dbField.put("objektiId", "mp_roba_prenos.objekti_id");
            attribute2dbField.put("artikliId", "mp_roba_prenos.artikli_id");
            attribute2dbField.put("kolicinaUlaz", "mp_roba_prenos.kolicina_ulaz");
            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("artikliSifra", "artikli.sifra");
            attribute2dbField.put("artikliNaziv", "artikli.naziv");
            attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
            attribute2dbField.put("nabavnaCena", "mp_roba_prenos.nabavna_cena");
            attribute2dbField.put("cenaUlaz", "mp_roba_prenos.cena_ulaz");
            // The computed column is mapped by its alias without a table prefix, since it exists
            // only in the select list.
            attribute2dbField.put("prodajnaVrednost", "prodajna_vrednost");
            attribute2dbField.put("stopa", "mp_roba_prenos.stopa");
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, PrenosMpRobaGridVO.class,
                    "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                    false
            );
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // A commit follows every load, also after an error; a failed commit is only logged
                // and does not change the response.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    @Override
    public boolean beforeDeleteGrid(GridControl grid) {
        // The selection is stored before the delete changes the row count; returning true lets the
        // delete proceed.
        preDeleteN = frame.getGridPrenosMpRoba().getSelectedRow();
        return true;
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One prepared statement is reused, with one DELETE by id run for each selected row.
            stmt = conn.prepareStatement("delete from mp_roba_prenos WHERE mp_roba_prenos_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                PrenosMpRobaGridVO vo = (PrenosMpRobaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getMpRobaPrenosId());
                stmt.execute();
            }
            return new VOResponse(true);
        } catch (SQLException ex) {
            // No rollback is issued here, so the commit in finally keeps any rows deleted before
            // the failing one.
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException ex) {
                // A return inside finally replaces the try's result, so a failed close or commit
                // reports its own error even after every DELETE succeeded.
                return new ErrorResponse(ex.getMessage());
            }
        }
    }

    @Override
    public void afterDeleteGrid() {
        // The bottom table is cleared and reloaded before the selection is restored.
        frame.getGridPrenosMpRoba().getBottomTable().clearData();
        frame.getGridPrenosMpRoba().getBottomTable().reload();

        int brojRedova = frame.getGridPrenosMpRoba().getVOListTableModel().getRowCount();
        // Last row is selected as a default; the branches below override it using preDeleteN.
        frame.getGridPrenosMpRoba().setRowSelectionInterval(frame.getGridPrenosMpRoba().getVOListTableModel().getRowCount() - 1, frame.getGridPrenosMpRoba().getVOListTableModel().getRowCount() - 1);
        if (brojRedova == 0) {
            return;
        }
        // Example: 3 rows with row 2 selected; after the delete 2 rows remain, 2 equals
        // preDeleteN, so row 1 is selected. With row 0 selected, 2 > 0 and row 0 stays selected.
        if (brojRedova == preDeleteN) {
            frame.getGridPrenosMpRoba().setRowSelectionInterval(preDeleteN - 1, preDeleteN - 1);
            return;
        }
        if (brojRedova > preDeleteN) {
            frame.getGridPrenosMpRoba().setRowSelectionInterval(preDeleteN, preDeleteN);
            return;
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        if (frame.getGridPrenosMpRoba().getVOListTableModel().getRowCount() > 0) {
            // After each load the first row is selected; with no rows the selection is cleared
            // with -1.
            frame.getGridPrenosMpRoba().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridPrenosMpRoba().setRowSelectionInterval(-1, -1);
        }
    }

    @Override
    public void rowChanged(int rowNumber) {
    }

    public void setVrstaUpita(int vrstaUpita) {
        this.vrstaUpita = vrstaUpita;
    }

    public void obrisiTabelu() {
        // Rows are deleted by the header's objektiId, not by subjektiId, so this removes that
        // object's rows even though the grid is filtered by subject.
        PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

        PreparedStatement stmt = null;

        try {

            // The wait dialog is hidden on success and on error; an SQL error is also shown to the
            // user in a message dialog.
            WaitDialog.setPoruka("Brišem...");
            WaitDialog.showDialog();
            stmt = conn.prepareStatement("delete from mp_roba_prenos WHERE objekti_id = ?");
            stmt.setInt(1, vo.getObjektiId());
            stmt.execute();

            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            JOptionPane.showMessageDialog(frame, ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // The commit runs even after a failed delete, and its failures are ignored.
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

    public void napuniTabeluZaPrenos() {
        
        CallableStatement call = null;
        
        try {

            PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            // The header's subject, object, end date and odluka are read before the user is asked
            // to confirm.
            int izbor = OptionPane.showConfirmDialog(frame,
                    "Da li pripremate tabelu ?",
                    "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            // Only Yes goes ahead; No or closing the dialog skips the fill.
            if (izbor == JOptionPane.YES_OPTION) {
                WaitDialog.setPoruka("Tabela za prenos...");
                WaitDialog.showDialog();
                // Parameters are bound in the order the call string lists them: subject id, object
                // id, end date, odluka.
                call = conn.prepareCall("{call mp_roba_prenos_kmn(?,?,?,?)}");
                call.setInt(1, vo.getSubjektiId());
                call.setInt(2, vo.getObjektiId());
                call.setDate(3, vo.getKrajnjiDatum());
                call.setInt(4, vo.getOdluka());
                // The procedure is run with executeQuery and its result set is not read.
                call.executeQuery();
                WaitDialog.hideDialog();
                // The call is closed here and again in finally; closing an already closed JDBC
                // statement has no effect.
                call.close();
            }
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                // Commit runs even when No was chosen or the call failed; failures are only
                // logged.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (call != null) {
                    call.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }

        }
    }
    
    /**
     * Same flow as napuniTabeluZaPrenos with the same four header values, but it calls the
     * procedure mp_roba_prenos instead of mp_roba_prenos_kmn.
     */
    public void napuniTabeluZaPrenosOstalo() {
        
        CallableStatement call = null;
        
        try {

            PrenosRobaZaglavljeVO vo = (PrenosRobaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            int izbor = OptionPane.showConfirmDialog(frame,
                    "Da li pripremate tabelu ?",
                    "Priprema tabele", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor == JOptionPane.YES_OPTION) {
                WaitDialog.setPoruka("Tabela za prenos...");
                WaitDialog.showDialog();
                call = conn.prepareCall("{call mp_roba_prenos(?,?,?,?)}");
                call.setInt(1, vo.getSubjektiId());
                call.setInt(2, vo.getObjektiId());
                call.setDate(3, vo.getKrajnjiDatum());
                call.setInt(4, vo.getOdluka());
                System.out.println(call);
                call.executeQuery();
                WaitDialog.hideDialog();
                call.close();
            }
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
            try {
                if (call != null) {
                    call.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }

        }
    }

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        if (attributedName.equals("kolicinaUlaz")) {
            BigDecimal vrednost = (BigDecimal) value;
            // compareTo returns -1 only for values below zero, so -2.5 is tinted red while 0 and 3
            // keep the default colour; the cell value must be a BigDecimal.
            if (vrednost.compareTo(BigDecimal.ZERO) == -1) {
                return new Color(255, 100, 100);
            }
        }
        return super.getBackgroundColor(row, attributedName, value);
    }
    
}
