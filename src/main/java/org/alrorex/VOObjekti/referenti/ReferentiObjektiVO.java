package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** An object linked to a referent. */
public class ReferentiObjektiVO extends ValueObject {

    private Integer referentiObjektiId;
    private Integer referentiId;
    private Integer objektiId;
    private Integer objektiSifra;
    private String objektiNaziv;

    public Integer getReferentiObjektiId() {
        return referentiObjektiId;
    }

    public void setReferentiObjektiId(Integer referentiObjektiId) {
        this.referentiObjektiId = referentiObjektiId;
    }

    public Integer getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(Integer referentiId) {
        this.referentiId = referentiId;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
    }
}
