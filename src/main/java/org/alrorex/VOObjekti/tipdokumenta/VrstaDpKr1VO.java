/*
 * Holds one kind of vrsta_dpkr1 as its number vrsta and its opis.
 */
package org.alrorex.VOObjekti.tipdokumenta;

import org.openswing.swing.message.receive.java.ValueObject;

/** A kind of vrsta_dpkr1 (also a row of vrsta_konta_oz). */
public class VrstaDpKr1VO extends ValueObject {

    /**
     * Boxed Integer: an unset vrsta reads null, not 0.
     */
    private Integer vrsta;
    private String opis;

    public Integer getVrsta() {
        return vrsta;
    }

    public void setVrsta(Integer vrsta) {
        this.vrsta = vrsta;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }
}
