/*
 * Lists the table names of the public schema, alphabetically, as NazivLookupVO items, from the
 * connection set through setConnection.
 */
package org.alrorex.nadzor.prepistabela;

import java.sql.Connection;

import org.alrorex.VOObjekti.NazivLookupVO;
import org.alrorex.api.UpitComboDataLocator;

/** The tables of the database behind the connection. */
public class TabelaComboDataLocator extends UpitComboDataLocator {

    /**
     * Starts as null, unlike in BazaComboDataLocator. setConnection must therefore be called
     * before the list is loaded.
     */
    private Connection conn;

    public TabelaComboDataLocator() {
        super("SELECT pg_tables.tablename FROM pg_tables WHERE pg_tables.schemaname = 'public' ORDER BY pg_tables.tablename",
                NazivLookupVO.class);
        attribute2dbField.put("naziv", "pg_tables.tablename");
    }

    public void setConnection(Connection conn) {
        this.conn = conn;
    }

    @Override
    protected Connection konekcija() {
        return conn;
    }
}
