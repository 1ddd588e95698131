/*
 * Lists one document kind in the referent's document kind combo by id and name, with the same
 * attribute names as ReferentiVrstaDokumentaVO.
 */
package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A document kind as the referent's document kind combo lists it. */
public class ReferentiVrstaDokumentaLookupVO extends ValueObject {

    /**
     * Boxed, so an entry without an id reads null, not 0.
     */
    private Integer vrstaDokumentaId;
    private String vrstaDokumentaNaziv;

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
