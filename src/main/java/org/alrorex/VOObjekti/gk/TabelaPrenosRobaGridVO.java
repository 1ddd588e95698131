/*
 * Extends PrenosRobaStavkaVO, which supplies the object and article keys, codes and name, with a
 * row id, the object's name, jmer, a stock quantity, a price and a value; it sits in the gk
 * package but shares its base with the prenos stock rows.
 */
package org.alrorex.VOObjekti.gk;

import java.math.BigDecimal;

import org.alrorex.VOObjekti.prenos.PrenosRobaStavkaVO;

/** A row of lager_prenos: the stock of an article in an object, with its price and value. */
public class TabelaPrenosRobaGridVO extends PrenosRobaStavkaVO {

    private Integer lagerPrenosId;
    private String objektiNaziv;
    private String jmer;
    private BigDecimal stanje;
    /**
     * cenazaliha and vredZaliha are stored independently; the class never multiplies stanje by
     * cenazaliha, so a value such as 10 × 2.50 = 25.00 exists only if the filler sets it.
     */
    private BigDecimal cenazaliha;
    private BigDecimal vredZaliha;

    public Integer getLagerPrenosId() {
        return lagerPrenosId;
    }

    public void setLagerPrenosId(Integer lagerPrenosId) {
        this.lagerPrenosId = lagerPrenosId;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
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
