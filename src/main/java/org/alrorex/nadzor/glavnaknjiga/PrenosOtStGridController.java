/*
 * Backs the editable grid of open-item carry-over rows in otst_prenos, which adds an
 * invoice-number column to the subject, account and amount columns. loadData pages the joined rows
 * through QueryUtil. updateRecords writes edited rows back, deleteRecords removes rows, and after
 * edits and deletes the grid's bottom table is cleared and reloaded. napuniTabelu and
 * devizneOtvoreneStavke fill the table through stored procedures while a per-second timer shows
 * elapsed time. All database work shares the one connection taken at construction and commits
 * explicitly.
 */
package org.alrorex.nadzor.glavnaknjiga;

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
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.alrorex.VOObjekti.PrenosGkZaglabljeDetaljVO;
import org.alrorex.VOObjekti.gk.TabelaPrenosOtstGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class PrenosOtStGridController extends GridController implements GridDataLocator {


  private PrenosGkAlrorexApp frame = null;
  private Connection conn = Konekcija.uzmiKonekciju();
  private int vrstaUpita = 0;
  private int pk = 0;

  public PrenosOtStGridController(PrenosGkAlrorexApp frame) {
    this.frame = frame;
  }

  public void doubleClick(int rowNumber, ValueObject persistentObject) {

  }

  /**
   * The fixed SQL has no placeholders, so only GridParams carries filtering, sorting and paging.
   * QueryUtil builds TabelaPrenosOtstGridVO rows from the mapped columns. Any exception becomes an
   * ErrorResponse with its message.
   */
  public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
    try {

        String sql =
"SELECT otst_prenos.otst_prenos_id,subjekti.subjekti_sifra,"
+ "otst_prenos.subjekti_id,otst_prenos.konto_id,"
+ "kontni_plan.naziv as naziv_konta,otst_prenos.sifra,"
+ "otst_prenos.naziv,otst_prenos.brojracuna,otst_prenos.duguje,"
+ "otst_prenos.potrazuje,otst_prenos.duguje_dev,"
+ "otst_prenos.potrazuje_dev "
+ "FROM otst_prenos, kontni_plan, subjekti WHERE "
+ "otst_prenos.konto_id = kontni_plan.konto_id AND "
+ "otst_prenos.subjekti_id = subjekti.subjekti_id "
+ "ORDER BY subjekti.subjekti_sifra, otst_prenos.konto_id, otst_prenos.naziv";
        
        Map attribute2dbField = new HashMap();
       attribute2dbField.put("otstPrenosId", "otst_prenos.otst_prenos_id");
       attribute2dbField.put("subjektiId", "otst_prenos.subjekti_id");
      attribute2dbField.put("sifraSubjekta", "subjekti.subjekti_sifra");
      attribute2dbField.put("kontoId", "otst_prenos.konto_id");
      // Uses the select alias naziv_konta, since the SELECT renames kontni_plan.naziv to it.
      attribute2dbField.put("nazivKonta", "naziv_konta");
      // The partner code and name properties are backed by the generic sifra and naziv columns of
      // otst_prenos.
      attribute2dbField.put("sifraPartnera", "otst_prenos.sifra");
      attribute2dbField.put("nazivPartnera", "otst_prenos.naziv");
      attribute2dbField.put("brojRacuna", "otst_prenos.brojracuna");
      attribute2dbField.put("duguje", "otst_prenos.duguje");
      attribute2dbField.put("potrazuje", "otst_prenos.potrazuje");
      attribute2dbField.put("dugujeDev", "otst_prenos.duguje_dev");
      attribute2dbField.put("potrazujeDev", "otst_prenos.potrazuje_dev");

      return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TabelaPrenosOtstGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),false);
    } catch (Exception ex) {
      return new ErrorResponse(ex.getMessage());
    }
  }

  /**
   * Only the invoice number and the four amounts are written. The subject, account, code and name
   * keep their stored values even if the value object differs. The parameter order follows the SET
   * list, with the row id bound last as parameter 6.
   */
  public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {

    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement("update otst_prenos set brojracuna=?, duguje = ?, potrazuje = ?, duguje_dev = ?, potrazuje_dev = ? where otst_prenos.otst_prenos_id=?");
      for (int i = 0; i < persistentObjects.size(); i++) {
        TabelaPrenosOtstGridVO vo = (TabelaPrenosOtstGridVO) persistentObjects.get(i);
        stmt.setString(1, vo.getBrojRacuna());
        stmt.setBigDecimal(2, vo.getDuguje());
        stmt.setBigDecimal(3, vo.getPotrazuje());
        stmt.setBigDecimal(4, vo.getDugujeDev());
        stmt.setBigDecimal(5, vo.getPotrazujeDev());
        stmt.setInt(6, vo.getOtstPrenosId());
        stmt.execute();
      }
      // Returns the same list as the saved rows, with its size as the result count.
      return new VOListResponse(persistentObjects, false, persistentObjects.size());
    } catch (SQLException ex) {
      return new ErrorResponse(ex.getMessage());
    } finally {
      // Commits after the statement is closed, on both success and error. If the commit throws,
      // this return overrides whatever try or catch returned.
      try {
        if (stmt != null) {
          stmt.close();
        }
        conn.commit();
      } catch (SQLException ex1) {
        return new ErrorResponse(ex1.getMessage());
      }
    }
  }

  /**
   * Clears and reloads the grid's bottom table so its contents are re-read after edited rows are
   * saved.
   */
  @Override
  public void afterEditGrid(GridControl grid) {
    frame.getGridOtst().getBottomTable().clearData();
    frame.getGridOtst().getBottomTable().reload();
  }
  
  /**
   * Same refresh as after editing, so the bottom table stops showing the removed rows.
   */
  public void afterDeleteGrid() {
    frame.getGridOtst().getBottomTable().clearData();
    frame.getGridOtst().getBottomTable().reload();
  }
  
  /**
   * The selected index is captured before deleting. Rows are deleted one execution per id and are
   * committed only in the finally block.
   */
  public Response deleteRecords(ArrayList persistentObjects) throws Exception {
    final int preDelete = frame.getGridOtst().getSelectedRow();
    
    PreparedStatement stmt = null;
    try {

      stmt = conn.prepareStatement("delete from otst_prenos WHERE otst_prenos_id = ?");
      for (int i = 0; i < persistentObjects.size(); i++) {
        TabelaPrenosOtstGridVO vo = (TabelaPrenosOtstGridVO) persistentObjects.
                get(i);
        stmt.setInt(1, vo.getOtstPrenosId());
        stmt.execute();
      }
      // Deferred to the event thread. If the row count now equals preDelete, for example 4, the
      // previous row 3 becomes selected. If more rows remain, index 4 stays selected. Otherwise
      // the selection is left alone.
      SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int brojRedova = frame.getGridOtst().getVOListTableModel().getRowCount();
                if (brojRedova == preDelete) {
                    frame.getGridOtst().setRowSelectionInterval(preDelete-1, preDelete-1);
                }
                if (brojRedova > preDelete) {
                    frame.getGridOtst().setRowSelectionInterval(preDelete, preDelete);
                }
            }
        });
      return new VOResponse(true);

    } catch (SQLException ex) {
      return new ErrorResponse(ex.getMessage());
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
        conn.commit();

      } catch (SQLException ex1) {
        // A failed close or commit replaces the result with an ErrorResponse, even after a
        // successful delete.
        return new ErrorResponse(ex1.getMessage());
      }
    }
  }

  /**
   * Ignores the error flag. It selects the first row when rows exist, otherwise it clears the
   * selection with -1.
   */
  public void loadDataCompleted(boolean error) {
        if (frame.getGridOtst().getVOListTableModel().getRowCount() > 0) {
            frame.getGridOtst().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridOtst().setRowSelectionInterval(-1, -1);
        }
    }

  public void rowChanged(int rowNumber) {
  }

  public void setVrstaUpita(int vrstaUpita) {
    this.vrstaUpita = vrstaUpita;
  }

  /**
   * Fills otst_prenos through a stored procedure using the subject group, the account group and
   * the header form's start and end dates. The inner finally hides the wait dialog, stops the
   * timer and closes the statement on both success and failure. The outer finally commits in
   * either case.
   */
  public void napuniTabelu(String grupaSubjekts, String grupaKontaString) {
    try {
               final NumberFormat format = NumberFormat.getNumberInstance();
               format.setMinimumIntegerDigits(2);

               final long start = System.currentTimeMillis();

               frame.getVreme().setForeground(Color.red);
               frame.getVreme().setFont(new Font("Tahoma", Font.PLAIN, 12));
               // Ticks every second on the event thread. At 61000 ms elapsed it shows "01:01",
               // using the two-digit minimum set on the format.
               final Timer tim = new Timer(1000, new ActionListener() {

                   public void actionPerformed(ActionEvent e) {
                       long temp = System.currentTimeMillis();

                       int minutes = (int) ((temp - start) / 60000);
                       int seconds = (int) (((temp - start) % 60000) / 1000);
                       frame.getVreme().setText(format.format(minutes) + ":" + format.format(seconds));
                   }
               });
               tim.setInitialDelay(0);
               tim.start();
        PrenosGkZaglabljeDetaljVO vo = (PrenosGkZaglabljeDetaljVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        WaitDialog.setPoruka("Tabela Otst prenos...");
        WaitDialog.showDialog();
        CallableStatement call = null;
        try {
          call = conn.prepareCall("{call prenos_otst_tabela_java(?,?,?,?)}");
          call.setString(1, grupaSubjekts);
          call.setString(2, grupaKontaString);
          call.setDate(3, vo.getPocetniDatum());
          call.setDate(4, vo.getKrajnjiDatum());
          // Writes the callable statement's toString to standard output; what that prints depends
          // on the JDBC driver.
          System.out.println(call);
          call.executeQuery();
        } finally {
          WaitDialog.hideDialog();
          tim.stop();
          if (call != null) {
            call.close();
          }
        }
    } catch (SQLException ex) {
        Exceptions.printStackTrace(ex);

    } finally {
      try {
        conn.commit();
      } catch (SQLException ex) {
        Exceptions.printStackTrace(ex);
      }
    }

  }

  /**
   * Runs the parameterless foreign-currency procedure with the same elapsed-time counter and wait
   * dialog as napuniTabelu. start and format are captured by the anonymous listener, which works
   * because neither is reassigned.
   */
  public void devizneOtvoreneStavke() {
    try {
            NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);

        long start = System.currentTimeMillis();

        frame.getVreme().setForeground(Color.red);
        frame.getVreme().setFont(new Font("Tahoma", Font.PLAIN, 12));
        Timer tim = new Timer(1000, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();

                int minutes = (int) ((temp - start) / 60000);
                int seconds = (int) (((temp - start) % 60000) / 1000);
                frame.getVreme().setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();
      WaitDialog.setPoruka("Devizne stavke...");
      WaitDialog.showDialog();
      CallableStatement call = null;
      try {
        // The inner finally ends the dialog and timer and closes the call even if prepareCall or
        // executeQuery throws. The SQLException is then only printed by the outer catch.
        call = conn.prepareCall("{call otvorene_stavke_dev_prenos()}");
        call.executeQuery();
      } finally {
        WaitDialog.hideDialog();
        tim.stop();
        if (call != null) {
          call.close();
        }
      }
    } catch (SQLException ex) {
      Exceptions.printStackTrace(ex);
    } finally {
      try {
        conn.commit();
      } catch (SQLException ex) {
        Exceptions.printStackTrace(ex);
      }
    }
  }
}
