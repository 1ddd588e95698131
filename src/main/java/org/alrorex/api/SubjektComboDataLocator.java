package org.alrorex.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.SubjektiLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;

/** The subjects (firms) of the database, for the subject combos. */
public class SubjektComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        try {
            String sql = "SELECT subjekti.subjekti_id,subjekti.subjekti_sifra,subjekti.kratak_naziv,subjekti.mesto "
                + "FROM subjekti ORDER BY subjekti.subjekti_sifra";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("subjektiId", "subjekti.subjekti_id");
            attribute2dbField.put("subjektiSifra", "subjekti.subjekti_sifra");
            attribute2dbField.put("kratakNaziv", "subjekti.kratak_naziv");
            attribute2dbField.put("mesto", "subjekti.mesto");
            return QueryUtil.getQuery(Konekcija.uzmiKonekciju(), sql, new ArrayList(), attribute2dbField, SubjektiLookupVO.class,
                    "Y", "N", new GridParams(0, 0, new HashMap(), new ArrayList(), new ArrayList(), new HashMap()), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }
}
