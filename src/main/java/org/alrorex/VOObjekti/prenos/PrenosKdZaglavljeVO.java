/*
 * Holds the header state of the KD transfer screen: the chosen subject and object with their codes
 * and display names, an oznakaId, a date range and an odluka choice. It is a separate ValueObject
 * from PrenosRobaZaglavljeVO, which has partner fields instead of oznakaId, so the two headers are
 * not interchangeable. Every accessor only reads or replaces its field.
 */
package org.alrorex.VOObjekti.prenos;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/** Header of the KD open items transfer: subject, object, KD mark, dates and the balance choice (odluka). */
public class PrenosKdZaglavljeVO extends ValueObject {

    /**
     * subjektiId and subjektiSifra, like objektiId and objektiSifra, are stored separately, so
     * choosing another subject must update the id, code, kratakNaziv and mesto together; nothing
     * here does it.
     */
    private Integer subjektiId;
    private Integer subjektiSifra;
    private String kratakNaziv;
    private String mesto;
    private Integer objektiId;
    private Integer objektiSifra;
    private String objektiNaziv;
    private Integer oznakaId;
    /**
     * Nothing here orders krajnjiDatum against pocetniDatum, and the getters return the stored
     * java.sql.Date object itself, which a caller can change.
     */
    private Date krajnjiDatum;
    private Date pocetniDatum;
    /**
     * odluka has no initializer, so it starts null until set.
     */
    private Integer odluka;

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

    public Integer getOznakaId() {
        return oznakaId;
    }

    public void setOznakaId(Integer oznakaId) {
        this.oznakaId = oznakaId;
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

    public Integer getOdluka() {
        return odluka;
    }

    public void setOdluka(Integer odluka) {
        this.odluka = odluka;
    }
}
