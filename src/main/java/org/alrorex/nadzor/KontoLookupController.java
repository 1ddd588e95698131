/*
 * Feeds a konto lookup from kontni_plan over the connection it is given. The constructor sets the
 * value object, the two fields copied back to the parent row and the visible columns, and loadData
 * reads every konto, ordered by id, into KontniPlanLookupVO.
 */
package org.alrorex.nadzor;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.KontniPlanLookupVO;
import org.openswing.swing.lookup.client.LookupController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** Lookup of kontni_plan: a konto fills the account name of the row. */
public class KontoLookupController extends LookupController {

    private Connection conn = null;

    public KontoLookupController(Connection conn) {
        // The connection is kept as given and used for each load; it is not taken from Konekcija.
        this.conn = conn;
        setLookupValueObjectClassName("org.alrorex.VOObjekti.KontniPlanLookupVO");
        // kontoId of the chosen row goes to the parent's kontoId, and nazivKonta to its
        // nazivKonta.
        addLookup2ParentLink("kontoId", "kontoId");
        addLookup2ParentLink("nazivKonta", "nazivKonta");
        setVisibleColumn("kontoId", true);
        setVisibleColumn("nazivKonta", true);
        setPreferredWidthColumn("nazivKonta", 300);
    }

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT kontni_plan.konto_id,kontni_plan.naziv FROM kontni_plan ORDER BY kontni_plan.konto_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("kontoId", "kontni_plan.konto_id");
            attribute2dbField.put("nazivKonta", "kontni_plan.naziv");
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, KontniPlanLookupVO.class, "Y", "N",
                    new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            // Any failure of the query becomes an ErrorResponse carrying the exception's message.
            return new ErrorResponse(ex.getMessage());
        }
    }
}
