/*
 * Extends PrenosRobaStavkaVO, which supplies the object and article keys, codes and name, with a
 * row id, kolicinaUlaz, artikliJmer, two prices, a prodajnaVrednost and a stopa.
 */
package org.alrorex.VOObjekti.prenos;

import java.math.BigDecimal;

/** A row of mp_roba_prenos: the retail stock of an article in a shop, with its prices. */
public class PrenosMpRobaGridVO extends PrenosRobaStavkaVO {

    private Integer mpRobaPrenosId;
    private BigDecimal kolicinaUlaz;
    private String artikliJmer;
    /**
     * nabavnaCena, cenaUlaz, prodajnaVrednost and stopa are each stored as given; nothing here
     * derives prodajnaVrednost from kolicinaUlaz and a price or applies stopa, so a row with
     * kolicinaUlaz 3 and cenaUlaz 5.00 shows prodajnaVrednost 15.00 only if the filler set it.
     */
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

    public BigDecimal getKolicinaUlaz() {
        return kolicinaUlaz;
    }

    public void setKolicinaUlaz(BigDecimal kolicinaUlaz) {
        this.kolicinaUlaz = kolicinaUlaz;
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
