/*
 * Lists every row of objekti ordered by code, filling the objektiId, objektiSifra and objektiNaziv
 * attributes of ReferentiObjektiLookupVO. The connection is whatever the base class's konekcija()
 * supplies, since it is not overridden here.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiObjektiLookupVO;
import org.alrorex.api.UpitComboDataLocator;

/** All objects, for the referent's object links. */
public class ReferentObjektComboDataLocator extends UpitComboDataLocator {

    public ReferentObjektComboDataLocator() {
        super("SELECT objekti.objekti_id,objekti.objekti_sifra,objekti.naziv FROM objekti ORDER BY objekti.objekti_sifra",
                ReferentiObjektiLookupVO.class);
        attribute2dbField.put("objektiId", "objekti.objekti_id");
        attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
        attribute2dbField.put("objektiNaziv", "objekti.naziv");
    }
}
