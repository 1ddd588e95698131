/*
 * Lists packaging transfer rows (ambalaza_prenos joined with objekti, partneri and artikli) for
 * the subject chosen in the frame's header form. It also deletes selected rows or all of that
 * subject's rows, and fills the table through two stored procedures, one for buyers and one for
 * suppliers. Every data method reads subjektiId from the header form's value object, so the header
 * must hold one first. All methods share one connection, and each write method commits it in a
 * finally block.
 */
package org.alrorex.nadzor.ambalaza;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.PrenosAmbalazaDetaljVO;
import org.alrorex.VOObjekti.PrenosAmbalazaGridVO;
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

/**
 * Acts as both the grid's controller and its data locator, so loadData answers the grid's own
 * fetch requests.
 */
public final class PrenosAmbalazaGridController extends GridController implements GridDataLocator {

    private PrenosAmbalazaFrame frame=null;
    /**
     * Taken once at construction; every query, delete and procedure call here runs on it and is
     * committed through it.
     */
    private Connection conn = null;

    private int vrstaUpita=0;

    private int pk=0;

    public PrenosAmbalazaGridController(PrenosAmbalazaFrame frame) {
        this.conn = Konekcija.uzmiKonekciju();
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    public Response loadData(int action,
                             int startIndex,
                             Map filteredColumns,
                             ArrayList currentSortedColumns,
                             ArrayList currentSortedVersusColumns,
                             Class valueObjectType,
                             Map otherGridParams) {
        try {
            // The header's value object supplies the subject id that limits the rows, so the
            // header must be loaded before the grid asks for data.
            PrenosAmbalazaDetaljVO vo = (PrenosAmbalazaDetaljVO) this.frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // Joins each transfer row to its object, partner and article, and orders by the
            // buyer/supplier flag and then by id, so rows of one kind stay together.
            String sql =
                    "SELECT " +
                    "ambalaza_prenos.ambalaza_prenos_id," +
                    "ambalaza_prenos.subjekti_id," +
                    "ambalaza_prenos.objekti_id," +
                    "ambalaza_prenos.partneri_id," +
                    "ambalaza_prenos.artikli_id," +
                    "ambalaza_prenos.stanje," +
                    "ambalaza_prenos.kupac_dobavljac," +
                    "objekti.objekti_sifra," +
                    "objekti.naziv," +
                    "artikli.sifra," +
                    "artikli.naziv," +
                    "artikli.jedinicamere1," +
                    "partneri.partneri_sifra," +
                    "partneri.kratak_naziv," +
                    "partneri.mesto " +
                    "FROM ambalaza_prenos, objekti, partneri,artikli " +
                    "WHERE " +
                    "ambalaza_prenos.artikli_id = artikli.artikli_id AND " +
                    "ambalaza_prenos.partneri_id = partneri.partneri_id AND " +
                    "ambalaza_prenos.objekti_id = objekti.objekti_id AND " +
                    "ambalaza_prenos.subjekti_id = "+ vo.getSubjektiId() + " " +
                    "ORDER BY "
                    + "ambalaza_prenos.kupac_dobavljac,"
                    + "ambalaza_prenos.ambalaza_prenos_id" ;
            // Maps each PrenosAmbalazaGridVO attribute to the column it is read from; QueryUtil
            // uses this map to fill each value object and to translate the grid's filter and sort
            // columns, which are given by attribute name.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("ambalazaPrenosId","ambalaza_prenos.ambalaza_prenos_id");
            attribute2dbField.put("subjektiId","ambalaza_prenos.subjekti_id");
            attribute2dbField.put("objektiId","ambalaza_prenos.objekti_id");
            attribute2dbField.put("partneriId","ambalaza_prenos.partneri_id");
            attribute2dbField.put("artikliId","ambalaza_prenos.artikli_id");
            attribute2dbField.put("stanje","ambalaza_prenos.stanje");
            attribute2dbField.put("kupacDobavljac","ambalaza_prenos.kupac_dobavljac");
            attribute2dbField.put("objektiSifra","objekti.objekti_sifra");
            attribute2dbField.put("objektiNaziv","objekti.naziv");
            attribute2dbField.put("artikliSifra","artikli.sifra");
            attribute2dbField.put("artikliNaziv","artikli.naziv");
            attribute2dbField.put("artikliJmer","artikli.jedinicamere1");
            attribute2dbField.put("partneriSifra","partneri.partneri_sifra");
            attribute2dbField.put("kratakNaziv","partneri.kratak_naziv");
            attribute2dbField.put("mesto","partneri.mesto");
          // GridParams bundles the grid's action, start index, filters and sort columns so the
          // query can be paged, narrowed and ordered.
          return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    PrenosAmbalazaGridVO.class,
                    "Y",
                    "N",
                    new GridParams(
                            action,
                            startIndex,
                            filteredColumns,
                            currentSortedColumns,
                            currentSortedVersusColumns,
                            otherGridParams
                            ),
                    false
                    );
        } catch (Exception ex) {
            // Any failure, including a missing header object, comes back as an error response that
            // carries only the exception message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Deletes each passed row by its primary key with one reused statement, then restores a
     * selection near the row that was selected before.
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        // Captured before the delete so the later reselection can aim at the same position.
        final int preDelete = this.frame.getGridLagerAmbalaza().getSelectedRow();
        PreparedStatement stmt = null;

        try {
            stmt =  conn.prepareStatement("delete from ambalaza_prenos WHERE ambalaza_prenos_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                PrenosAmbalazaGridVO vo = (PrenosAmbalazaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getAmbalazaPrenosId());
                stmt.execute();
            }
            // Deferred to the event thread, this compares the grid's row count at that time with
            // the old selected index. Example: with 5 rows and index 4 selected, deleting that row
            // leaves 4 rows, equal to 4, so index 3 is selected; if rows remain beyond the old
            // index, the same index is selected again.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    int brojRedova =  frame.getGridLagerAmbalaza().getVOListTableModel().getRowCount();
                    if (brojRedova == preDelete) {
                        frame.getGridLagerAmbalaza().setRowSelectionInterval(preDelete-1,preDelete-1);
                    }
                    if (brojRedova > preDelete) {
                       frame.getGridLagerAmbalaza().setRowSelectionInterval(preDelete,preDelete);
                    }
                }
            });
            return new VOResponse(true);
        } catch (SQLException ex) {
                 return new ErrorResponse(ex.getMessage());
        }  finally {
            // Closing and committing happen on success and on SQL error alike; an exception here
            // is swallowed, so the caller still gets the response already chosen.
            try {
                if (stmt != null) stmt.close();
                conn.commit();
            } catch (SQLException ex1) {            }
        }
    }

    /**
     * After each load, selects the first row when there is one, and otherwise passes -1 for both
     * ends of the selection.
     */
    public void loadDataCompleted(boolean error) {
       if (frame.getGridLagerAmbalaza().getVOListTableModel().getRowCount()>0)
           frame.getGridLagerAmbalaza().setRowSelectionInterval(0, 0);
           else frame.getGridLagerAmbalaza().setRowSelectionInterval(-1, -1);
    }


    public void rowChanged(int rowNumber) {
        //Just disregard it
    }

    public void setVrstaUpita(int vrstaUpita){
        this.vrstaUpita=vrstaUpita;
    }

    /**
     * Removes every transfer row of the header's current subject, showing a wait dialog during the
     * delete and hiding it on success or on SQL error.
     */
    public void obrisiTabelu() {
        PrenosAmbalazaDetaljVO vo = (PrenosAmbalazaDetaljVO) this.frame.getFormZaglavljePanel().getVOModel().getValueObject();
        PreparedStatement stmt = null;
        try {
            WaitDialog.setPoruka("Brišem...");
            WaitDialog.showDialog();
            stmt =  conn.prepareStatement("delete from ambalaza_prenos WHERE subjekti_id = ?");
            stmt.setInt(1, vo.getSubjektiId());
            stmt.execute();
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        }  finally {
            // Committed in finally, so the delete is made permanent whenever it ran.
            try {
                if (stmt != null) stmt.close();
                conn.commit();
            } catch (SQLException ex1) {            }
        }
    }

    /**
     * Asks for confirmation, then runs the buyer procedure with the header's subject id and end
     * date, committing in finally.
     */
    public void napuniKupce() {
        try {
            PrenosAmbalazaDetaljVO vo = (PrenosAmbalazaDetaljVO) this.frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // Only Yes goes on. The finally block still commits after
            // that return.
            int izbor = OptionPane.showConfirmDialog(frame,"Da li pripremate kupce ?","Priprema tabele",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
            if (izbor != JOptionPane.YES_OPTION) return;

            WaitDialog.setPoruka("Kupci ambalaža...");
            WaitDialog.showDialog();
            // The inner finally closes the call before the outer finally commits.
            CallableStatement call = conn.prepareCall("{call prenos_kupac_ambalaza_java(?,?)}");
            try {
                call.setInt(1, vo.getSubjektiId());
                call.setDate(2, vo.getKrajnjiDatum());
                call.executeQuery();
            } finally {
                call.close();
            }
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally{
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Follows the same flow as napuniKupce, but for suppliers: confirmation, then the supplier
     * procedure with subject id and end date, then a commit.
     */
    public void napuniDobavljace() {
        try {
            PrenosAmbalazaDetaljVO vo = (PrenosAmbalazaDetaljVO) this.frame.getFormZaglavljePanel().getVOModel().getValueObject();
            int izbor = OptionPane.showConfirmDialog(frame,"Da li pripremate dobavljače ?","Priprema tabele",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
            // A No answer or a closed dialog returns here; the outer finally still commits.
            if (izbor != JOptionPane.YES_OPTION) return;

            WaitDialog.setPoruka("Dobavljači ambalaža...");
            WaitDialog.showDialog();
            CallableStatement call = conn.prepareCall("{call prenos_dobavljac_ambalaza_java(?,?)}");
            try {
                call.setInt(1, vo.getSubjektiId());
                call.setDate(2, vo.getKrajnjiDatum());
                call.executeQuery();
            } finally {
                call.close();
            }
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally{
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

}
