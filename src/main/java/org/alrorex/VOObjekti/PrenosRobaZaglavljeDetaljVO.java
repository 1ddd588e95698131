/*
 * Holds a header form's state with no logic: subject and object, each as id, code and name, plus
 * two dates and an Integer vrstaStanja. Each value is null until set, and none is checked against
 * another.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** Header of the stock transfer screen: subject, object, end date, first date of the new year and kind of stock. */
public class PrenosRobaZaglavljeDetaljVO extends ValueObject {

    /**
     * The subject trio uses the same names and types as the first three attributes of
     * SubjektiLookupVO. Unlike the other header classes, there is no mesto field here.
     */
    private Integer subjektiId;
    private Integer subjektiSifra;
    private String kratakNaziv;
    /**
     * The object trio matches ObjektiLookupVO attribute for attribute, in both name and type.
     */
    private Integer objektiId;
    private Integer objektiSifra;
    private String objektiNaziv;
    private java.sql.Date krajnjiDatum;
    private java.sql.Date prviDatum;
    /**
     * vrstaStanja is an Integer with no range check, so any value, including null, is accepted.
     */
    private Integer vrstaStanja;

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

    public Integer getVrstaStanja() {
        return vrstaStanja;
    }

    public void setVrstaStanja(Integer vrstaStanja) {
        this.vrstaStanja = vrstaStanja;
    }
}
