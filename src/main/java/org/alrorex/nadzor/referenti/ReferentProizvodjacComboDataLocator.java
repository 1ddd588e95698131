/*
 * Lists every producer ordered by name, with its place, as ReferentiProizvodjaciLookupVO items.
 * The query runs on the base class's connection.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiProizvodjaciLookupVO;
import org.alrorex.api.UpitComboDataLocator;

/** The producers, for the referent's producer links. */
public class ReferentProizvodjacComboDataLocator extends UpitComboDataLocator {

    public ReferentProizvodjacComboDataLocator() {
        super("SELECT proizvodjaci.proizvodjaci_id,proizvodjaci.naziv,proizvodjaci.mesto FROM proizvodjaci ORDER BY proizvodjaci.naziv",
                ReferentiProizvodjaciLookupVO.class);
        attribute2dbField.put("proizvodjaciId", "proizvodjaci.proizvodjaci_id");
        attribute2dbField.put("nazivProizvodjaca", "proizvodjaci.naziv");
        attribute2dbField.put("mestoProizvodjaca", "proizvodjaci.mesto");
    }
}
