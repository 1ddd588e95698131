/*
 * Supplies the internal-partner combos: the inherited loadData runs this fixed select over
 * partners with interni set, ordered by code, and fills PartnerInternoLookupVO through the pairs
 * put below.
 */
package org.alrorex.api;

import org.alrorex.VOObjekti.PartnerInternoLookupVO;

/** The internal partners (the firm's own units), for the partner combos. */
public class PartnerInternoComboDataLocator extends UpitComboDataLocator {

    public PartnerInternoComboDataLocator() {
        super("SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv "
                + "FROM partneri WHERE partneri.interni ORDER BY partneri.partneri_sifra",
                PartnerInternoLookupVO.class);
        // Keys are value-object attributes; values must match the select's columns as written,
        // table prefix included.
        attribute2dbField.put("partneriId", "partneri.partneri_id");
        attribute2dbField.put("sifraPartner", "partneri.partneri_sifra");
        attribute2dbField.put("nazivPartner", "partneri.kratak_naziv");
    }
}
