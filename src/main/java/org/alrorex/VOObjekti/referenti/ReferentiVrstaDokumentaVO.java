package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A document kind linked to a referent. */
public class ReferentiVrstaDokumentaVO extends ValueObject {

    private Integer referentiVrstaDokumentaId;
    private Integer referentiId;
    private Integer vrstaDokumentaId;
    private String vrstaDokumentaNaziv;

    public Integer getReferentiVrstaDokumentaId() {
        return referentiVrstaDokumentaId;
    }

    public void setReferentiVrstaDokumentaId(Integer referentiVrstaDokumentaId) {
        this.referentiVrstaDokumentaId = referentiVrstaDokumentaId;
    }

    public Integer getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(Integer referentiId) {
        this.referentiId = referentiId;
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
