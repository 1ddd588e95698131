/*
 * Binds the generic link grid to referenti_prodajna_mesta. The super call supplies the table, its
 * key column, the prodajna_mesta_id column and a select for one referent's links, ordered by the
 * point of sale's code. The map entries add the attributes of that select, and the accessors give
 * the base class the link key, a setter for the key returned after an insert, and the linked point
 * of sale's id.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiProdajnaMestaVO;

/** Grid of the points of sale linked to the referent selected in the master grid (referenti_prodajna_mesta). */
public class ReferentiProdajnaMestaGridController extends ReferentiVezaGridController<ReferentiProdajnaMestaVO> {

    public ReferentiProdajnaMestaGridController(ReferentiFrame frame) {
        // The LEFT JOIN keeps a link whose point of sale row is absent; its code and name are then
        // null.
        super(frame, ReferentiProdajnaMestaVO.class, "referenti_prodajna_mesta", "referenti_prodajna_mesta_id", "prodajna_mesta_id",
                "SELECT referenti_prodajna_mesta.referenti_prodajna_mesta_id,referenti_prodajna_mesta.referenti_id,referenti_prodajna_mesta.prodajna_mesta_id,prodajna_mesta.sifra,prodajna_mesta.naziv "
                + "FROM referenti_prodajna_mesta LEFT JOIN prodajna_mesta ON prodajna_mesta.prodajna_mesta_id = referenti_prodajna_mesta.prodajna_mesta_id "
                + "WHERE referenti_prodajna_mesta.referenti_id = ? ORDER BY prodajna_mesta.sifra");
        attribute2dbField.put("referentiProdajnaMestaId", "referenti_prodajna_mesta.referenti_prodajna_mesta_id");
        attribute2dbField.put("prodajnaMestaId", "referenti_prodajna_mesta.prodajna_mesta_id");
        attribute2dbField.put("prodajnaMestaSifra", "prodajna_mesta.sifra");
        attribute2dbField.put("prodajnaMestaNaziv", "prodajna_mesta.naziv");
    }

    @Override
    protected Integer kljuc(ReferentiProdajnaMestaVO vo) {
        return vo.getReferentiProdajnaMestaId();
    }

    @Override
    protected void postaviKljuc(ReferentiProdajnaMestaVO vo, Integer kljuc) {
        vo.setReferentiProdajnaMestaId(kljuc);
    }

    @Override
    protected Integer vrednost(ReferentiProdajnaMestaVO vo) {
        return vo.getProdajnaMestaId();
    }
}
