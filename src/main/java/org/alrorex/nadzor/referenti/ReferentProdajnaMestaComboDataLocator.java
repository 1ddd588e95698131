/*
 * Lists every point of sale ordered by its code, filling the id, code and name attributes of
 * ReferentiProdajnaMestaLookupVO. The query uses the base class's connection.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiProdajnaMestaLookupVO;
import org.alrorex.api.UpitComboDataLocator;

/** The points of sale, for the referent's point of sale links. */
public class ReferentProdajnaMestaComboDataLocator extends UpitComboDataLocator {

    public ReferentProdajnaMestaComboDataLocator() {
        super("SELECT prodajna_mesta.prodajna_mesta_id,prodajna_mesta.sifra,prodajna_mesta.naziv FROM prodajna_mesta ORDER BY prodajna_mesta.sifra",
                ReferentiProdajnaMestaLookupVO.class);
        // The attribute names carry a prodajnaMesta prefix while the columns do not, and this map
        // is what ties them together.
        attribute2dbField.put("prodajnaMestaId", "prodajna_mesta.prodajna_mesta_id");
        attribute2dbField.put("prodajnaMestaSifra", "prodajna_mesta.sifra");
        attribute2dbField.put("prodajnaMestaNaziv", "prodajna_mesta.naziv");
    }
}
