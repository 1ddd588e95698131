package org.alrorex.VOObjekti.gk;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of gk_objekti_prenos: the balance of a konto of an object. */
public class TabelaPrenosObGridVO extends ValueObject {

    private Integer gkObjektiPrenosId;
    private Integer subjektiId;
    private Integer sifraSubjekta;
    private String kontoId;
    private String nazivKonta;
    private Integer sifraObjekta;
    private String nazivObjekta;
    private BigDecimal duguje;
    private BigDecimal potrazuje;
    private BigDecimal dugujeDev;
    private BigDecimal potrazujeDev;

    public Integer getGkObjektiPrenosId() {
        return gkObjektiPrenosId;
    }

    public void setGkObjektiPrenosId(Integer gkObjektiPrenosId) {
        this.gkObjektiPrenosId = gkObjektiPrenosId;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getSifraSubjekta() {
        return sifraSubjekta;
    }

    public void setSifraSubjekta(Integer sifraSubjekta) {
        this.sifraSubjekta = sifraSubjekta;
    }

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public String getNazivKonta() {
        return nazivKonta;
    }

    public void setNazivKonta(String nazivKonta) {
        this.nazivKonta = nazivKonta;
    }

    public Integer getSifraObjekta() {
        return sifraObjekta;
    }

    public void setSifraObjekta(Integer sifraObjekta) {
        this.sifraObjekta = sifraObjekta;
    }

    public String getNazivObjekta() {
        return nazivObjekta;
    }

    public void setNazivObjekta(String nazivObjekta) {
        this.nazivObjekta = nazivObjekta;
    }

    public BigDecimal getDuguje() {
        return duguje;
    }

    public void setDuguje(BigDecimal duguje) {
        this.duguje = duguje;
    }

    public BigDecimal getPotrazuje() {
        return potrazuje;
    }

    public void setPotrazuje(BigDecimal potrazuje) {
        this.potrazuje = potrazuje;
    }

    public BigDecimal getDugujeDev() {
        return dugujeDev;
    }

    public void setDugujeDev(BigDecimal dugujeDev) {
        this.dugujeDev = dugujeDev;
    }

    public BigDecimal getPotrazujeDev() {
        return potrazujeDev;
    }

    public void setPotrazujeDev(BigDecimal potrazujeDev) {
        this.potrazujeDev = potrazujeDev;
    }
}
