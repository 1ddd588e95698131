package org.alrorex.VOObjekti.prenos;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of mp_roba_prenos: the retail stock of an article in a shop, with its prices. */
public class PrenosMpRobaGridVO extends ValueObject {

    private Integer mpRobaPrenosId;
    private Integer objektiId;
    private Integer artikliId;
    private BigDecimal kolicinaUlaz;
    private Integer objektiSifra;
    private String artikliSifra;
    private String artikliNaziv;
    private String artikliJmer;
    private BigDecimal nabavnaCena;
    private BigDecimal cenaUlaz;
    private BigDecimal prodajnaVrednost;
    private BigDecimal stopa;

    public Integer getMpRobaPrenosId() {
        return mpRobaPrenosId;
    }

    public void setMpRobaPrenosId(Integer mpRobaPrenosId) {
        this.mpRobaPrenosId = mpRobaPrenosId;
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

    public BigDecimal getKolicinaUlaz() {
        return kolicinaUlaz;
    }

    public void setKolicinaUlaz(BigDecimal kolicinaUlaz) {
        this.kolicinaUlaz = kolicinaUlaz;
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

    public BigDecimal getNabavnaCena() {
        return nabavnaCena;
    }

    public void setNabavnaCena(BigDecimal nabavnaCena) {
        this.nabavnaCena = nabavnaCena;
    }

    public BigDecimal getCenaUlaz() {
        return cenaUlaz;
    }

    public void setCenaUlaz(BigDecimal cenaUlaz) {
        this.cenaUlaz = cenaUlaz;
    }

    public BigDecimal getProdajnaVrednost() {
        return prodajnaVrednost;
    }

    public void setProdajnaVrednost(BigDecimal prodajnaVrednost) {
        this.prodajnaVrednost = prodajnaVrednost;
    }

    public BigDecimal getStopa() {
        return stopa;
    }

    public void setStopa(BigDecimal stopa) {
        this.stopa = stopa;
    }
}
