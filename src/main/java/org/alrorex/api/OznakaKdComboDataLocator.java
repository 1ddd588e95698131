/*
 * Lists the oznaka_kd marks by id and naziv, sorted by id, for the mark combos.
 */
package org.alrorex.api;

import org.alrorex.VOObjekti.OznakaKdLookupVO;

/** The KD marks (oznaka_kd), for the mark combos. */
public class OznakaKdComboDataLocator extends UpitComboDataLocator {

    public OznakaKdComboDataLocator() {
        super("SELECT oznaka_kd.oznaka_id,oznaka_kd.naziv FROM oznaka_kd ORDER BY oznaka_kd.oznaka_id",
                OznakaKdLookupVO.class);
        // These keys are the attribute names of OznakaKdLookupVO, each mapped to its oznaka_kd
        // column.
        attribute2dbField.put("oznakaId", "oznaka_kd.oznaka_id");
        attribute2dbField.put("naziv", "oznaka_kd.naziv");
    }
}
