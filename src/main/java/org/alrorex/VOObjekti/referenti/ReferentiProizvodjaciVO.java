/*
 * Holds one link between a referent and a producer: the link's own id, the producer's id, and the
 * producer's naziv and mesto for display, with referentiId inherited from ReferentiVezaVO.
 */
package org.alrorex.VOObjekti.referenti;

/** A producer linked to a referent. */
public class ReferentiProizvodjaciVO extends ReferentiVezaVO {

    /**
     * The link row's id, distinct from proizvodjaciId below, which names the linked producer.
     */
    private Integer referentiProizvodjaciId;
    /**
     * proizvodjaciId and the two text fields share their names with
     * ReferentiProizvodjaciLookupVO's fields.
     */
    private Integer proizvodjaciId;
    private String nazivProizvodjaca;
    private String mestoProizvodjaca;

    public Integer getReferentiProizvodjaciId() {
        return referentiProizvodjaciId;
    }

    public void setReferentiProizvodjaciId(Integer referentiProizvodjaciId) {
        this.referentiProizvodjaciId = referentiProizvodjaciId;
    }

    public Integer getProizvodjaciId() {
        return proizvodjaciId;
    }

    public void setProizvodjaciId(Integer proizvodjaciId) {
        this.proizvodjaciId = proizvodjaciId;
    }

    public String getNazivProizvodjaca() {
        return nazivProizvodjaca;
    }

    public void setNazivProizvodjaca(String nazivProizvodjaca) {
        this.nazivProizvodjaca = nazivProizvodjaca;
    }

    public String getMestoProizvodjaca() {
        return mestoProizvodjaca;
    }

    public void setMestoProizvodjaca(String mestoProizvodjaca) {
        this.mestoProizvodjaca = mestoProizvodjaca;
    }
}
