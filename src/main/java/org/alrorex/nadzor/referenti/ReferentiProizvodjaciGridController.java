/*
 * Binds the generic link grid to referenti_proizvodjaci. The super call passes the table, its key
 * column, the proizvodjaci_id column and a select for one referent ordered by producer name, while
 * the map entries add the producer's name and place. The accessors read the link key for updates
 * and deletes, write the key returned by an insert back into the row, and read the producer id
 * that is stored.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiProizvodjaciVO;

/** Grid of the producers linked to the referent selected in the master grid (referenti_proizvodjaci). */
public class ReferentiProizvodjaciGridController extends ReferentiVezaGridController<ReferentiProizvodjaciVO> {

    public ReferentiProizvodjaciGridController(ReferentiFrame frame) {
        // The LEFT JOIN keeps a link even when its producer row is absent, with a null name and
        // place.
        super(frame, ReferentiProizvodjaciVO.class, "referenti_proizvodjaci", "referenti_proizvodjaci_id", "proizvodjaci_id",
                "SELECT referenti_proizvodjaci.referenti_proizvodjaci_id,referenti_proizvodjaci.referenti_id,referenti_proizvodjaci.proizvodjaci_id,proizvodjaci.naziv,proizvodjaci.mesto "
                + "FROM referenti_proizvodjaci LEFT JOIN proizvodjaci ON proizvodjaci.proizvodjaci_id = referenti_proizvodjaci.proizvodjaci_id "
                + "WHERE referenti_proizvodjaci.referenti_id = ? ORDER BY proizvodjaci.naziv");
        attribute2dbField.put("referentiProizvodjaciId", "referenti_proizvodjaci.referenti_proizvodjaci_id");
        attribute2dbField.put("proizvodjaciId", "referenti_proizvodjaci.proizvodjaci_id");
        attribute2dbField.put("nazivProizvodjaca", "proizvodjaci.naziv");
        attribute2dbField.put("mestoProizvodjaca", "proizvodjaci.mesto");
    }

    @Override
    protected Integer kljuc(ReferentiProizvodjaciVO vo) {
        return vo.getReferentiProizvodjaciId();
    }

    @Override
    protected void postaviKljuc(ReferentiProizvodjaciVO vo, Integer kljuc) {
        vo.setReferentiProizvodjaciId(kljuc);
    }

    @Override
    protected Integer vrednost(ReferentiProizvodjaciVO vo) {
        return vo.getProizvodjaciId();
    }
}
