package org.alrorex.nadzor.referenti;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.referenti.ReferentiObjektiLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** All objects, for the referent's object links. */
public class ReferentObjektComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT objekti.objekti_id,objekti.objekti_sifra,objekti.naziv FROM objekti ORDER BY objekti.objekti_sifra";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("objektiId", "objekti.objekti_id");
            attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
            attribute2dbField.put("objektiNaziv", "objekti.naziv");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, ReferentiObjektiLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
