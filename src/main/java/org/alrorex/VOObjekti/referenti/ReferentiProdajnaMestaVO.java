/*
 * Holds one link between a referent and a point of sale: the link's own id, the point of sale's
 * id, and its sifra and naziv for display, with referentiId inherited from ReferentiVezaVO.
 */
package org.alrorex.VOObjekti.referenti;

/** A point of sale linked to a referent. */
public class ReferentiProdajnaMestaVO extends ReferentiVezaVO {

    /**
     * The link row's id, distinct from prodajnaMestaId below, which names the linked point of
     * sale; both are boxed and read null when unset.
     */
    private Integer referentiProdajnaMestaId;
    /**
     * These three fields share their names with those of ReferentiProdajnaMestaLookupVO.
     */
    private Integer prodajnaMestaId;
    private Integer prodajnaMestaSifra;
    private String prodajnaMestaNaziv;

    public Integer getReferentiProdajnaMestaId() {
        return referentiProdajnaMestaId;
    }

    public void setReferentiProdajnaMestaId(Integer referentiProdajnaMestaId) {
        this.referentiProdajnaMestaId = referentiProdajnaMestaId;
    }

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
