/*
 * Holds a header form's state with no logic: the subject as id, code, short name and place, plus
 * two dates that are not checked against each other. PrenosOsZaglabljeDetaljVO extends this class
 * without adding anything, so any attribute renamed or removed here changes that header too.
 */
package org.alrorex.VOObjekti;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/** Header of the packaging, AOP and fixed assets transfer screens: the subject and the closing and opening dates. */
public class PrenosAmbalazaDetaljVO extends ValueObject {

    private Integer subjektiId;
    private Integer subjektiSifra;
    private String kratakNaziv;
    private String mesto;
    /**
     * The dates are java.sql.Date, not java.util.Date, so they can be bound to a JDBC statement
     * with setDate without conversion.
     */
    private Date krajnjiDatum;
    private Date pocetniDatum;

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(Integer subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public Date getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public void setKrajnjiDatum(Date krajnjiDatum) {
        this.krajnjiDatum = krajnjiDatum;
    }

    public Date getPocetniDatum() {
        return pocetniDatum;
    }

    public void setPocetniDatum(Date pocetniDatum) {
        this.pocetniDatum = pocetniDatum;
    }
}
