package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A producer linked to a referent. */
public class ReferentiProizvodjaciVO extends ValueObject {

    private Integer referentiProizvodjaciId;
    private Integer referentiId;
    private Integer proizvodjaciId;
    private String nazivProizvodjaca;
    private String mestoProizvodjaca;

    public Integer getReferentiProizvodjaciId() {
        return referentiProizvodjaciId;
    }

    public void setReferentiProizvodjaciId(Integer referentiProizvodjaciId) {
        this.referentiProizvodjaciId = referentiProizvodjaciId;
    }

    public Integer getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(Integer referentiId) {
        this.referentiId = referentiId;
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
