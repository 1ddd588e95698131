/*
 * Lists one kind of referent for the kind combo; vrstaId and nazivVrste are the same attribute
 * names that ReferentiVO uses for a referent's kind.
 */
package org.alrorex.VOObjekti.referenti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A kind of referent, for the kind combo. */
public class VrstaReferentaVO extends ValueObject {

    private Integer vrstaId;
    private String nazivVrste;

    public Integer getVrstaId() {
        return vrstaId;
    }

    public void setVrstaId(Integer vrstaId) {
        this.vrstaId = vrstaId;
    }

    public String getNazivVrste() {
        return nazivVrste;
    }

    public void setNazivVrste(String nazivVrste) {
        this.nazivVrste = nazivVrste;
    }
}
