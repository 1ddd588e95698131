package org.alrorex.nadzor.referenti;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.referenti.ReferentiVrstaDokumentaLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The document kinds, for the referent's document kind links. */
public class ReferentiVrstaDokumentaComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT vrsta_dokumenta.vrsta_dokumenta_id,vrsta_dokumenta.naziv FROM vrsta_dokumenta ORDER BY vrsta_dokumenta.vrsta_dokumenta_id";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vrstaDokumentaId", "vrsta_dokumenta.vrsta_dokumenta_id");
            attribute2dbField.put("vrstaDokumentaNaziv", "vrsta_dokumenta.naziv");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, ReferentiVrstaDokumentaLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
