/*
 * Extends TabelaPrenosStavkaVO with a row id, a konto, a partner code and name and a brojRacuna,
 * so each row ties the inherited subject and amounts to one partner document on one konto.
 */
package org.alrorex.VOObjekti.gk;

/** A row of otst_prenos: an open item of a partner on a konto. */
public class TabelaPrenosOtstGridVO extends TabelaPrenosStavkaVO {

    private Integer otstPrenosId;
    private String kontoId;
    private String nazivKonta;
    /**
     * sifraPartnera is a String here, while PrenosKdGridVO holds its partner code as the Integer
     * sifraPartner, so converting between the two is left to whoever fills the row.
     */
    private String sifraPartnera;
    private String nazivPartnera;
    private String brojRacuna;

    public Integer getOtstPrenosId() {
        return otstPrenosId;
    }

    public void setOtstPrenosId(Integer otstPrenosId) {
        this.otstPrenosId = otstPrenosId;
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
}
