/*
 * Supplies the combo list of document kinds. The base locator gets the select, ordered by id, and
 * its value object class, and the map names the column that fills each attribute.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiVrstaDokumentaLookupVO;
import org.alrorex.api.UpitComboDataLocator;

/** The document kinds, for the referent's document kind links. */
public class ReferentiVrstaDokumentaComboDataLocator extends UpitComboDataLocator {

    public ReferentiVrstaDokumentaComboDataLocator() {
        super("SELECT vrsta_dokumenta.vrsta_dokumenta_id,vrsta_dokumenta.naziv FROM vrsta_dokumenta ORDER BY vrsta_dokumenta.vrsta_dokumenta_id",
                ReferentiVrstaDokumentaLookupVO.class);
        attribute2dbField.put("vrstaDokumentaId", "vrsta_dokumenta.vrsta_dokumenta_id");
        attribute2dbField.put("vrstaDokumentaNaziv", "vrsta_dokumenta.naziv");
    }
}
