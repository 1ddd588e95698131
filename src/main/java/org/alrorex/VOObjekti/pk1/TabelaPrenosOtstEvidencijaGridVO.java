/*
 * Extends TabelaPrenosStavkaVO from the gk package with a row id, an oznaka id and name, a partner
 * code and name and a brojRacuna; it matches TabelaPrenosOtstGridVO field for field, except that
 * an oznaka takes the place of the konto.
 */
package org.alrorex.VOObjekti.pk1;

import org.alrorex.VOObjekti.gk.TabelaPrenosStavkaVO;

/** A row of otst_prenos_evidencija: an open KD item of a partner under a mark. */
public class TabelaPrenosOtstEvidencijaGridVO extends TabelaPrenosStavkaVO {

    private Integer otstPrenosEvidencijaId;
    /**
     * oznakaId is an Integer where the konto it replaces is the String kontoId, so code handling
     * both row types must read this key as a number and the konto as text.
     */
    private Integer oznakaId;
    private String nazivOznake;
    private String sifraPartnera;
    private String nazivPartnera;
    private String brojRacuna;

    public Integer getOtstPrenosEvidencijaId() {
        return otstPrenosEvidencijaId;
    }

    public void setOtstPrenosEvidencijaId(Integer otstPrenosEvidencijaId) {
        this.otstPrenosEvidencijaId = otstPrenosEvidencijaId;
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
}
