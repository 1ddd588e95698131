/*
 * Extends PrenosRobaStavkaVO, which supplies the object and article keys, codes and name, with a
 * row id, a quantity, artikliJmer and two price and value pairs, mpCena with mpVrednost and vpCena
 * with vpVrednost.
 */
package org.alrorex.VOObjekti.prenos;

import java.math.BigDecimal;

/** A row of kd_roba_prenos: the KD stock of an article in an object, at retail and wholesale prices. */
public class PrenosKdRobaGridVO extends PrenosRobaStavkaVO {

    private Integer kdRobaPrenosId;
    private BigDecimal stanje;
    private String artikliJmer;
    /**
     * Each value is stored as given rather than computed from stanje and its price, so with stanje
     * 4 and mpCena 2.50, mpVrednost holds 10.00 only if the filler sets it; the same holds for the
     * vp pair.
     */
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

    public BigDecimal getStanje() {
        return stanje;
    }

    public void setStanje(BigDecimal stanje) {
        this.stanje = stanje;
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
