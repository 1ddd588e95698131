package org.alrorex.VOObjekti.gk;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of otst_prenos: an open item of a partner on a konto. */
public class TabelaPrenosOtstGridVO extends ValueObject {

    private Integer otstPrenosId;
    private Integer subjektiId;
    private Integer sifraSubjekta;
    private String kontoId;
    private String nazivKonta;
    private String sifraPartnera;
    private String nazivPartnera;
    private String brojRacuna;
    private BigDecimal duguje;
    private BigDecimal potrazuje;
    private BigDecimal dugujeDev;
    private BigDecimal potrazujeDev;

    public Integer getOtstPrenosId() {
        return otstPrenosId;
    }

    public void setOtstPrenosId(Integer otstPrenosId) {
        this.otstPrenosId = otstPrenosId;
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

    public String getSifraPartnera() {
        return sifraPartnera;
    }

    public void setSifraPartnera(String sifraPartnera) {
        this.sifraPartnera = sifraPartnera;
    }

    public String getNazivPartnera() {
        return nazivPartnera;
    }

    public void setNazivPartnera(String nazivPartnera) {
        this.nazivPartnera = nazivPartnera;
    }

    public String getBrojRacuna() {
        return brojRacuna;
    }

    public void setBrojRacuna(String brojRacuna) {
        this.brojRacuna = brojRacuna;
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
