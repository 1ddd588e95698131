/*
 * Lists the non-template databases of a PostgreSQL server by name, as NazivLookupVO items for a
 * combo box. The query runs on whatever konekcija() returns, so setConnection changes which server
 * the list comes from.
 */
package org.alrorex.nadzor.prepistabela;

import java.sql.Connection;

import org.alrorex.VOObjekti.NazivLookupVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.UpitComboDataLocator;

/** The databases of the server behind the connection (the program's own until one is set). */
public class BazaComboDataLocator extends UpitComboDataLocator {

    /**
     * Starts with the connection from Konekcija.uzmiKonekciju(). Replacing it only reassigns this
     * field and does not close the old connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public BazaComboDataLocator() {
        super("SELECT pg_database.datname FROM pg_database WHERE NOT pg_database.datistemplate ORDER BY pg_database.datname",
                NazivLookupVO.class);
        attribute2dbField.put("naziv", "pg_database.datname");
    }

    public void setConnection(Connection conn) {
        this.conn = conn;
    }

    @Override
    protected Connection konekcija() {
        return conn;
    }
}
