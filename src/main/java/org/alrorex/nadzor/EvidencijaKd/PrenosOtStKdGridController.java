package org.alrorex.nadzor.EvidencijaKd;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO;
import org.alrorex.VOObjekti.pk1.TabelaPrenosOtstEvidencijaGridVO;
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
 * Grid controller and data locator for otst_prenos_evidencija rows. It also runs the stored
 * procedures that fill that table and shows their elapsed time.
 */
public final class PrenosOtStKdGridController extends GridController implements GridDataLocator {

    private PrenosKdAlrorexApp frame;
    /**
     * One connection serves loading, deleting and the procedure calls. Each write path calls
     * commit itself.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();

    public void doubleClick(int rowNumber,
                            ValueObject persistentObject) {
    }

    private int vrstaUpita=0;
    private final int pk = 0;

    public PrenosOtStKdGridController(PrenosKdAlrorexApp frame) {
        this.frame=frame;
    }

    /**
     * This method can be overrided by the developer to apply business logic in order to load a block
       of rows from data source.
     * @param action can be FilterAction.NEW_FILTER (new filter applied), FilterAction.SORT (new order required),
       FilterAction.NEXT_BLOCK (load next block),
     * FilterAction.PREVIOUS_BLOCK (load previous block), FilterAction.LAST_BLOCK (load last block)
     * @param startIndex start position of first record to read: 0-based
     * @param filteredColumns filtered columns; Map object that contains, for each column it is filtered, the column name (key) and a ColumnFilterable object in which are specified
       one or more filter conditions (to be applied in cascade with a logical AND)
     * @param currentSortedColumns ArrayList that contains sorted columns names
     * @param currentSortedVersusColumns ArrayList that contains the sorted verses of columns returned by <code>getCurrentSortedColumns()</code>: true=ascending, false=descending
     * @param valueObjectType Class of ValueObject to create in every row of the grid
     * @param otherGridParams generic attributes to be used
     * @return Response object that contains a VOListResponse object, or an ErrorResponse object (if an error occours)
     */
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
                             ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            String query = "";
            // The comma joins are inner joins, so a row whose oznaka_id or subjekti_id has no
            // match is not listed. There are no placeholders, so the bind list passed below is
            // empty.
            query =
            "SELECT otst_prenos_evidencija.otst_prenos_evidencija_id,subjekti.subjekti_sifra,otst_prenos_evidencija.subjekti_id,otst_prenos_evidencija.oznaka_id,oznaka_kd.naziv as naziv_oznake,otst_prenos_evidencija.sifra,otst_prenos_evidencija.naziv,otst_prenos_evidencija.brojracuna,otst_prenos_evidencija.duguje,otst_prenos_evidencija.potrazuje,otst_prenos_evidencija.duguje_dev,otst_prenos_evidencija.potrazuje_dev "+
                    "FROM otst_prenos_evidencija, oznaka_kd, subjekti " +
                    "WHERE otst_prenos_evidencija.oznaka_id = oznaka_kd.oznaka_id AND otst_prenos_evidencija.subjekti_id = subjekti.subjekti_id " +
                    "ORDER BY subjekti.subjekti_sifra, otst_prenos_evidencija.oznaka_id, otst_prenos_evidencija.naziv";

            // Keys must match TabelaPrenosOtstEvidencijaGridVO attribute names. The values are the
            // SQL expressions used for filtering and sorting.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put( "otstPrenosEvidencijaId", "otst_prenos_evidencija.otst_prenos_evidencija_id" );
            attribute2dbField.put( "subjektiId", "otst_prenos_evidencija.subjekti_id" );
            attribute2dbField.put( "sifraSubjekta", "subjekti.subjekti_sifra" );
            attribute2dbField.put( "oznakaId", "otst_prenos_evidencija.oznaka_id" );
            attribute2dbField.put( "nazivOznake", "naziv_oznake" );
            attribute2dbField.put( "sifraPartnera", "otst_prenos_evidencija.sifra" );
            attribute2dbField.put( "nazivPartnera", "otst_prenos_evidencija.naziv" );
            attribute2dbField.put( "brojRacuna", "otst_prenos_evidencija.brojracuna" );
            attribute2dbField.put( "duguje", "otst_prenos_evidencija.duguje" );
            attribute2dbField.put( "potrazuje", "otst_prenos_evidencija.potrazuje" );
            attribute2dbField.put( "dugujeDev", "otst_prenos_evidencija.duguje_dev" );
            attribute2dbField.put( "potrazujeDev", "otst_prenos_evidencija.potrazuje_dev" );
            Response grid = QueryUtil.getQuery( conn,
                                                query,
                                                new ArrayList(),
                                                attribute2dbField,
                                                TabelaPrenosOtstEvidencijaGridVO.class,
                                                "Y",
                                                "N",
                                                new GridParams( action, startIndex, filteredColumns,
                                                currentSortedColumns, currentSortedVersusColumns, otherGridParams ),
                                                false);

            return grid;
        } catch (Exception ex) {
            // Any failure, not only an SQL one, reaches the grid as an ErrorResponse carrying the
            // exception message.
            return new ErrorResponse( ex.getMessage() );
        }

    }

    /**
     * Brise oznacene redove iz tabele otst_prenos_evidencija.
     * @param persistentObjects
     * @return
     * @throws Exception
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        // Read before the rows are removed, so selection can be restored by position afterwards.
        final int preDelete = frame.getGridOtst().getSelectedRow();
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement( "delete from otst_prenos_evidencija WHERE otst_prenos_evidencija_id = ?" );
            for (Iterator i = persistentObjects.iterator(); i.hasNext();) {
                TabelaPrenosOtstEvidencijaGridVO vo=(TabelaPrenosOtstEvidencijaGridVO)i.next();
                stmt.setInt( 1, vo.getOtstPrenosEvidencijaId() );
                stmt.execute();
            }
            conn.commit();
            /**
             * Podešava nakon brisanja reda aktivni element
             */
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    int brojRedova = frame.getGridOtst().getVOListTableModel().getRowCount();
                    if(brojRedova==preDelete){
                        frame.getGridOtst().setRowSelectionInterval( preDelete-1, preDelete-1 );
                    }
                    if(brojRedova>preDelete){
                        frame.getGridOtst().setRowSelectionInterval( preDelete, preDelete );
                    }

                }
            } );
            return new VOResponse(true);
        } catch (SQLException ex) {
            try {
                conn.rollback();
            } catch (SQLException ex1) {
                Exceptions.printStackTrace( ex1 );
            }
            return new ErrorResponse( ex.getMessage() );
        } finally {
            // Commit runs only when every delete succeeded; otherwise the deletes are rolled back.
            // Close errors are discarded.
            try {
                if ( stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException ex1) {
            }
        }
    }

    /**
     * This method can be overrided by the developer.
     * It is called when new data are loaded in the grid.
     * @param error <code>true</code> if an error occours, <code>false</code> otherwise
     */
    public void loadDataCompleted( final boolean error ) {
        // A fresh load always starts on the first row; an empty result clears the selection.
        if (frame.getGridOtst().getVOListTableModel().getRowCount() > 0) {
            frame.getGridOtst().setRowSelectionInterval( 0, 0 );
        }
        else {
            frame.getGridOtst().setRowSelectionInterval( -1, -1 );
        }

    }

    /**
     * This method can be overrided by the developer.
     * It is called when current row changes.
     * @param rowNumber current row index
     */
    public void rowChanged(int rowNumber) {
    }

    public void setVrstaUpita(int vrstaUpita) {
        this.vrstaUpita = vrstaUpita;
    }

    /**
     * Runs the fill procedure for the given subject group over the period in the header form, and
     * shows a running mm:ss clock in the frame.
     */
    public void napuniTabelu(final String grupaSubjekts) {
        
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits( 2 ); // At least two integer digits.
            final long start = System.currentTimeMillis();
            frame.getVreme().setForeground( Color.red );
            frame.getVreme().setFont( new Font( "Tahoma", Font.PLAIN, 12 ) );

            // The timer ticks once a second, and an initial delay of 0 shows 00:00 at once.
            // Example: 125000 ms gives 2 min 5 s, shown as "02:05". Minutes are not capped at 59.
            Timer tim = new Timer( 1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ( ( temp - start ) / 60000 );
                    int seconds = (int) ( ( ( temp - start ) % 60000 ) / 1000 );
                    frame.getVreme().setText( format.format( minutes ) + ":" + format.format( seconds ) );
                }
            } );
            tim.setInitialDelay( 0 );
            tim.start();

            // The period comes from the header form's current value object, so the procedure uses
            // whatever dates are shown there.
            PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            WaitDialog.setPoruka("Tabela Otst prenos...");
            WaitDialog.showDialog();
            CallableStatement call = null;
            try {
                call = conn.prepareCall( "{call prenos_otst_evidencija_kd_tabela(?,?,?)}" );
                call.setString( 1, grupaSubjekts );
                call.setDate( 2, vo.getPocetniDatum() );
                call.setDate( 3, vo.getKrajnjiDatum() );
                // The dialog is hidden and the timer stopped whether or not the call throws.
                call.executeQuery();
            } finally {
                WaitDialog.hideDialog();
                tim.stop();
                if ( call != null ) {
                    call.close();
                }
            }
            
        } catch (SQLException ex) {
            Exceptions.printStackTrace( ex );
        } finally {
            try {
                // Commit runs whether or not the procedure call failed.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace( ex );
            }
        }
    }

    /**
     * Same clock and dialog sequence as napuniTabelu, but the procedure takes no parameters and
     * does not read the header dates.
     */
    public void devizneOtvoreneStavke() {
        
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits( 2 ); // At least two integer digits.
            final long start = System.currentTimeMillis();
            frame.getVreme().setForeground( Color.red );
            frame.getVreme().setFont( new Font( "Tahoma", Font.PLAIN, 12 ) );

            Timer tim = new Timer( 1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ( ( temp - start ) / 60000 );
                    int seconds = (int) ( ( ( temp - start ) % 60000 ) / 1000 );
                    frame.getVreme().setText( format.format( minutes ) + ":" + format.format( seconds ) );
                }
            } );
            tim.setInitialDelay( 0 );
            tim.start();

            WaitDialog.setPoruka("Devizne stavke...");
            WaitDialog.showDialog();
            CallableStatement call = null;
            try {
                call = conn.prepareCall( "{call otvorene_stavke_dev_prenos_kd()}" );
                call.executeQuery();
            } finally {
                WaitDialog.hideDialog();
                tim.stop();
                if ( call != null ) {
                    call.close();
                }
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace( ex );
        } finally {
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace( ex );
            }
        }
    }

}
