/*
 * Feeds the subject combos: the inherited loadData runs this select over all subjects, ordered by
 * code, and fills SubjektiLookupVO through the attribute-to-column pairs put below.
 */
package org.alrorex.api;

import org.alrorex.VOObjekti.SubjektiLookupVO;

/** The subjects (firms) of the database, for the subject combos. */
public class SubjektComboDataLocator extends UpitComboDataLocator {

    public SubjektComboDataLocator() {
        super("SELECT subjekti.subjekti_id,subjekti.subjekti_sifra,subjekti.kratak_naziv,subjekti.mesto "
                + "FROM subjekti ORDER BY subjekti.subjekti_sifra",
                SubjektiLookupVO.class);
        // The four pairs match the four selected columns one for one, each column written with its
        // table prefix as in the select.
        attribute2dbField.put("subjektiId", "subjekti.subjekti_id");
        attribute2dbField.put("subjektiSifra", "subjekti.subjekti_sifra");
        attribute2dbField.put("kratakNaziv", "subjekti.kratak_naziv");
        attribute2dbField.put("mesto", "subjekti.mesto");
    }
}
