package org.alrorex.nadzor.prepistabela;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.NazivLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The tables of the database behind the connection. */
public class TabelaComboDataLocator extends ItemsDataLocator {

    private Connection conn;

    public void setConnection(Connection conn) {
        this.conn = conn;
    }

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT pg_tables.tablename FROM pg_tables WHERE pg_tables.schemaname = 'public' ORDER BY pg_tables.tablename";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("naziv", "pg_tables.tablename");
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, NazivLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
