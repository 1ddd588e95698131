package org.alrorex.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.KontniPlanLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The accounts of the chart of accounts, for the account combos. */
public class KontniPlanComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT kontni_plan.konto_id,kontni_plan.naziv FROM kontni_plan ORDER BY kontni_plan.konto_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("kontoId", "kontni_plan.konto_id");
            attribute2dbField.put("nazivKonta", "kontni_plan.naziv");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, KontniPlanLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
