/*
 * Holds one oznaka_kd entry as an Integer oznakaId and a String naziv, with no logic; both are
 * null until set.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/** A KD mark (oznaka_kd) as its combo lists it. */
public class OznakaKdLookupVO extends ValueObject {

    private Integer oznakaId;
    private String naziv;

    public Integer getOznakaId() {
        return oznakaId;
    }

    public void setOznakaId(Integer oznakaId) {
        this.oznakaId = oznakaId;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }
}
