/*
 * Binds the generic link grid to referenti_subjekti. The super call supplies the table, its key
 * column, the subjekti_id column and a select for one referent ordered by subject code. The map
 * entries add the code, short name and place of the subject, and the accessors expose the link
 * key, a setter for the key returned after an insert, and the subject id that is written.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiSubjektiVO;

/** Grid of the subjects linked to the referent selected in the master grid (referenti_subjekti). */
public class ReferentiSubjektiGridController extends ReferentiVezaGridController<ReferentiSubjektiVO> {

    public ReferentiSubjektiGridController(ReferentiFrame frame) {
        // A link whose subject row is absent still appears through the LEFT JOIN, with null code,
        // short name and place.
        super(frame, ReferentiSubjektiVO.class, "referenti_subjekti", "referenti_subjekti_id", "subjekti_id",
                "SELECT referenti_subjekti.referenti_subjekti_id,referenti_subjekti.referenti_id,referenti_subjekti.subjekti_id,subjekti.subjekti_sifra,subjekti.kratak_naziv,subjekti.mesto "
                + "FROM referenti_subjekti LEFT JOIN subjekti ON subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                + "WHERE referenti_subjekti.referenti_id = ? ORDER BY subjekti.subjekti_sifra");
        attribute2dbField.put("referentiSubjektiId", "referenti_subjekti.referenti_subjekti_id");
        attribute2dbField.put("subjektiId", "referenti_subjekti.subjekti_id");
        attribute2dbField.put("subjektiSifra", "subjekti.subjekti_sifra");
        attribute2dbField.put("kratakNaziv", "subjekti.kratak_naziv");
        attribute2dbField.put("mesto", "subjekti.mesto");
    }

    @Override
    protected Integer kljuc(ReferentiSubjektiVO vo) {
        return vo.getReferentiSubjektiId();
    }

    @Override
    protected void postaviKljuc(ReferentiSubjektiVO vo, Integer kljuc) {
        vo.setReferentiSubjektiId(kljuc);
    }

    @Override
    protected Integer vrednost(ReferentiSubjektiVO vo) {
        return vo.getSubjektiId();
    }
}
