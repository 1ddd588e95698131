package org.alrorex.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.OznakaKdLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The KD marks (oznaka_kd), for the mark combos. */
public class OznakaKdComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT oznaka_kd.oznaka_id,oznaka_kd.naziv FROM oznaka_kd ORDER BY oznaka_kd.oznaka_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("oznakaId", "oznaka_kd.oznaka_id");
            attribute2dbField.put("naziv", "oznaka_kd.naziv");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, OznakaKdLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
