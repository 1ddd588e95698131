/*
 * Lists one point of sale in the referent's point of sale combo as its id, sifra and naziv, with
 * the same attribute names as ReferentiProdajnaMestaVO, so a chosen entry's values match the link
 * row's fields by name.
 */
package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A point of sale as the referent's point of sale combo lists it. */
public class ReferentiProdajnaMestaLookupVO extends ValueObject {

    /**
     * Boxed Integer: an entry without an id carries null, not 0.
     */
    private Integer prodajnaMestaId;
    private Integer prodajnaMestaSifra;
    private String prodajnaMestaNaziv;

    public Integer getProdajnaMestaId() {
        return prodajnaMestaId;
    }

    public void setProdajnaMestaId(Integer prodajnaMestaId) {
        this.prodajnaMestaId = prodajnaMestaId;
    }

    public Integer getProdajnaMestaSifra() {
        return prodajnaMestaSifra;
    }

    public void setProdajnaMestaSifra(Integer prodajnaMestaSifra) {
        this.prodajnaMestaSifra = prodajnaMestaSifra;
    }

    public String getProdajnaMestaNaziv() {
        return prodajnaMestaNaziv;
    }

    public void setProdajnaMestaNaziv(String prodajnaMestaNaziv) {
        this.prodajnaMestaNaziv = prodajnaMestaNaziv;
    }
}
