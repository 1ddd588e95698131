/*
 * Loads the names of the ordinary tables in the current schema, sorted by name, as TsVO rows for a
 * lookup. The tables.table_type filter leaves views out. Choosing a row copies its tabela into the
 * parent row's tabela attribute. Any failure comes back as an ErrorResponse holding the exception
 * message, not as a thrown exception.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.TsVO;
import org.openswing.swing.lookup.client.LookupController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** Lookup of the tables of the database for the tabela column of sifarnici. */
public class TabelaLookupController extends LookupController {

    private Connection conn = null;

    public TabelaLookupController(Connection conn) {
        this.conn = conn;
        setLookupValueObjectClassName("org.alrorex.VOObjekti.TsVO");
        addLookup2ParentLink("tabela", "tabela");
        setPreferredWidthColumn("tabela", 250);
    }

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT tables.table_name FROM information_schema.tables "
                    + "WHERE tables.table_schema = current_schema() AND tables.table_type = 'BASE TABLE' "
                    + "ORDER BY tables.table_name";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("tabela", "tables.table_name");
            // The empty bind list matches a query with no placeholders. GridParams with action 0,
            // start 0 and empty filter and sort collections adds no filtering or extra ordering.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, TsVO.class, "Y", "N",
                    new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
