/*
 * Holds one link between a referent and a document kind: the link's own id, the kind's id and its
 * name for display, with referentiId inherited from ReferentiVezaVO.
 */
package org.alrorex.VOObjekti.referenti;

/** A document kind linked to a referent. */
public class ReferentiVrstaDokumentaVO extends ReferentiVezaVO {

    /**
     * The link row's id, distinct from vrstaDokumentaId below, which names the linked kind.
     */
    private Integer referentiVrstaDokumentaId;
    /**
     * vrstaDokumentaId and vrstaDokumentaNaziv share their names with
     * ReferentiVrstaDokumentaLookupVO's fields.
     */
    private Integer vrstaDokumentaId;
    private String vrstaDokumentaNaziv;

    public Integer getReferentiVrstaDokumentaId() {
        return referentiVrstaDokumentaId;
    }

    public void setReferentiVrstaDokumentaId(Integer referentiVrstaDokumentaId) {
        this.referentiVrstaDokumentaId = referentiVrstaDokumentaId;
    }

    public Integer getVrstaDokumentaId() {
        return vrstaDokumentaId;
    }

    public void setVrstaDokumentaId(Integer vrstaDokumentaId) {
        this.vrstaDokumentaId = vrstaDokumentaId;
    }

    public String getVrstaDokumentaNaziv() {
        return vrstaDokumentaNaziv;
    }

    public void setVrstaDokumentaNaziv(String vrstaDokumentaNaziv) {
        this.vrstaDokumentaNaziv = vrstaDokumentaNaziv;
    }
}
