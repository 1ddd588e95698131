/*
 * Shows the rows of table vrsta_dpkr1 in an OpenSwing grid and keeps the frame's detail form in
 * step with the selected row. loadData reads every row ordered by vrsta, and the grid's own filter
 * and sort settings pass through GridParams. loadDataCompleted then selects the row whose code
 * matches frame.getSifru(), falling back to the first row, and reloads the form read-only. On an
 * empty table it starts an insert instead. deleteRecords removes rows by vrsta through the same
 * shared connection and commits explicitly before moving the selection to the last row.
 */
package org.alrorex.nadzor.vrstadpkr1;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.tipdokumenta.VrstaDpKr1VO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public class VrstaDpKr1GridController extends GridController implements GridDataLocator {

  private VrstaDpKr1Frame frame = null;
  /**
   * One connection is taken when the controller is created and is shared by loadData and
   * deleteRecords; deleteRecords commits on it explicitly.
   */
  private Connection conn = Konekcija.uzmiKonekciju();


  public VrstaDpKr1GridController(VrstaDpKr1Frame frame) {
    this.frame = frame;
  }

  public void doubleClick(int rowNumber,ValueObject persistentObject) {
    // poveziSaGrid is called before the mode change and executeReload, so the form reload runs
    // after the frame has been tied to the grid.
    frame.poveziSaGrid();
    frame.getFormPanel().setMode(Consts.READONLY);
    frame.getFormPanel().executeReload();
    frame.getFormPanel().requestFocus();
  }

  public void loadDataCompleted(boolean error) {
    int selektujRed = -1;
    // A stored code of 0 skips the search, leaving selektujRed at -1 so the first row is chosen
    // below.
    if (frame.getSifru()!=0) {
      /*
       * pozicionira grid da selektuje isti red kao i prethodna selekcija
       */
      int nasaoSifru;
      int counting = frame.getGrid().getVOListTableModel().getRowCount();
      selektujRed = -1;
      for (int i=0; i < counting; i++) {
        // Column 0 is read as an Integer holding vrsta, the first column of the query; e.g. with
        // rows vrsta 1, 3, 7 and getSifru() 3 the loop stops at i = 1.
        nasaoSifru = ((Integer)frame.getGrid().getVOListTableModel().getValueAt(i,0));
        if (frame.getSifru()==nasaoSifru) {
          selektujRed = i;
          break;
        }
      }
    }
    // -1 here covers both a code that was not found and no stored code at all; an empty table gets
    // the -1,-1 interval so that nothing is selected.
    if (selektujRed==-1) {
      // nema nadjenog reda -  mozda je nov a ne postojeci
      if (frame.getGrid().getVOListTableModel().getRowCount() >0)
        frame.getGrid().setRowSelectionInterval(0,0);
      else
        frame.getGrid().setRowSelectionInterval(-1,-1);
    } else { // nasao selektuje se postojeci red
        frame.getGrid().setRowSelectionInterval(selektujRed,selektujRed);
       }
    // The selection is read back from the grid rather than from selektujRed, so the empty-table
    // case is detected by getSelectedRow returning -1.
    int row = frame.getGrid().getSelectedRow();
    if (row!=-1) { //ako tabela nije prazna ucitava selektovani red
      frame.getFormPanel().setMode(Consts.READONLY);
      frame.poveziSaGrid();
      frame.getFormPanel().executeReload();
    }
    else {
      // With an empty table, the insert button is clicked so the user can start entering the first
      // record at the id field.
      frame.getFormPanel().setMode(Consts.READONLY);
      frame.poveziSaGrid();
      frame.getInsertStavke().doClick();
      frame.getSifarnikId().requestFocus();
    }
  }

  // boja kolone vrsta u gridu
  public Color getBackgroundColor(int row,String attributedName,Object value) {
    // Only the "vrsta" column is coloured, in a light red (255,100,100); every other column keeps
    // the inherited colour.
    if(attributedName.equals("vrsta")) {
      return new Color(255, 100, 100);
    }
    return super.getBackgroundColor(row,attributedName,value);
  }

  public Response loadData(int action,int startIndex,Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType,Map otherGridParams) {
    try {
      // The query has no WHERE clause; filtering and sorting come from GridParams, which QueryUtil
      // applies through the attribute-to-column map below.
      String sql = "SELECT vrsta_dpkr1.vrsta,vrsta_dpkr1.opis " +
                   "FROM vrsta_dpkr1 " +
                   "ORDER BY vrsta_dpkr1.vrsta";
      Map attribute2dbField = new HashMap();
      attribute2dbField.put("vrsta","vrsta_dpkr1.vrsta");
      attribute2dbField.put("opis","vrsta_dpkr1.opis");

      // The "Y"/"N" pair is the representation QueryUtil uses for true and false values, and the
      // final false turns off query logging.
      return  QueryUtil.getQuery(
          conn,
          sql,
          new ArrayList() ,
          attribute2dbField,
          VrstaDpKr1VO.class,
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
    }
    catch (Exception ex) {
      // Any failure is returned as an ErrorResponse carrying the exception message instead of
      // being thrown to the grid.
      return new ErrorResponse(ex.getMessage());
    }
  }


  public Response deleteRecords(ArrayList persistentObjects) throws Exception {
    PreparedStatement stmt = null;
    try {
      // A single prepared statement is reused, and each record is deleted by its vrsta alone in a
      // separate execute.
      stmt = conn.prepareStatement("delete from vrsta_dpkr1 WHERE vrsta = ?");
      for (int i=0;i<persistentObjects.size();i++) {
        VrstaDpKr1VO vo = (VrstaDpKr1VO)persistentObjects.get(i);
        stmt.setInt(1,vo.getVrsta());
        stmt.execute();
      }

      // postavlja poslednji red u gridu da je selektovan
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // The last row is selected; with the table emptied the count is 0 and the interval
          // becomes -1,-1.
          frame.getGrid().setRowSelectionInterval(
                  frame.getGrid().getVOListTableModel().getRowCount() - 1,
                  frame.getGrid().getVOListTableModel().getRowCount() - 1);
          int row = frame.getGrid().getSelectedRow();
          // The form is reloaded only when a row is actually selected.
          if (row != -1) frame.getFormPanel().reload();
        }
      });
      return new VOResponse(true);
    }
    catch (SQLException ex) {
      return new ErrorResponse(ex.getMessage());
    }
    finally {
      try {
        if (stmt != null) stmt.close();
        // The commit runs whether the deletes succeeded or failed, and an ErrorResponse returned
        // here replaces whatever the try or catch block returned.
        conn.commit();
      } catch (SQLException ex1) {
        return new ErrorResponse(ex1.getMessage());
        }
    }
  }


  public void exportGrid(ExportOptions exportOptions) {
    // The first component export option is taken to be this grid, and its export title is set.
    GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
    String naslov = "Vrsta Dp Kr1";
    gridOpts.setTitle(naslov);
  }


}
