/*
 * Feeds the referent-kind combo: the inherited loadData runs this select over vrsta_referenta,
 * ordered by id, and maps its two columns onto vrstaId and nazivVrste.
 */
package org.alrorex.api;

import org.alrorex.VOObjekti.referenti.VrstaReferentaVO;

/** The kinds of referents, for the kind combo. */
public class VrstaReferentaComboDataLocator extends UpitComboDataLocator {

    public VrstaReferentaComboDataLocator() {
        super("SELECT vrsta_referenta.vrsta_id,vrsta_referenta.naziv FROM vrsta_referenta ORDER BY vrsta_referenta.vrsta_id",
                VrstaReferentaVO.class);
        attribute2dbField.put("vrstaId", "vrsta_referenta.vrsta_id");
        attribute2dbField.put("nazivVrste", "vrsta_referenta.naziv");
    }
}
