/*
 * Holds a header form's state with no logic: the subject in four attributes with the same names
 * and types as in SubjektiLookupVO, plus three dates. Nothing checks pocetniDatum, krajnjiDatum
 * and prviDatum against each other, and each stays null until set.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** Header of the ledger transfer screens: the subject chosen in the combo and the period. */
public class PrenosGkZaglabljeDetaljVO extends ValueObject {

    private Integer subjektiId;
    private Integer subjektiSifra;
    private String kratakNaziv;
    private String mesto;
    /**
     * The dates are written as the fully qualified java.sql.Date because this file does not import
     * it. They bind to JDBC date parameters without conversion.
     */
    private java.sql.Date pocetniDatum;
    private java.sql.Date krajnjiDatum;
    private java.sql.Date prviDatum;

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

    public java.sql.Date getPocetniDatum() {
        return pocetniDatum;
    }

    public void setPocetniDatum(java.sql.Date pocetniDatum) {
        this.pocetniDatum = pocetniDatum;
    }

    public java.sql.Date getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public void setKrajnjiDatum(java.sql.Date krajnjiDatum) {
        this.krajnjiDatum = krajnjiDatum;
    }

    public java.sql.Date getPrviDatum() {
        return prviDatum;
    }

    public void setPrviDatum(java.sql.Date prviDatum) {
        this.prviDatum = prviDatum;
    }
}
