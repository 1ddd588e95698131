/*
 * Supplies the menu grid's rows by running a single SELECT over the menijava table through a JDBC
 * connection held by the instance, and turns each row into a MeniVO. Each load first shows three
 * message dialogs with the action, start index and extra grid parameters, then builds the query.
 * Only a filter on "nivoMeni" adds a WHERE clause, and any active sort orders the rows by
 * nivo_meni. All matching rows are returned in one response, and SQL errors come back as an
 * ErrorResponse.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.MeniVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.send.java.FilterWhereClause;
import org.openswing.swing.table.java.GridDataLocator;

public class MenuGridDataLocator implements GridDataLocator  {
/**
 * Obtained once when the instance is created and reused by every loadData call; it is not closed
 * here.
 */
Connection conn=Konekcija.uzmiKonekciju();
    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
   PreparedStatement stmt = null;

    JOptionPane.showMessageDialog(null,"Akcija.."+action);
    JOptionPane.showMessageDialog(null,"startIndex.."+startIndex);
    JOptionPane.showMessageDialog(null,"OtherParams.."+otherGridParams);

    try {
              // The column order here fixes the 1-based indexes read from the result set below,
              // from 1 for meni_id to 8 for meni_forma.
              String sql="SELECT "+
        		  "menijava.meni_id,"+
        		  "menijava.naziv_meni,"+
        		  "menijava.opis_meni,"+
        		  "menijava.nivo_meni,"+
        		  "menijava.aktivan,"+
        		  "menijava.pod_meni,"+
        		  "menijava.meni_tabela,"+
        		  "menijava.meni_forma "+
        		  "FROM menijava";
              Vector vals=new Vector();
              // only the "nivoMeni" column filter is applied
              if (filteredColumns.size()>0)
              {
                 // Only the first clause in the array is used. For operator "=" and value "2", the
                 // query gains " WHERE menijava.nivo_meni = ?" and 2 is bound to the placeholder.
                 FilterWhereClause[] filter= (FilterWhereClause[])filteredColumns.get("nivoMeni");
                 if (filter!=null)
                 {
                   sql+=" WHERE menijava.nivo_meni "+filter[0].getOperator()+" ?";
                   vals.add(filter[0].getValue());
                 }
              }
              // Whatever column is sorted, the order is by nivo_meni, using the first direction;
              // for example "ASC" gives " ORDER BY menijava.nivo_meni ASC".
              if (currentSortedColumns.size()>0)
                 sql+=" ORDER BY menijava.nivo_meni "+currentSortedVersusColumns.get(0);

      stmt = conn.prepareStatement(sql);
      // JDBC parameter indexes start at 1, hence i+1.
      for(int i=0;i<vals.size();i++)
      	   stmt.setObject(i+1, vals.get(i)  );
     ResultSet rset = stmt.executeQuery();
      ArrayList list =new ArrayList();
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
      // false tells the grid there are no further rows to fetch, so the whole result is delivered
      // in this one call and startIndex plays no part.
      return new VOListResponse(list,false,list.size());

    }
    catch (SQLException ex) {

      // The driver's message is passed to the grid as the error text.
      return new ErrorResponse(ex.getMessage());
    }
    finally {
      // Closing the statement also closes its result set; a failure while closing is ignored so it
      // cannot replace the response already chosen.
      try {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException ex1) {
      }
    }
   }
}
