package org.alrorex.nadzor.referenti;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.referenti.ReferentiProizvodjaciLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The producers, for the referent's producer links. */
public class ReferentProizvodjacComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT proizvodjaci.proizvodjaci_id,proizvodjaci.naziv,proizvodjaci.mesto FROM proizvodjaci ORDER BY proizvodjaci.naziv";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("proizvodjaciId", "proizvodjaci.proizvodjaci_id");
            attribute2dbField.put("nazivProizvodjaca", "proizvodjaci.naziv");
            attribute2dbField.put("mestoProizvodjaca", "proizvodjaci.mesto");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, ReferentiProizvodjaciLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
