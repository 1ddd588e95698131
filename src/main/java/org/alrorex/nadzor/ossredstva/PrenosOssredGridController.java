/*
 * Grid controller for `tabela_prenos_os`, a transfer table that joins each row's object and
 * article records. `napuniTabelu` asks for confirmation, then fills the table by calling the
 * stored procedure `tabela_prenos_sredstava` with a parenthesised list of subject ids: those
 * chosen in the selection dialog, or else the header form's subject. `obrisiTabelu` removes the
 * header subject's rows, and `deleteRecords` removes single rows by id while keeping the selection
 * near the deleted position. Header values come from the frame's header form value object. One
 * shared connection is committed explicitly after each write.
 */
package org.alrorex.nadzor.ossredstva;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.PrenosOsZaglabljeDetaljVO;
import org.alrorex.VOObjekti.ossred.TabelaPrenosOsGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class PrenosOssredGridController extends GridController implements GridDataLocator {

    private PrenosOssredFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Stored through `setVrstaUpita`.
     */
    private int vrstaUpita = 0;
    private int pk = 0;
    /**
     * Static, so one list is shared by every instance of this controller. It is replaced on each
     * confirmed `napuniTabelu` call.
     */
    private static ArrayList<Integer> grupaSubjekt = new ArrayList<Integer>();

    public PrenosOssredGridController(PrenosOssredFrame frame) {
        this.frame = frame;

    }

    /**
     * Double-clicking a row deliberately does nothing.
     */
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /**
     * Select data from tabela_prenos_os using the specified filter and sorting criteria.
     * @param startIndex first row to fetch
     * @param filteredColumns columns to filter
     * @param currentSortedColumns ordered columns
     * @param currentSortedVersusColumns ordering versus
     * @param valueObjectType value object class name that will fill a row in the grid
     * @param otherGridParams other parameters, sent by the client
     * @return Response object (VOListResponse if successful)
     */
    public Response loadData(
            int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {
            PrenosOsZaglabljeDetaljVO vo = (PrenosOsZaglabljeDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // There is no filter on the subject, so all rows of the table come back. The inner
            // joins drop any row without a matching article or object. The article code is read
            // from `tabela_prenos_os` itself, not from `artikli`.
            String sql = "SELECT tabela_prenos_os.tabela_prenos_os_id,tabela_prenos_os.subjekti_id,tabela_prenos_os.objekti_id," +
                    "tabela_prenos_os.artikli_id,tabela_prenos_os.kolicina,tabela_prenos_os.nabavna_vrednost,tabela_prenos_os.ispravka_vrednosti," +
                    "tabela_prenos_os.sadasnja_vrednost,tabela_prenos_os.ispravka_vrednosti_poreska,tabela_prenos_os.sadasnja_vrednost_poreska," +
                    "objekti.objekti_sifra,objekti.naziv,tabela_prenos_os.artikli_sifra,artikli.naziv,artikli.jedinicamere1 " +
                    "FROM tabela_prenos_os, objekti, artikli " +
                    "WHERE tabela_prenos_os.artikli_id = artikli.artikli_id " +
                    "AND tabela_prenos_os.objekti_id = objekti.objekti_id " +
                    "ORDER BY tabela_prenos_os.subjekti_id, objekti.objekti_sifra, artikli.sifra, tabela_prenos_os.tabela_prenos_os_id";

            // Both `naziv` columns map to separate attributes (`objektiNaziv`, `artikliNaziv`),
            // which keeps filters and sorts from confusing the two tables.
            Map attribute2dbField = new HashMap();

            attribute2dbField.put("tabelaPrenosOsId", "tabela_prenos_os.tabela_prenos_os_id");
            attribute2dbField.put("subjektiId", "tabela_prenos_os.subjekti_id");
            attribute2dbField.put("objektiId", "tabela_prenos_os.objekti_id");
            attribute2dbField.put("artikliId", "tabela_prenos_os.artikli_id");
            attribute2dbField.put("kolicina", "tabela_prenos_os.kolicina");
            attribute2dbField.put("nabavnaVrednost", "tabela_prenos_os.nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednosti", "tabela_prenos_os.ispravka_vrednosti");
            attribute2dbField.put("sadasnjaVrednost", "tabela_prenos_os.sadasnja_vrednost");
            attribute2dbField.put("ispravkaVrednostiPoreska", "tabela_prenos_os.ispravka_vrednosti_poreska");
            attribute2dbField.put("sadasnjaVrednostPoreska", "tabela_prenos_os.sadasnja_vrednost_poreska");
            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti.naziv");
            attribute2dbField.put("artikliSifra", "tabela_prenos_os.artikli_sifra");
            attribute2dbField.put("artikliNaziv", "artikli.naziv");
            attribute2dbField.put("jmer", "artikli.jedinicamere1");

            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    TabelaPrenosOsGridVO.class,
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
            // Any exception is returned to the grid as an `ErrorResponse` with its message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Delete actions for tabela_prenos_os
     * @param persistentObjects list of value objects to delete
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        // The selection is captured before any delete so the deferred runnable can restore a
        // nearby row; it is final so the anonymous class can read it.
        final int preDelete = frame.getGridPrenosOs().getSelectedRow();

        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(
                    "delete from tabela_prenos_os WHERE tabela_prenos_os_id = ?");

            // Every element must be a `TabelaPrenosOsGridVO`. Rows are deleted one execute at a
            // time on the same statement.
            for (int i = 0; i < persistentObjects.size(); i++) {
                TabelaPrenosOsGridVO vo = (TabelaPrenosOsGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getTabelaPrenosOsId());
                stmt.execute();
            }

            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    int brojRedova = frame.getGridPrenosOs().getVOListTableModel().getRowCount();
                    // Example with 5 rows: deleting the last one (index 4) leaves 4, equal to
                    // `preDelete`, so index 3 is selected. Deleting index 2 leaves 4 > 2, so index
                    // 2 is selected, the row that moved up. Fewer rows than `preDelete` leaves the
                    // selection alone.
                    if (brojRedova == preDelete) {
                        frame.getGridPrenosOs().setRowSelectionInterval(preDelete - 1, preDelete - 1);
                    }
                    if (brojRedova > preDelete) {
                        frame.getGridPrenosOs().setRowSelectionInterval(preDelete, preDelete);
                    }
                }
            });

            return new VOResponse(true);
        } catch (SQLException ex) {
            try {
                // The rollback undoes the deletes of this call. A rollback failure is only
                // printed, and the original message is still returned.
                conn.rollback();
            } catch (SQLException ex1) {
                Exceptions.printStackTrace(ex1);
            }
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // The commit runs on both paths and is what makes the deletes permanent when
                // auto-commit is off.
                conn.commit();
            } catch (SQLException ex) {
                // ignore it...
            }
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        /** Nakon sto se otvori grid, a ima zapisa selektuj prvi red */
        if (frame.getGridPrenosOs().getVOListTableModel().getRowCount() > 0) {
            // After each load the first row is selected when one exists; otherwise the interval is
            // -1, meaning nothing is selected.
            frame.getGridPrenosOs().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridPrenosOs().setRowSelectionInterval(-1, -1);
        }
    }

    @Override
    public void rowChanged(int rowNumber) {
    }

    public void setVrstaUpita(int vrstaUpita) {
        this.vrstaUpita = vrstaUpita;
    }

    /**
     * Deletes every row belonging to the header form's subject. The wait dialog is hidden both on
     * success and on `SQLException`, and a commit always follows.
     */
    public void obrisiTabelu(){
        PrenosOsZaglabljeDetaljVO vo = (PrenosOsZaglabljeDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        PreparedStatement stmt = null;
        try {
            WaitDialog.setPoruka("Brišem...");
            WaitDialog.showDialog();
            stmt = conn.prepareStatement(
                    "delete from tabela_prenos_os WHERE subjekti_id = ?");
            stmt.setInt(1, vo.getSubjektiId());
            stmt.execute();
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException ex) {
                // ignore it...
            }
        }
    }

    public void napuniTabelu() {
        try {
            PrenosOsZaglabljeDetaljVO vo = (PrenosOsZaglabljeDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // The fill runs only after the user confirms.
            int izbor = OptionPane.showConfirmDialog(frame,
                    "Da li pripremate tabelu ?",
                    "Priprema tabele",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE);
            // Only JOptionPane.YES_OPTION goes on. No, or closing the dialog, skips the fill.
            if (izbor != JOptionPane.YES_OPTION) {
            } else {
                // Switches to the first tab and empties the grid before the procedure runs; the
                // grid is not reloaded here.
                frame.getTabedPane().setSelectedIndex(0);
                frame.getGridPrenosOs().clearData();
                grupaSubjekt = frame.getSelectujDialog().getOdabraniKljucevi();
                // lista odabranih kljuceva u obliku (1, 2, 3)
                String grupaSubjekts;
                if (grupaSubjekt.size()>0) {
                    // `ArrayList.toString` gives `[1, 2, 3]`, which becomes `(1, 2, 3)`. With no
                    // keys chosen, the header subject alone is used, for example `(5)`.
                    grupaSubjekts = grupaSubjekt.toString().replace("[", "(").replace("]",")");
                } else {
                    grupaSubjekts = "(" + vo.getSubjektiId() + ")";
                }
                WaitDialog.setPoruka("Tabela prenos...");
                WaitDialog.showDialog();
                CallableStatement call;
                // The whole id list goes to the procedure as one string parameter.
                call = conn.prepareCall("{call tabela_prenos_sredstava(?)}");
                // The inner finally closes the call even if it fails. The `SQLException` then
                // reaches the outer catch, which hides the wait dialog.
                try {
                    call.setString(1, grupaSubjekts);
                    System.out.println(call);
                    call.executeQuery();
                } finally {
                    call.close();
                }
                WaitDialog.hideDialog();
            }
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                // Commits on every path, including when the user declined and nothing ran.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);

            }
        }
    }
}
