/*
 * Holds one link between a referent and an object: the link's own id, the object's id, and its
 * sifra and naziv for display, with referentiId inherited from ReferentiVezaVO.
 */
package org.alrorex.VOObjekti.referenti;

/** An object linked to a referent. */
public class ReferentiObjektiVO extends ReferentiVezaVO {

    /**
     * The link row's id, distinct from objektiId below, which names the linked object.
     */
    private Integer referentiObjektiId;
    /**
     * objektiId, objektiSifra and objektiNaziv are the attribute names that ObjektComboDataLocator
     * maps to objekti columns.
     */
    private Integer objektiId;
    private Integer objektiSifra;
    private String objektiNaziv;

    public Integer getReferentiObjektiId() {
        return referentiObjektiId;
    }

    public void setReferentiObjektiId(Integer referentiObjektiId) {
        this.referentiObjektiId = referentiObjektiId;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
    }
}
