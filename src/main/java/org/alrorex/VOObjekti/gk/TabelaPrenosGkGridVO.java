package org.alrorex.VOObjekti.gk;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of gk_prenos: the balance of a konto of a subject. */
public class TabelaPrenosGkGridVO extends ValueObject {

    private Integer gkPrenosId;
    private Integer subjektiId;
    private Integer sifraSubjekta;
    private String kontoId;
    private String nazivKonta;
    private BigDecimal duguje;
    private BigDecimal potrazuje;
    private BigDecimal saldo;
    private BigDecimal dugujeDev;
    private BigDecimal potrazujeDev;
    private BigDecimal saldoDev;
    private BigDecimal saldoPotrazujeDev;

    public Integer getGkPrenosId() {
        return gkPrenosId;
    }

    public void setGkPrenosId(Integer gkPrenosId) {
        this.gkPrenosId = gkPrenosId;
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

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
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

    public BigDecimal getSaldoDev() {
        return saldoDev;
    }

    public void setSaldoDev(BigDecimal saldoDev) {
        this.saldoDev = saldoDev;
    }

    public BigDecimal getSaldoPotrazujeDev() {
        return saldoPotrazujeDev;
    }

    public void setSaldoPotrazujeDev(BigDecimal saldoPotrazujeDev) {
        this.saldoPotrazujeDev = saldoPotrazujeDev;
    }
}
