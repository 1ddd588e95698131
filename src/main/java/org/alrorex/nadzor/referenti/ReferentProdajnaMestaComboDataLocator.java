package org.alrorex.nadzor.referenti;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.referenti.ReferentiProdajnaMestaLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The points of sale, for the referent's point of sale links. */
public class ReferentProdajnaMestaComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT prodajna_mesta.prodajna_mesta_id,prodajna_mesta.sifra,prodajna_mesta.naziv FROM prodajna_mesta ORDER BY prodajna_mesta.sifra";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("prodajnaMestaId", "prodajna_mesta.prodajna_mesta_id");
            attribute2dbField.put("prodajnaMestaSifra", "prodajna_mesta.sifra");
            attribute2dbField.put("prodajnaMestaNaziv", "prodajna_mesta.naziv");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, ReferentiProdajnaMestaLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
