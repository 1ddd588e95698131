/*
 * Holds one grid row of fifteen attributes with no logic: its own id, the ids of subject, object,
 * partner and article, the balance stanje, kupacDobavljac, and further codes and texts. Nothing
 * here keeps the codes and texts in step with the ids, so whatever fills the row must set both.
 */
package org.alrorex.VOObjekti;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of ambalaza_prenos: packaging a buyer (K) or supplier (D) holds at the end of the year. */
public class PrenosAmbalazaGridVO extends ValueObject {

    /**
     * ambalazaPrenosId is the row's own key and stays null until assigned; subjektiId has no code
     * or name beside it in this class.
     */
    private Integer ambalazaPrenosId;
    private Integer subjektiId;
    private Integer objektiId;
    private Integer partneriId;
    private Integer artikliId;
    /**
     * BigDecimal keeps the balance exact, so 0.1 plus 0.2 gives 0.3 where double arithmetic would
     * not. It may also be null when no balance has been set.
     */
    private BigDecimal stanje;
    /**
     * Stored as any String. The K or D values named in the class comment are not enforced by the
     * setter, so a lowercase or any other letter passes through.
     */
    private String kupacDobavljac;
    private Integer objektiSifra;
    private String objektiNaziv;
    /**
     * artikliSifra is a String, while objektiSifra and partneriSifra are Integers. An article code
     * such as "007" therefore keeps its leading zeros and may also hold letters.
     */
    private String artikliSifra;
    private String artikliNaziv;
    private String artikliJmer;
    private Integer partneriSifra;
    private String kratakNaziv;
    private String mesto;

    public Integer getAmbalazaPrenosId() {
        return ambalazaPrenosId;
    }

    public void setAmbalazaPrenosId(Integer ambalazaPrenosId) {
        this.ambalazaPrenosId = ambalazaPrenosId;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public Integer getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(Integer partneriId) {
        this.partneriId = partneriId;
    }

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public BigDecimal getStanje() {
        return stanje;
    }

    public void setStanje(BigDecimal stanje) {
        this.stanje = stanje;
    }

    public String getKupacDobavljac() {
        return kupacDobavljac;
    }

    public void setKupacDobavljac(String kupacDobavljac) {
        this.kupacDobavljac = kupacDobavljac;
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

    public String getArtikliSifra() {
        return artikliSifra;
    }

    public void setArtikliSifra(String artikliSifra) {
        this.artikliSifra = artikliSifra;
    }

    public String getArtikliNaziv() {
        return artikliNaziv;
    }

    public void setArtikliNaziv(String artikliNaziv) {
        this.artikliNaziv = artikliNaziv;
    }

    public String getArtikliJmer() {
        return artikliJmer;
    }

    public void setArtikliJmer(String artikliJmer) {
        this.artikliJmer = artikliJmer;
    }

    public Integer getPartneriSifra() {
        return partneriSifra;
    }

    public void setPartneriSifra(Integer partneriSifra) {
        this.partneriSifra = partneriSifra;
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
}
