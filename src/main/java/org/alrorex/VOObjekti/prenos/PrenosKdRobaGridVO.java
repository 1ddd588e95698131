package org.alrorex.VOObjekti.prenos;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of kd_roba_prenos: the KD stock of an article in an object, at retail and wholesale prices. */
public class PrenosKdRobaGridVO extends ValueObject {

    private Integer kdRobaPrenosId;
    private Integer objektiId;
    private Integer artikliId;
    private BigDecimal stanje;
    private Integer objektiSifra;
    private String artikliSifra;
    private String artikliNaziv;
    private String artikliJmer;
    private BigDecimal mpCena;
    private BigDecimal mpVrednost;
    private BigDecimal vpCena;
    private BigDecimal vpVrednost;

    public Integer getKdRobaPrenosId() {
        return kdRobaPrenosId;
    }

    public void setKdRobaPrenosId(Integer kdRobaPrenosId) {
        this.kdRobaPrenosId = kdRobaPrenosId;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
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

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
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

    public BigDecimal getMpCena() {
        return mpCena;
    }

    public void setMpCena(BigDecimal mpCena) {
        this.mpCena = mpCena;
    }

    public BigDecimal getMpVrednost() {
        return mpVrednost;
    }

    public void setMpVrednost(BigDecimal mpVrednost) {
        this.mpVrednost = mpVrednost;
    }

    public BigDecimal getVpCena() {
        return vpCena;
    }

    public void setVpCena(BigDecimal vpCena) {
        this.vpCena = vpCena;
    }

    public BigDecimal getVpVrednost() {
        return vpVrednost;
    }

    public void setVpVrednost(BigDecimal vpVrednost) {
        this.vpVrednost = vpVrednost;
    }
}
