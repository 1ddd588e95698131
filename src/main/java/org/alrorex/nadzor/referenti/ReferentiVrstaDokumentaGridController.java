/*
 * Binds the generic link grid to referenti_vrsta_dokumenta. The super call gives the table, its
 * key column, the vrsta_dokumenta_id column and a select for one referent's document kinds. The
 * map entries add the kind's id and name, and the accessors give the base class the link key, the
 * setter for the key returned by an insert and the kind id to store.
 */
package org.alrorex.nadzor.referenti;

import org.alrorex.VOObjekti.referenti.ReferentiVrstaDokumentaVO;

/** Grid of the document kinds linked to the referent selected in the master grid (referenti_vrsta_dokumenta). */
public class ReferentiVrstaDokumentaGridController extends ReferentiVezaGridController<ReferentiVrstaDokumentaVO> {

    public ReferentiVrstaDokumentaGridController(ReferentiFrame frame) {
        // The rows are sorted by vrsta_dokumenta_id, the same order as the list from
        // ReferentiVrstaDokumentaComboDataLocator.
        super(frame, ReferentiVrstaDokumentaVO.class, "referenti_vrsta_dokumenta", "referenti_vrsta_dokumenta_id", "vrsta_dokumenta_id",
                "SELECT referenti_vrsta_dokumenta.referenti_vrsta_dokumenta_id,referenti_vrsta_dokumenta.referenti_id,referenti_vrsta_dokumenta.vrsta_dokumenta_id,vrsta_dokumenta.naziv "
                + "FROM referenti_vrsta_dokumenta LEFT JOIN vrsta_dokumenta ON vrsta_dokumenta.vrsta_dokumenta_id = referenti_vrsta_dokumenta.vrsta_dokumenta_id "
                + "WHERE referenti_vrsta_dokumenta.referenti_id = ? ORDER BY vrsta_dokumenta.vrsta_dokumenta_id");
        attribute2dbField.put("referentiVrstaDokumentaId", "referenti_vrsta_dokumenta.referenti_vrsta_dokumenta_id");
        // These attribute names match the ones in the document kind combo's lookup value object.
        attribute2dbField.put("vrstaDokumentaId", "referenti_vrsta_dokumenta.vrsta_dokumenta_id");
        attribute2dbField.put("vrstaDokumentaNaziv", "vrsta_dokumenta.naziv");
    }

    @Override
    protected Integer kljuc(ReferentiVrstaDokumentaVO vo) {
        return vo.getReferentiVrstaDokumentaId();
    }

    @Override
    protected void postaviKljuc(ReferentiVrstaDokumentaVO vo, Integer kljuc) {
        vo.setReferentiVrstaDokumentaId(kljuc);
    }

    @Override
    protected Integer vrednost(ReferentiVrstaDokumentaVO vo) {
        return vo.getVrstaDokumentaId();
    }
}
