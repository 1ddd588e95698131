package org.alrorex.VOObjekti.pk1;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/** A row of otst_prenos_evidencija: an open KD item of a partner under a mark. */
public class TabelaPrenosOtstEvidencijaGridVO extends ValueObject {

    private Integer otstPrenosEvidencijaId;
    private Integer subjektiId;
    private Integer sifraSubjekta;
    private Integer oznakaId;
    private String nazivOznake;
    private String sifraPartnera;
    private String nazivPartnera;
    private String brojRacuna;
    private BigDecimal duguje;
    private BigDecimal potrazuje;
    private BigDecimal dugujeDev;
    private BigDecimal potrazujeDev;

    public Integer getOtstPrenosEvidencijaId() {
        return otstPrenosEvidencijaId;
    }

    public void setOtstPrenosEvidencijaId(Integer otstPrenosEvidencijaId) {
        this.otstPrenosEvidencijaId = otstPrenosEvidencijaId;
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

    public Integer getOznakaId() {
        return oznakaId;
    }

    public void setOznakaId(Integer oznakaId) {
        this.oznakaId = oznakaId;
    }

    public String getNazivOznake() {
        return nazivOznake;
    }

    public void setNazivOznake(String nazivOznake) {
        this.nazivOznake = nazivOznake;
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
