/*
 * Carries one row of the referents grid: referentiId, naziv, ime and prezime, with the kind and
 * work group given only as nazivVrste and nazivGrupePosla, without the vrstaId and grupePoslaId
 * that ReferentiVO also holds.
 */
package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of the referents grid. */
public class ReferentiGridVO extends ValueObject {

    /**
     * Boxed Integer, so a row built without an id reads null here, not 0.
     */
    private Integer referentiId;
    private String naziv;
    private String ime;
    private String prezime;
    /**
     * Named as in ReferentiVO, but only the names are carried, so the grid cannot reach the ids.
     */
    private String nazivVrste;
    private String nazivGrupePosla;

    public Integer getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(Integer referentiId) {
        this.referentiId = referentiId;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    public String getPrezime() {
        return prezime;
    }

    public void setPrezime(String prezime) {
        this.prezime = prezime;
    }

    public String getNazivVrste() {
        return nazivVrste;
    }

    public void setNazivVrste(String nazivVrste) {
        this.nazivVrste = nazivVrste;
    }

    public String getNazivGrupePosla() {
        return nazivGrupePosla;
    }

    public void setNazivGrupePosla(String nazivGrupePosla) {
        this.nazivGrupePosla = nazivGrupePosla;
    }
}
