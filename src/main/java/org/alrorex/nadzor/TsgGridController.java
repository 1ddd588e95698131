/*
 * Loads, adds, edits and deletes rows of the sifarnici_grid table for one sifarnici_id, serving as
 * data source and save handler of an OpenSwing grid over a JDBC connection given at construction.
 * loadData reads the rows for the sifarniciId grid parameter and stores that id in a field.
 * insertRecords then uses the stored id as the new row's sifarnici_id, so a load with the
 * parameter set must come before an insert. Each write method commits at the end of its try block,
 * rolls back on SQLException and reports the failure as an ErrorResponse.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import org.alrorex.VOObjekti.TsgVO;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public class TsgGridController extends GridController implements GridDataLocator {
	private Connection conn;
	/**
	 * Set only when loadData receives a sifarniciId. It keeps its last value when the parameter is
	 * missing and is 0 before any such load, which insertRecords would then bind.
	 */
	private int idSifarnik;

	public TsgGridController(Connection conn) {
		this.conn = conn;
	}

	/**
	 * Returns all matching rows at once with the more-rows flag false; action, startIndex and
	 * filteredColumns are not read. The join to sifarnici drops grid rows whose sifarnici_id has
	 * no parent row.
	 */
	public Response loadData(int action, int startIndex,
			Map filteredColumns, ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType,
			Map otherGridParams) {
		PreparedStatement stmt = null;

		try {
			String sql = "SELECT sifarnici_grid.grid_id, sifarnici_grid.sifarnici_id,sifarnici_grid.opis,sifarnici_grid.polje,sifarnici_grid.redosled,sifarnici_grid.aktivan  FROM sifarnici_grid, sifarnici WHERE sifarnici_grid.sifarnici_id = sifarnici.sifarnici_id AND sifarnici_grid.sifarnici_id = ?";
			Vector vals = new Vector();

			// sort-a podatke na osnovu prvog sort kriterijuma
			if (currentSortedColumns.size() > 0) {
				// Whatever column is sorted, rows are ordered by redosled, and only the first
				// direction entry counts: "desc" in any case gives DESC, while "ASC" or any other
				// value gives ASC.
				sql = sql + " ORDER BY sifarnici_grid.redosled "
						+ ("DESC".equalsIgnoreCase(String.valueOf(currentSortedVersusColumns.get(0))) ? "DESC" : "ASC");
			}

			stmt = conn.prepareStatement(sql);
			// Without sifarniciId the parameter is bound to 0, so only rows with sifarnici_id 0
			// match. A non-Integer value throws ClassCastException, which the SQLException handler
			// does not catch.
			if (otherGridParams.get("sifarniciId") != null) {
				stmt.setInt(1, (Integer) otherGridParams.get("sifarniciId"));
				idSifarnik = (Integer) otherGridParams.get("sifarniciId");
			} else {
				stmt.setInt(1, 0);
			}
			for (int i = 0; i < vals.size(); i++) {
				stmt.setObject(i + 1, vals.get(i));
			}
			ResultSet rset = stmt.executeQuery();
			ArrayList list = new ArrayList();
			while (rset.next()) {
				TsgVO vo = new TsgVO();

				// Indexes follow the SELECT list, where opis is column 3 and polje column 4.
				vo.setGridId(rset.getInt(1));
				vo.setSifarniciId(rset.getInt(2));
				vo.setOpis(rset.getString(3));
				vo.setPolje(rset.getString(4));
				vo.setRedosled(rset.getInt(5));
				vo.setAktivan(rset.getInt(6));

				list.add(vo);
			}
			return new VOListResponse(list, false, list.size());
		} catch (SQLException ex) {
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
			}
		}
	}

	@Override
	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		PreparedStatement stmt = null;
		try {
			stmt = conn
					.prepareStatement("delete from sifarnici_grid WHERE grid_id = ?");

			for (int i = 0; i < persistentObjects.size(); i++) {
				TsgVO vo = (TsgVO) persistentObjects.get(i);
				stmt.setInt(1, vo.getGridId());
				stmt.execute();
			}

			// Commit sits at the end of the try, so it runs only after every delete succeeded.
			conn.commit();
			return new VOResponse(true);
		} catch (SQLException ex) {
			try {
				conn.rollback();
			} catch (SQLException e2) {
			}
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e1) {
			}
		}
	}

	@Override
	public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects)
			throws Exception {
		PreparedStatement stmt = null;
		Statement stmtcur = null;
		try {
			stmt = conn
					.prepareStatement("insert into sifarnici_grid(sifarnici_id,polje,opis,redosled,aktivan) values(?,?,?,?,?)");
			// Only the first new object is written, though the response carries the whole list.
			// Its sifarnici_id comes from idSifarnik, not from the object, and is copied back into
			// it.
			TsgVO vo = (TsgVO) newValueObjects.get(0);
			vo.setSifarniciId(idSifarnik);
			stmt.setInt(1, idSifarnik);
			stmt.setString(2, vo.getPolje());
			stmt.setString(3, vo.getOpis());
			stmt.setInt(4, vo.getRedosled());
			stmt.setInt(5, vo.getAktivan());
			stmt.execute();
			conn.commit();
			// dobavlja poslednje uneti id iz sequence-a
			String query = "SELECT CURRVAL('sifarnici_grid_grid_id_seq')";
			stmtcur = conn.createStatement();
			ResultSet rset = stmtcur.executeQuery(query);
			if (rset.next()) {
				vo.setGridId(rset.getInt(1));
				return new VOListResponse(newValueObjects, false,
						newValueObjects.size());
			} else
				return new ErrorResponse("Greska ocitavanja current value...");

		} catch (SQLException ex) {
			try {
				conn.rollback();
			} catch (SQLException e2) {
			}
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				if (stmtcur != null)
					stmtcur.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e1) {
			}
		}
	}

	@Override
	public Response updateRecords(int[] rowNumbers,
			ArrayList oldPersistentObjects, ArrayList persistentObjects)
			throws Exception {
		PreparedStatement stmt = null;
		try {
			stmt = conn
					.prepareStatement("update sifarnici_grid set polje=?, opis=?, redosled=?, aktivan=? where grid_id=?");

			for (int i = 0; i < persistentObjects.size(); i++) {
				TsgVO vo = (TsgVO) persistentObjects.get(i);
				stmt.setString(1, vo.getPolje());
				stmt.setString(2, vo.getOpis());
				stmt.setInt(3, vo.getRedosled());
				stmt.setInt(4, vo.getAktivan());
				stmt.setInt(5, vo.getGridId());
				stmt.execute();
			}

			conn.commit();
			return new VOListResponse(persistentObjects, false,
					persistentObjects.size());
		} catch (SQLException ex) {
			try {
				conn.rollback();
			} catch (SQLException e2) {
			}
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e1) {
			}
		}
	}

}
