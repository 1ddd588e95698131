/*
 * Extends TabelaPrenosStavkaVO with a row id, a konto and an object code and name, so one row
 * pairs the inherited subject and debit and credit amounts with a konto of an object.
 */
package org.alrorex.VOObjekti.gk;

/** A row of gk_objekti_prenos: the balance of a konto of an object. */
public class TabelaPrenosObGridVO extends TabelaPrenosStavkaVO {

    private Integer gkObjektiPrenosId;
    private String kontoId;
    private String nazivKonta;
    /**
     * sifraObjekta and nazivObjekta are separate fields; nothing here keeps the name in step with
     * the code.
     */
    private Integer sifraObjekta;
    private String nazivObjekta;

    public Integer getGkObjektiPrenosId() {
        return gkObjektiPrenosId;
    }

    public void setGkObjektiPrenosId(Integer gkObjektiPrenosId) {
        this.gkObjektiPrenosId = gkObjektiPrenosId;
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
}
