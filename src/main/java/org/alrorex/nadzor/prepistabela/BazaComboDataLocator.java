package org.alrorex.nadzor.prepistabela;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.NazivLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The databases of the server behind the connection (the program's own until one is set). */
public class BazaComboDataLocator extends ItemsDataLocator {

    private Connection conn = Konekcija.uzmiKonekciju();

    public void setConnection(Connection conn) {
        this.conn = conn;
    }

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT pg_database.datname FROM pg_database WHERE NOT pg_database.datistemplate ORDER BY pg_database.datname";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("naziv", "pg_database.datname");
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, NazivLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
