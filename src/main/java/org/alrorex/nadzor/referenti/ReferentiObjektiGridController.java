/*
 * Binds the generic link grid to referenti_objekti. The super call gives the table, its key
 * column, the objekti_id column and a select for one referent sorted by object code; the map
 * entries add this select's attributes. The three accessors let the base class read the link key,
 * store the key returned by an insert and read the linked object's id.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiObjektiVO;

/** Grid of the objects linked to the referent selected in the master grid (referenti_objekti). */
public class ReferentiObjektiGridController extends ReferentiVezaGridController<ReferentiObjektiVO> {

    public ReferentiObjektiGridController(ReferentiFrame frame) {
        // With the LEFT JOIN, a link whose object row is missing still shows, with a null code and
        // name.
        super(frame, ReferentiObjektiVO.class, "referenti_objekti", "referenti_objekti_id", "objekti_id",
                "SELECT referenti_objekti.referenti_objekti_id,referenti_objekti.referenti_id,referenti_objekti.objekti_id,objekti.objekti_sifra,objekti.naziv "
                + "FROM referenti_objekti LEFT JOIN objekti ON objekti.objekti_id = referenti_objekti.objekti_id "
                + "WHERE referenti_objekti.referenti_id = ? ORDER BY objekti.objekti_sifra");
        attribute2dbField.put("referentiObjektiId", "referenti_objekti.referenti_objekti_id");
        attribute2dbField.put("objektiId", "referenti_objekti.objekti_id");
        attribute2dbField.put("objektiSifra", "objekti.objekti_sifra");
        attribute2dbField.put("objektiNaziv", "objekti.naziv");
    }

    @Override
    protected Integer kljuc(ReferentiObjektiVO vo) {
        return vo.getReferentiObjektiId();
    }

    @Override
    protected void postaviKljuc(ReferentiObjektiVO vo, Integer kljuc) {
        vo.setReferentiObjektiId(kljuc);
    }

    @Override
    protected Integer vrednost(ReferentiObjektiVO vo) {
        return vo.getObjektiId();
    }
}
