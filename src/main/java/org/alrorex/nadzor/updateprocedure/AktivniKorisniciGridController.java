/*
 * Lists PostgreSQL sessions from pg_stat_activity in a grid and lets the user end one with a
 * double-click. loadData picks one of two queries by the value of ParametriNadzor.vratiVerziju().
 * Both queries alias their columns to the same names, so one attribute map serves either.
 * doubleClick asks for confirmation, calls pg_terminate_backend with the row's pid, reports the
 * boolean result, and reloads the grid. Both methods use the connection taken at construction.
 */
package org.alrorex.nadzor.updateprocedure;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.referenti.AktivniKorisniciGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public class AktivniKorisniciGridController extends GridController
		implements GridDataLocator {

    private UpdateProceduraTabelaFrame frame = null;
	private Connection conn = Konekcija.uzmiKonekciju();

	public AktivniKorisniciGridController(UpdateProceduraTabelaFrame frame) {
		this.frame = frame;

	}

	@Override
	public void doubleClick(int rowNumber, ValueObject persistentObject) {
		// The VO is read from the table model by rowNumber; the persistentObject argument is not
		// used.
		AktivniKorisniciGridVO vo = (AktivniKorisniciGridVO) frame.getGrid()
				.getVOListTableModel().getObjectForRow(rowNumber);

		NotifyDescriptor d = new NotifyDescriptor.Confirmation(
				"Da li zaustavljate proces\n" + vo.getProcPid() + " Korisnik: "
				+ vo.getUseName() + " ?", "Prekid procesa",
				NotifyDescriptor.YES_NO_OPTION);

		// Nothing runs unless the user answers YES.
		if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
			try {

				// pg_terminate_backend returns a boolean, and because it is called through SELECT
				// the answer arrives as a one-row result.
				String sql = "select pg_terminate_backend("+vo.getProcPid()+")";

				Statement sta = conn.createStatement();
				boolean zaustavljen;
				try {
					ResultSet rs = sta.executeQuery(sql);
					// False both when no row comes back and when the function returns false;
					// either case leads to the "not stopped" message.
					zaustavljen = rs.next() && rs.getBoolean(1);
					conn.commit();
				} finally {
					// Closing the statement in finally also closes its ResultSet, even if the
					// query or commit throws.
					sta.close();
				}

				if (zaustavljen) {
					OptionPane.showMessageDialog(null, "Proces uspesno zaustavljen\n", "AisPmm (poruka)", JOptionPane.ERROR_MESSAGE);
				} else {
					OptionPane.showMessageDialog(null, "Proces nije zaustavljen\n", "AisPmm (poruka)", JOptionPane.ERROR_MESSAGE);
				}
                
				// Clearing and reloading refreshes the list after the termination; the commit above
				// ends the transaction, so the reload reads a new snapshot of pg_stat_activity.
				frame.getGrid().clearData();
				frame.getGrid().reloadData();

			} catch (SQLException ex) {
				// A SQLException from the statement, query or commit is printed, and the grid is
				// not reloaded, since the reload lines sit inside the try.
				Exceptions.printStackTrace(ex);
			}
		}

	}
	// highlights the useName column

	@Override
	public java.awt.Color getBackgroundColor(int row, String attributedName,
			Object value) {
		// The key matches the "useName" attribute in loadData's map; other columns keep the
		// superclass colour.
		if (attributedName.equals("useName")) {
			return new Color(0, 255, 0);
		} else {
			return super.getBackgroundColor(row, attributedName, value);
		}
	}

	@Override
	public Response loadData(int action, int startIndex, Map filteredColumns,
			ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType,
			Map otherGridParams) {
		try {

			String sql = null;
			if (ParametriNadzor.vratiVerziju() >= 92) {
				// When vratiVerziju() returns 92 or more, the pid, query and state columns are
				// read; rows with no database name are left out in both variants.
				sql = "SELECT datname as datname,pid as procpid,usename as usename,query as current_query,query_start as query_start,backend_start as backend_start,client_addr as client_addr,client_port as client_port,state_change as state_change,state as state "
						+ "FROM pg_stat_activity "
						+ "WHERE datname IS NOT NULL";
			} else {
				// Reads procpid and current_query under the same output names and fills
				// state_change with now() and state with '0', so both queries yield identical
				// columns.
				sql = "SELECT datname as datname,procpid as procpid,usename as usename,current_query as current_query,query_start as query_start,backend_start as backend_start,client_addr as client_addr,client_port as client_port,now() as state_change,'0' as state "
						+ "FROM pg_stat_activity "
						+ "WHERE datname IS NOT NULL";
			}

			// set mapping attributes
			Map attribute2dbField = new HashMap();
			// The values are the aliases shared by both SQL variants, so this map fits whichever
			// query ran.
			attribute2dbField.put("datName", "datname");
			attribute2dbField.put("procPid", "procpid");
			attribute2dbField.put("useName", "usename");
			attribute2dbField.put("currentQuery", "current_query");
			attribute2dbField.put("queryStart", "query_start");
			attribute2dbField.put("backendStart", "backend_start");
			attribute2dbField.put("clientAddr", "client_addr");
			attribute2dbField.put("clientPort", "client_port");
			attribute2dbField.put("stateChange", "state_change");
			attribute2dbField.put("state", "state");

			// Grid filter, sort and paging reach QueryUtil through GridParams; rows are built as
			// AktivniKorisniciGridVO.
			return QueryUtil.getQuery(
					conn,
					sql,
					new ArrayList(),
					attribute2dbField,
					AktivniKorisniciGridVO.class,
					"Y",
					"N",
					new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
					false);

		} catch (Exception ex) {
			// Failures are returned to the grid as an ErrorResponse with the message.
			return new ErrorResponse(ex.getMessage());
		}

	}

	/**
	 * Only the first component export option gets the title, so at least one GridExportOptions
	 * entry must be present.
	 */
	public void exportGrid(ExportOptions exportoptions) {
		GridExportOptions gridOpts = (GridExportOptions) exportoptions
				.getComponentsExportOptions().get(0);
		String naslov = "Aktivni korisnici";
		gridOpts.setTitle(naslov);
	}
}
