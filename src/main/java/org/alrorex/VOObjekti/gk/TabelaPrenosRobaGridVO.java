package org.alrorex.VOObjekti.gk;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of lager_prenos: the stock of an article in an object, with its price and value. */
public class TabelaPrenosRobaGridVO extends ValueObject {

    private Integer lagerPrenosId;
    private Integer artikliId;
    private Integer objektiId;
    private Integer objektiSifra;
    private String objektiNaziv;
    private String artikliSifra;
    private String artikliNaziv;
    private String jmer;
    private BigDecimal stanje;
    private BigDecimal cenazaliha;
    private BigDecimal vredZaliha;

    public Integer getLagerPrenosId() {
        return lagerPrenosId;
    }

    public void setLagerPrenosId(Integer lagerPrenosId) {
        this.lagerPrenosId = lagerPrenosId;
    }

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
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

    public String getJmer() {
        return jmer;
    }

    public void setJmer(String jmer) {
        this.jmer = jmer;
    }

    public BigDecimal getStanje() {
        return stanje;
    }

    public void setStanje(BigDecimal stanje) {
        this.stanje = stanje;
    }

    public BigDecimal getCenazaliha() {
        return cenazaliha;
    }

    public void setCenazaliha(BigDecimal cenazaliha) {
        this.cenazaliha = cenazaliha;
    }

    public BigDecimal getVredZaliha() {
        return vredZaliha;
    }

    public void setVredZaliha(BigDecimal vredZaliha) {
        this.vredZaliha = vredZaliha;
    }
}
