package org.alrorex.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.referenti.VrstaReferentaVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The kinds of referents, for the kind combo. */
public class VrstaReferentaComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT vrsta_referenta.vrsta_id,vrsta_referenta.naziv FROM vrsta_referenta ORDER BY vrsta_referenta.vrsta_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vrstaId", "vrsta_referenta.vrsta_id");
            attribute2dbField.put("nazivVrste", "vrsta_referenta.naziv");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, VrstaReferentaVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
