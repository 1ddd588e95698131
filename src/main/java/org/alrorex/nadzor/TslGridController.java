/*
 * Loads, adds, edits and deletes rows of the sifarnici_lista table for one sifarnici_id, serving
 * as data source and save handler of an OpenSwing grid over a JDBC connection given at
 * construction. loadData reads the rows for the sifarniciId grid parameter and stores that id, and
 * insertRecords uses the stored id for the new row, so a load must come before an insert. Here the
 * write methods call commit from their finally blocks, after the response is chosen, so the commit
 * runs on the success path and after a failure alike. deleteRecords and updateRecords roll back on
 * SQLException before that commit.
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

import org.alrorex.VOObjekti.TslVO;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public class TslGridController extends GridController implements GridDataLocator {
	private Connection conn = null;
	/**
	 * Keeps its last value when loadData gets no sifarniciId, and is 0 before any such load.
	 */
	private int idSifarnik; // koristi se za insert, id sifarnika ucitanog u loadData

	public TslGridController(Connection conn) {
		this.conn = conn;
	}

	/**
	 * Returns all matching rows at once with the more-rows flag false; action, startIndex and
	 * filteredColumns are not read. The join to sifarnici drops list rows without a parent row.
	 */
	public Response loadData(int action, int startIndex,
			Map filteredColumns, ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType,
			Map otherGridParams) {

		PreparedStatement stmt = null;
		try {

			String sql = "SELECT sifarnici_lista.lista_id, sifarnici_lista.sifarnici_id,sifarnici_lista.opis,sifarnici_lista.polje,sifarnici_lista.redosled,sifarnici_lista.aktivan  FROM sifarnici_lista, sifarnici WHERE sifarnici_lista.sifarnici_id = sifarnici.sifarnici_id AND sifarnici_lista.sifarnici_id = ?";
			Vector vals = new Vector();

			// sort-a podatke na osnovu prvog sort kriterijuma
			if (currentSortedColumns.size() > 0) {
				// Only redosled is ever sorted on, whatever column was clicked: a first direction
				// of "desc" in any case gives DESC, and any other value gives ASC.
				sql += " ORDER BY sifarnici_lista.redosled " + ("DESC".equalsIgnoreCase(String.valueOf(currentSortedVersusColumns.get(0))) ? "DESC" : "ASC");
			}
			stmt = conn.prepareStatement(sql);

			// Without sifarniciId, 0 is bound and idSifarnik is left as it was. A non-Integer
			// value fails the cast with ClassCastException, which is not caught here.
			if (otherGridParams.get("sifarniciId") != null) {
				stmt.setInt(1, (Integer) otherGridParams.get("sifarniciId"));
				idSifarnik = (Integer) otherGridParams.get("sifarniciId"); // id sifarnika za koji je grid ucitan
			} else {
				stmt.setInt(1, 0);
			}

			for (int i = 0; i < vals.size(); i++) {
				stmt.setObject(i + 1, vals.get(i));
			}

			ResultSet rset = stmt.executeQuery();

			ArrayList list = new ArrayList();

			while (rset.next()) {
				TslVO vo = new TslVO();

				// Indexes follow the SELECT list, so opis is read from column 3 and polje from
				// column 4.
				vo.setListaId(rset.getInt(1));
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
			stmt = conn.prepareStatement("delete from sifarnici_lista WHERE lista_id = ?");

			for (int i = 0; i < persistentObjects.size(); i++) {
				TslVO vo = (TslVO) persistentObjects.get(i);
				stmt.setInt(1, vo.getListaId()); // where clause
				stmt.execute();
			}

			// The success response is fixed before the finally block closes the statement and
			// commits. If close throws, the commit in the same try is skipped; either exception is
			// ignored and the response stays unchanged.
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
				// A failure part way through is rolled back first, so this commit then keeps none
				// of the deletes already executed.
				conn.commit();
			} catch (SQLException e1) {
			}
		}
	}

	@Override
	public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {

		PreparedStatement stmt = null;
		Statement stmtcur = null;

		try {
			stmt = conn.prepareStatement("insert into sifarnici_lista(sifarnici_id,polje,opis,redosled,aktivan) values(?,?,?,?,?)");

			// Only the first new object is inserted, yet the whole list is returned. Its
			// sifarnici_id is overwritten with idSifarnik.
			TslVO vo = (TslVO) newValueObjects.get(0);
			vo.setSifarniciId(idSifarnik); // uzima se iz varijable postavljene u loadData

			stmt.setInt(1, idSifarnik);
			stmt.setString(2, vo.getPolje());
			stmt.setString(3, vo.getOpis());
			stmt.setInt(4, vo.getRedosled());
			stmt.setInt(5, vo.getAktivan());

			// Nothing is committed before the id is read. PostgreSQL's currval is per session, so
			// it returns the lista_id this insert just drew from the sequence.
			stmt.execute();

			String query = "SELECT CURRVAL('sifarnici_lista_lista_id_seq')"; // ovo
																				// je
																				// dobro
																				// samo
																				// ako
																				// postoji
																				// sequence
																				// sa
																				// takvim
																				// imenom.
																				// ako
																				// je
																				// id
																				// auto_increment
																				// ne
																				// radi
			stmtcur = conn.createStatement();
			ResultSet rset = stmtcur.executeQuery(query); // dobavlja poslednje
															// uneti id kako bi
															// ga postavilo u
															// grid
			if (rset.next()) {
				vo.setListaId(rset.getInt(1));
				return new VOListResponse(newValueObjects, false, newValueObjects.size());
			} else
				return new ErrorResponse("Greska ocitavanja current value...");

		} catch (SQLException ex) {
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				// The statements are closed in separate try blocks, so a failing close of stmtcur
				// still lets stmt close and the commit run.
				if (stmtcur != null)
					stmtcur.close();
			} catch (SQLException e2) {
			}
			try {
				if (stmt != null)
					stmt.close();
				conn.commit();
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
					.prepareStatement("update sifarnici_lista set polje=?, opis=?, redosled=?, aktivan=? where lista_id=?");

			for (int i = 0; i < persistentObjects.size(); i++) {
				TslVO vo = (TslVO) persistentObjects.get(i);
				stmt.setString(1, vo.getPolje());
				stmt.setString(2, vo.getOpis());
				stmt.setInt(3, vo.getRedosled());
				stmt.setInt(4, vo.getAktivan());
				stmt.setInt(5, vo.getListaId());
				stmt.execute();
			}

			return new VOListResponse(persistentObjects, false, persistentObjects.size());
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
				conn.commit();
			} catch (SQLException e1) {
			}
		}
	}

}
