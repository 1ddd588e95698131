/*
 * Holds the header state of the stock transfer screens: the chosen subject, object and partner,
 * each as an id plus a code and display name, an odluka choice and a date range. It extends
 * ValueObject directly, and its fields mirror PrenosKdZaglavljeVO, except that partner fields
 * stand where that header has oznakaId. Every accessor only reads or replaces its field, and
 * odluka is the only field given a starting value.
 */
package org.alrorex.VOObjekti.prenos;

import org.openswing.swing.message.receive.java.ValueObject;

/** Header of the retail and KD stock transfer screens: subject, object, internal partner, which stock, dates. */
public class PrenosRobaZaglavljeVO extends ValueObject {

    /**
     * The id, code and name of each chosen item are stored apart, so picking a new subject, object
     * or partner must set all of its fields; nothing here keeps them in step.
     */
    private Integer subjektiId;
    private Integer subjektiSifra;
    private String kratakNaziv;
    private String mesto;
    private Integer objektiId;
    private Integer objektiSifra;
    private String objektiNaziv;
    private Integer partneriId;
    private Integer sifraPartner;
    private String nazivPartner;
    /** 1-Različita od nule until another balance is chosen, as the KD items header starts. */
    private Integer odluka = 1;
    /**
     * The dates use the fully qualified java.sql.Date with no import; nothing orders krajnjiDatum
     * against pocetniDatum, and the getters return the stored mutable object.
     */
    private java.sql.Date krajnjiDatum;
    private java.sql.Date pocetniDatum;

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

    public Integer getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(Integer partneriId) {
        this.partneriId = partneriId;
    }

    public Integer getSifraPartner() {
        return sifraPartner;
    }

    public void setSifraPartner(Integer sifraPartner) {
        this.sifraPartner = sifraPartner;
    }

    public String getNazivPartner() {
        return nazivPartner;
    }

    public void setNazivPartner(String nazivPartner) {
        this.nazivPartner = nazivPartner;
    }

    public Integer getOdluka() {
        return odluka;
    }

    /**
     * setOdluka accepts null, which replaces the starting value of 1 and makes getOdluka return
     * null.
     */
    public void setOdluka(Integer odluka) {
        this.odluka = odluka;
    }

    public java.sql.Date getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public void setKrajnjiDatum(java.sql.Date krajnjiDatum) {
        this.krajnjiDatum = krajnjiDatum;
    }

    public java.sql.Date getPocetniDatum() {
        return pocetniDatum;
    }

    public void setPocetniDatum(java.sql.Date pocetniDatum) {
        this.pocetniDatum = pocetniDatum;
    }
}
