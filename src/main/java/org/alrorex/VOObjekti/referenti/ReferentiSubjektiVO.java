/*
 * Holds one link between a referent and a subject: the link's own id, the subject's id and sifra,
 * and its kratakNaziv and mesto for display, with referentiId inherited from ReferentiVezaVO.
 */
package org.alrorex.VOObjekti.referenti;

/** A subject linked to a referent. */
public class ReferentiSubjektiVO extends ReferentiVezaVO {

    /**
     * The link row's id, distinct from subjektiId below, which names the linked subject; both are
     * boxed and read null when unset.
     */
    private Integer referentiSubjektiId;
    private Integer subjektiId;
    private Integer subjektiSifra;
    /**
     * kratakNaziv and mesto are text copied in for display and are set apart from subjektiId, so
     * nothing here keeps them in step with it.
     */
    private String kratakNaziv;
    private String mesto;

    public Integer getReferentiSubjektiId() {
        return referentiSubjektiId;
    }

    public void setReferentiSubjektiId(Integer referentiSubjektiId) {
        this.referentiSubjektiId = referentiSubjektiId;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(Integer subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }
}
