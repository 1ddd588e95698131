package org.alrorex.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.PartnerInternoLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The internal partners (the firm's own units), for the partner combos. */
public class PartnerInternoComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv "
                + "FROM partneri WHERE partneri.interni ORDER BY partneri.partneri_sifra";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("partneriId", "partneri.partneri_id");
            attribute2dbField.put("sifraPartner", "partneri.partneri_sifra");
            attribute2dbField.put("nazivPartner", "partneri.kratak_naziv");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, PartnerInternoLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
