/*
 * Lists one producer in the referent's producer combo by id, nazivProizvodjaca and
 * mestoProizvodjaca, named exactly as in ReferentiProizvodjaciVO, so a chosen entry's values match
 * the link row's fields by name.
 */
package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A producer as the referent's producer combo lists it. */
public class ReferentiProizvodjaciLookupVO extends ValueObject {

    /**
     * Boxed, so an entry without an id carries null, not 0.
     */
    private Integer proizvodjaciId;
    private String nazivProizvodjaca;
    private String mestoProizvodjaca;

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
