/*
 * Carries one grid row with no logic: the row's own meniId, the nadmeniId, a name and a position.
 * The Integer wrappers let any id or position stay null until it is filled.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A child row of a commercial menu node, in the grid beside the tree. */
public class MeniGridVO extends ValueObject {

    private Integer meniId;
    /**
     * meniId and nadmeniId are separate fields, and nothing here checks that they differ.
     */
    private Integer nadmeniId;
    private String nazivMeni;
    private Integer pozicija;

    public Integer getMeniId() {
        return meniId;
    }

    public void setMeniId(Integer meniId) {
        this.meniId = meniId;
    }

    public Integer getNadmeniId() {
        return nadmeniId;
    }

    public void setNadmeniId(Integer nadmeniId) {
        this.nadmeniId = nadmeniId;
    }

    public String getNazivMeni() {
        return nazivMeni;
    }

    public void setNazivMeni(String nazivMeni) {
        this.nazivMeni = nazivMeni;
    }

    public Integer getPozicija() {
        return pozicija;
    }

    public void setPozicija(Integer pozicija) {
        this.pozicija = pozicija;
    }
}
